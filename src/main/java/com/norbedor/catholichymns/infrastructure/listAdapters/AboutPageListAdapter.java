package com.norbedor.catholichymns.infrastructure.listAdapters;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.muddzdev.styleabletoast.StyleableToast;
import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.CopyrightActivity;
import com.norbedor.catholichymns.infrastructure.interfaces.ItemClickListener;
import com.norbedor.catholichymns.infrastructure.models.SocialMediaLinkItem;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.ArrayList;
import java.util.List;

public class AboutPageListAdapter extends RecyclerView.Adapter<AboutPageListAdapter.SocialMediaLinkItemViewHolder> {


    /**
     * The page id feeds both the web URL and the old-style fb page link.
     */
    private static final String FACEBOOK_PAGE_ID = "examplepage";

    private static final String INSTAGRAM_ACC_NAME = "exampleuser";

    private static final String LINKED_IN_ACC_NAME = "Example Person";

    private static final String FACEBOOK_URL = "https://www.facebook.com/" + FACEBOOK_PAGE_ID + "/";

    /**
     * Built from the Instagram account name, so changing that constant also changes the Twitter
     * link.
     */
    private static final String TWITTER_PAGE_URL = "https://twitter.com/" + INSTAGRAM_ACC_NAME;

    private static final String LINKED_IN_URL = "https://www.linkedin.com/in/example-person/";

    private static final String SUPPORT_EMAIL_ADDRESS = "support@hymnsapp.example";

    /**
     * Digits only; the WhatsApp jid is formed by appending the s.whatsapp.net suffix to it.
     */
    private static final String SUPPORT_WHATSAPP_NUMBER = "15550000000";

    private final Context context;
    private final ArrayList<SocialMediaLinkItem> socialMediaLinkItems;

    public AboutPageListAdapter(Context context, ArrayList<SocialMediaLinkItem> socialMediaLinkItems) {
        this.context = context;
        this.socialMediaLinkItems = socialMediaLinkItems;
    }

    @NonNull
    @Override
    public SocialMediaLinkItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View itemView = layoutInflater.inflate(R.layout.recyclerview_social_media_link_item, parent, false);
        return new SocialMediaLinkItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SocialMediaLinkItemViewHolder holder, int position) {

        SocialMediaLinkItem linkItem = socialMediaLinkItems.get(position);

        holder.socialMediaIcon.setImageResource(linkItem.getSocialMediaNetworkIcon());
        holder.socialMediaName.setText(linkItem.getSocialMediaNetworkName());

        // The lambda ignores the bound item and switches on the position reported at click time,
        // so the action depends on the row's place in the list, not its content. Positions 0, 7,
        // -1 and anything above 8 do nothing.
        holder.setItemClickListener((view, position1, isLongClick) -> {

            switch (position1) {
                case 1:
                    openFacebook();
                    break;
                case 2:
                    openTwitter();
                    break;
                case 3:
                    openInstagram();
                    break;
                case 4:
                    openWhatsApp();
                    break;
                case 5:
                    openEmail();
                    break;
                case 6:
                    openLinkedIn();
                    break;
                case 8:
                    openCopyrightPage();
                    break;
            }

        });

    }

    private void openLinkedIn() {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://" + LINKED_IN_ACC_NAME));
        PackageManager packageManager = context.getPackageManager();

        // A non-empty result means some installed activity handles the linkedin scheme.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(rateIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // isIntentSafe is true only when that list is empty; then the web profile URL replaces the
        // app intent, otherwise the linkedin scheme intent is started.
        boolean isIntentSafe = activities.isEmpty();

        if (isIntentSafe) {
            rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(LINKED_IN_URL));
        }

        context.startActivity(rateIntent);
    }

    private void openCopyrightPage() {
        context.startActivity(new Intent(context, CopyrightActivity.class));
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the RecyclerView shows nothing instead of throwing.
        return socialMediaLinkItems != null ? socialMediaLinkItems.size() : 0;
    }

    private void openFacebook() {
        // Any exception from building or starting the intent ends in a toast that gives the web
        // address instead.
        try {
            Intent facebookAppIntent = new Intent(Intent.ACTION_VIEW);
            facebookAppIntent.setData(Uri.parse(getFacebookPageURL(this.context)));
            this.context.startActivity(facebookAppIntent);
        } catch (Exception e) {
            StyleableToast.makeText(this.context, "Could Not Open Facebook App \nVisit " + FACEBOOK_URL + " On Your Browser", Toast.LENGTH_LONG, R.style.ToastStyleWarning).show();
        }
    }

    private String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the Facebook app is absent; that
            // lands in the catch and yields the plain web URL.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (Exception e) {
            return FACEBOOK_URL; //normal web url
        }
    }

    private void openTwitter() {
        try {
            // Opens the Twitter page
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TWITTER_PAGE_URL));
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If the Twitter app is not installed, opens the Twitter link within a web browser
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/[" + INSTAGRAM_ACC_NAME + "]")));
        }
    }

    private void openInstagram() {

        try {
            Intent instagramAppIntent = new Intent(Intent.ACTION_VIEW);
            instagramAppIntent.setData(Uri.parse("https://instagram.com/_u/" + INSTAGRAM_ACC_NAME));
            // Restricting the intent to the Instagram package makes startActivity throw
            // ActivityNotFoundException when that app is missing, which triggers the browser
            // fallback.
            instagramAppIntent.setPackage("com.instagram.android");
            this.context.startActivity(instagramAppIntent);
        } catch (ActivityNotFoundException anfe) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + INSTAGRAM_ACC_NAME));
            this.context.startActivity(webIntent);
        }

    }

    private void openWhatsApp() {
        try {
            // Both packages are checked up front. When both are installed, the consumer app wins
            // because its branch is tested first.
            boolean isWhatsAppInstalled = getIsWhatsAppInstalled("com.whatsapp");

            boolean isWhatsAppBusinessInstalled = getIsWhatsAppInstalled("com.whatsapp.w4b");

            if (isWhatsAppInstalled) {
                Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi, Example \n\n");
                // The jid names the chat target as the number plus the s.whatsapp.net suffix.
                // Separators are stripped here first, while the business branch appends the raw
                // constant.
                sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(SUPPORT_WHATSAPP_NUMBER) + "@s.whatsapp.net");
                this.context.startActivity(sendIntent);
            } else if (isWhatsAppBusinessInstalled) {
                Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                sendIntent.putExtra("jid", SUPPORT_WHATSAPP_NUMBER + "@s.whatsapp.net");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi, Example \n\n");
                // ACTION_SEND with text/plain, set after the constructor's ACTION_MAIN, hands the
                // greeting to the business app.
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setPackage("com.whatsapp.w4b");
                sendIntent.setType("text/plain");
                this.context.startActivity(sendIntent);
            } else {
                // Neither app is present, so a warning toast is shown and the store listing is
                // opened. If no app handles the market scheme, startActivity throws and the outer
                // catch shows the toast again.
                Uri uri = Uri.parse("market://details?id=com.whatsapp");
                Intent rateWhatsAppIntent = new Intent(Intent.ACTION_VIEW, uri);

                StyleableToast.makeText(this.context, "WhatsApp Not Installed", Toast.LENGTH_LONG, R.style.ToastStyleWarning).show();

                this.context.startActivity(rateWhatsAppIntent);
            }
        } catch (Exception e) {
            StyleableToast.makeText(this.context, "WhatsApp Not Installed", Toast.LENGTH_LONG, R.style.ToastStyleWarning).show();
        }
    }

    /**
     * Takes a package name, not a URI, and returns true only when the package manager finds that
     * package.
     */
    private boolean getIsWhatsAppInstalled(String uri) {
        PackageManager pm = this.context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void openEmail() {
        try {
            // ACTION_SENDTO with a mailto URI limits handlers to email apps, and the chooser lets
            // the user pick one. A failure shows the address in a toast.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:" + SUPPORT_EMAIL_ADDRESS));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Catholic Hymns Feedback/Support");
            context.startActivity(Intent.createChooser(emailIntent, "Send feedback"));
        } catch (Exception e) {
            StyleableToast.makeText(this.context, "Could Not Find An Email App \nTry Sending Us An Email At " + SUPPORT_EMAIL_ADDRESS, Toast.LENGTH_LONG, R.style.ToastStyleWarning).show();
        }
    }

    /**
     * Holds the icon and name views and forwards item-view clicks to whichever ItemClickListener
     * the adapter last set.
     */
    public static class SocialMediaLinkItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView socialMediaIcon;
        TextView socialMediaName;
        ItemClickListener itemClickListener;

        SocialMediaLinkItemViewHolder(@NonNull View itemView) {
            super(itemView);

            // referencing the social media name and icon views
            this.socialMediaIcon = itemView.findViewById(R.id.social_media_icon);
            this.socialMediaName = itemView.findViewById(R.id.social_media_name);
            ScreenAppearanceHelper.changeTextColorAndFontFamily(itemView.getContext(), this.socialMediaName);

            // setting on click listener to the item view
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (this.itemClickListener != null) {
                this.itemClickListener.onClick(view, getAbsoluteAdapterPosition(), false);
            }
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }
}
