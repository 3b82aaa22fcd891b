/*
 * Checks that picking the second entry in the first setting's dialog stores the ChiShona hymnal
 * name under key_default_hymnal and sets ScreenAppearanceHelper.isPreferencesChanged.
 */
package com.norbedor.catholichymns.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void choosingTheChiShonaHymnalSavesItAsTheDefault() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The flag is static and keeps its value between tests in the same JVM, so it is cleared
        // first and the assertion sees only what this test changes.
        ScreenAppearanceHelper.isPreferencesChanged = false;
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment_container);

        // Child 0 is the first preference row; clicking it opens a list dialog of hymnals.
        settings.getListView().getChildAt(0).performClick();
        // Idling the main looper lets the dialog appear before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ListView hymnals = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 is the second hymnal entry, which is expected to be the ChiShona hymnal.
        hymnals.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.chishona_hymnal), PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(activity.getString(R.string.key_default_hymnal), null));
        assertTrue(ScreenAppearanceHelper.isPreferencesChanged);
    }
}
