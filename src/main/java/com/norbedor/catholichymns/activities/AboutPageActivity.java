/*
 * Builds the about screen once, in onCreate. It reads the dark-mode flag from the default shared
 * preferences, then styles the scroll container, the two text views, the divider line and the
 * system bars for that mode. It also fills a list of seven link items with white or regular icons.
 * That list feeds an AboutPageListAdapter, which is wrapped in a
 * SimpleSectionedRecyclerViewAdapter that adds "Social Media" and "Legal" header rows. The
 * preference is not read again later, so a mode change only shows after the activity is created
 * anew.
 */
package com.norbedor.catholichymns.activities;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.listAdapters.AboutPageListAdapter;
import com.norbedor.catholichymns.infrastructure.models.SocialMediaLinkItem;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.utils.SimpleSectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AboutPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_page);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        ScrollView activityContainer = findViewById(R.id.activity_container);

        final ImageView catholicHymnsLogo = findViewById(R.id.catholic_hymns_logo);
        catholicHymnsLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        final TextView aboutPageDescText = findViewById(R.id.about_page_desc_text);
        final TextView catholicHymnsVersionText = findViewById(R.id.catholic_hymns_version_text);

        LinearLayout dividerLine = findViewById(R.id.divider_line);

        ArrayList<SocialMediaLinkItem> socialMediaLinkItems = new ArrayList<>();
        // The decoration is created before the branch so that the dark branch can swap its
        // drawable. The light branch keeps the default divider drawable.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key yields false, so the light appearance is used until the preference has
        // been saved at least once.
        boolean isDarkModeEnabled = sharedPreferences.getBoolean(getString(R.string.key_dark_mode), false);


        if (isDarkModeEnabled) {
            activityContainer.setBackgroundColor(getResources().getColor(R.color.dark_grey));

            // Both branches make these same two calls with the same arguments. The mode is not
            // passed here, so any dark or light difference in the text must come from inside the
            // helper.
            ScreenAppearanceHelper.changeTextColorAndFontFamily(this, aboutPageDescText);
            ScreenAppearanceHelper.changeTextColorAndFontFamily(this, catholicHymnsVersionText);

            dividerLine.setBackgroundColor(getResources().getColor(R.color.white));


            socialMediaLinkItems.add(new SocialMediaLinkItem(R.drawable.facebook_logo_white, getString(R.string.facebook)));
            socialMediaLinkItems.add(new SocialMediaLinkItem(R.drawable.twitter_logo_white, getString(R.string.twitter)));
            socialMediaLinkItems.add(new SocialMediaLinkItem(R.drawable.instagram_logo_white, getString(R.string.instagram)));
            socialMediaLinkItems.add(new SocialMediaLinkItem(R.drawable.whatsapp_logo_white, getString(R.string.whatsApp)));
            socialMediaLinkItems.add(new SocialMediaLinkItem(R.drawable.email_logo_white, getString(R.string.email)));
            socialMediaLinkItems.add(new SocialMediaLinkItem(R.drawable.linkedin_logo_white, getString(R.string.linked_in)));
            socialMediaLinkItems.add(new SocialMediaLinkItem(R.drawable.copyright_white, getString(R.string.copyright)));


            final Drawable dividerDrawable = ResourcesCompat.getDrawable(getResources(),
                    R.drawable.dark_mode_divider_item_decoration, null);
            // requireNonNull throws NullPointerException if the drawable cannot be loaded, instead
            // of handing null to setDrawable.
            itemDecoration.setDrawable(Objects.requireNonNull(dividerDrawable));

            // The flag is true here and false in the light branch, so the system bars follow the
            // same mode as the rest of the screen.
            ScreenAppearanceHelper.changeStatusBarAndNavBarColors(this, true);


        } else {
            activityContainer.setBackgroundColor(getResources().getColor(R.color.white));


            ScreenAppearanceHelper.changeTextColorAndFontFamily(this, aboutPageDescText);
            ScreenAppearanceHelper.changeTextColorAndFontFamily(this, catholicHymnsVersionText);

            dividerLine.setBackgroundColor(getResources().getColor(R.color.dark_grey));


            socialMediaLinkItems.add(new SocialMediaLinkItem(R.drawable.facebook_logo, getString(R.string.facebook)));
            socialMediaLinkItems.add(new SocialMediaLinkItem(R.drawable.twitter_logo, getString(R.string.twitter)));
            socialMediaLinkItems.add(new SocialMediaLinkItem(R.drawable.instagram_logo, getString(R.string.instagram)));
            socialMediaLinkItems.add(new SocialMediaLinkItem(R.drawable.whatsapp_logo, getString(R.string.whatsApp)));
            socialMediaLinkItems.add(new SocialMediaLinkItem(R.drawable.email_logo, getString(R.string.email)));
            socialMediaLinkItems.add(new SocialMediaLinkItem(R.drawable.linkedin_logo, getString(R.string.linked_in)));
            socialMediaLinkItems.add(new SocialMediaLinkItem(R.drawable.copyright, getString(R.string.copyright)));

            ScreenAppearanceHelper.changeStatusBarAndNavBarColors(this, false);

        }


        RecyclerView recyclerView = findViewById(R.id.social_media_links_recycler_view);
        AboutPageListAdapter aboutPageListAdapter = new AboutPageListAdapter(this, socialMediaLinkItems);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The same decoration object is added in either mode; only its drawable differs, having
        // been replaced in the dark branch.
        recyclerView.addItemDecoration(itemDecoration);


        //Add sections to recycler view
        List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();

        //Sections : Specifies the positions and their corresponding labels
        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(0, "Social Media"));
        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(6, "Legal"));

        //Set array of sections in recycler view
        SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];

        //Section title text will have its own style
        SimpleSectionedRecyclerViewAdapter mSectionedAdapter = new SimpleSectionedRecyclerViewAdapter(this,
                R.layout.about_page_recycler_view_section_divider_text, R.id.section_text, aboutPageListAdapter);
        // The array has exactly sections.size() slots (two), so toArray fills it and returns it
        // rather than allocating a new one.
        mSectionedAdapter.setSections(sections.toArray(dummy));

        // The sectioned wrapper is attached, not aboutPageListAdapter; the link rows reach the
        // RecyclerView only through the wrapper.
        recyclerView.setAdapter(mSectionedAdapter);


    }


}
