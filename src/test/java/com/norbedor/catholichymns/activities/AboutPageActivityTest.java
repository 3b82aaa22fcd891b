/*
 * Tests the about screen in light and dark mode: the order of its header and link rows, its
 * background colour, the intent each link sends, and the toast shown when no email app exists.
 * showLinks writes the dark-mode preference, builds a fresh Activity and stores it in activity;
 * tap then clicks a row and reads what that Activity started.
 */
package com.norbedor.catholichymns.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutPageActivityTest {

    /**
     * Set by each showLinks call and read by tap, so tap always acts on the most recently built
     * screen.
     */
    private AboutPageActivity activity;

    private RecyclerView showLinks(boolean darkMode) {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the preference is in place before the Activity reads
        // it while being created.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.key_dark_mode), darkMode).commit();
        activity = Robolectric.buildActivity(AboutPageActivity.class).setup().get();
        return activity.findViewById(R.id.social_media_links_recycler_view);
    }

    private Intent tap(RecyclerView links, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out; a row that is not
        // laid out gives null and the click throws.
        links.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so each tap sees only its own
        // intent, and null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsBothSectionHeadersAndTheSevenLinksInOrderInEitherMode() {
        List<String> expected = Arrays.asList("Social Media", "Facebook", "Twitter", "Instagram", "WhatsApp",
                "Email", "LinkedIn", "Legal", "Copyright");
        for (boolean darkMode : new boolean[]{false, true}) {
            RecyclerView links = showLinks(darkMode);
            List<String> rows = new ArrayList<>();
            // Only the laid-out children are read, so the expected nine rows must all fit on
            // screen at once.
            for (int i = 0; i < links.getChildCount(); i++) {
                TextView header = links.getChildAt(i).findViewById(R.id.section_text);
                TextView name = links.getChildAt(i).findViewById(R.id.social_media_name);
                // A header row holds section_text and a link row holds social_media_name;
                // whichever one exists supplies the row's text.
                rows.add((header != null ? header : name).getText().toString());
            }
            assertEquals(expected, rows);
            // The expected background comes from dark_grey in dark mode and from white otherwise.
            int background = ContextCompat.getColor(activity, darkMode ? R.color.dark_grey : R.color.white);
            assertEquals(background, ((ColorDrawable) activity.findViewById(R.id.activity_container).getBackground()).getColor());
        }
    }

    @Test
    public void tappingALinkSendsItsIntent() {
        RecyclerView links = showLinks(false);
        assertEquals("https://www.facebook.com/examplepage/", tap(links, 1).getDataString());
        assertEquals("https://twitter.com/exampleuser", tap(links, 2).getDataString());
        assertEquals("com.instagram.android", tap(links, 3).getPackage());
        assertEquals("market://details?id=com.whatsapp", tap(links, 4).getDataString());
        // The email row starts an intent that carries the mailto intent as its EXTRA_INTENT, so
        // the address is read from that inner intent.
        Intent email = tap(links, 5).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@hymnsapp.example", email.getDataString());
        assertEquals("https://www.linkedin.com/in/example-person/", tap(links, 6).getDataString());
        assertEquals(CopyrightActivity.class.getName(), tap(links, 8).getComponent().getClassName());
        // Position 7 is the Legal header, so tapping it starts nothing.
        assertNull(tap(links, 7));
    }

    @Test
    public void emailWithNoAppToTakeItShowsTheWarningToast() {
        RecyclerView links = showLinks(false);
        // With checkActivities(true), Robolectric throws when no Activity can take a started
        // intent, which drives the email row into its no-app branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        assertNull(tap(links, 5));
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("Could Not Find An Email App \nTry Sending Us An Email At support@hymnsapp.example",
                toast.getText().toString());
        // The toast text is expected in the black colour resource.
        assertEquals(ContextCompat.getColor(activity, R.color.black), toast.getCurrentTextColor());
    }
}
