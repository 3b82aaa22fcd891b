package com.norbedor.catholichymns.infrastructure.models;

/**
 * One row of the about page's links list: an icon and a label.
 */
public class SocialMediaLinkItem {

    /**
     * Both fields are final and set only in the constructor, so an item never changes once the
     * links list is built.
     */
    private final int socialMediaNetworkIcon;
    private final String socialMediaNetworkName;

    public SocialMediaLinkItem(int socialMediaNetworkIcon, String socialMediaNetworkName) {
        this.socialMediaNetworkIcon = socialMediaNetworkIcon;
        this.socialMediaNetworkName = socialMediaNetworkName;
    }

    public int getSocialMediaNetworkIcon() {
        return socialMediaNetworkIcon;
    }

    public String getSocialMediaNetworkName() {
        return socialMediaNetworkName;
    }
}
