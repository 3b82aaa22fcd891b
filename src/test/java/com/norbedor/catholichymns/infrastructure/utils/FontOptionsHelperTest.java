/*
 * Drives the font-options bottom sheet inside a Robolectric activity and checks what each control
 * saves to the default shared preferences and how the sheet's views change. Each test opens a
 * fresh sheet. The click helper presses a view and then runs the main looper for a second, so
 * posted work, animations and toasts finish before the assertions run. Font size, line spacing,
 * font type and dark mode are read back by their preference keys. The remaining test checks that
 * the settings link launches SettingsActivity and closes the sheet.
 */
package com.norbedor.catholichymns.infrastructure.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SettingsActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.HymnFontTypes;
import com.norbedor.catholichymns.infrastructure.models.HymnFont;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FontOptionsHelperTest {

    private AppCompatActivity activity;
    private SharedPreferences preferences;
    private Dialog sheet;

    @Before
    public void openSheet() {
        // setup() runs the activity through create, start and resume, so it has a window the sheet
        // can attach to.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        FontOptionsHelper.showFontOptionsBottomSheetDialog(activity);
        // Grabs the dialog that the show call just opened, which the tests use as the sheet.
        sheet = ShadowDialog.getLatestDialog();
    }

    private View click(int id) {
        View view = sheet.findViewById(id);
        view.performClick();
        // Advancing the paused main looper by one second runs delayed messages such as slide
        // animations and toasts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return view;
    }

    private int fontSize() {
        // Returns 0 when no size has been saved yet.
        return preferences.getInt(activity.getString(R.string.key_font_size), 0);
    }

    private int background(int id) {
        // Assumes the view's background is a plain colour; any other drawable would throw
        // ClassCastException here.
        return ((ColorDrawable) sheet.findViewById(id).getBackground()).getColor();
    }

    private void assertMessageShown(String message) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view in the activity's window whose text contains the
        // message, ignoring case.
        activity.getWindow().getDecorView().findViewsWithText(found, message, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    @Test
    public void sizeButtonsStepBy2From16To30AndStopAtTheEndsWithAMessage() {
        // The sheet opens at the minimum size of 16, so this first press only shows the message
        // and disables the minus button.
        View minus = click(R.id.decrease_font_size_btn);
        assertMessageShown("Minimum font size reached");
        assertFalse(minus.isEnabled());
        // Seven presses step the size through 18, 20 and so on up to 30, and each new value is
        // saved at once.
        for (int size = 18; size <= 30; size += 2) {
            click(R.id.increase_font_size_btn);
            assertEquals(size, fontSize());
        }
        assertTrue(minus.isEnabled());
        // An eighth press at 30 leaves the size at 30 and disables the plus button.
        View plus = click(R.id.increase_font_size_btn);
        assertEquals(30, fontSize());
        assertMessageShown("Maximum font size reached");
        assertFalse(plus.isEnabled());

        // Stepping down once to 28 enables plus again.
        click(R.id.decrease_font_size_btn);
        assertEquals(28, fontSize());
        assertTrue(plus.isEnabled());
        // an odd saved size is first rounded up to even
        preferences.edit().putInt(activity.getString(R.string.key_font_size), 21).commit();
        // The saved 21 becomes 22, and one step down gives 20.
        click(R.id.decrease_font_size_btn);
        assertEquals(20, fontSize());
    }

    @Test
    public void eachSpacingButtonSavesItsValueAndMarksOnlyItself() {
        int[] buttons = {R.id.small_spacing_btn, R.id.medium_spacing_btn, R.id.large_spacing_btn};
        String[] values = {FontOptionsHelper.SMALL_LINE_SPACE_MULTIPLIER,
                FontOptionsHelper.MEDIUM_LINE_SPACE_MULTIPLIER, FontOptionsHelper.LARGE_LINE_SPACE_MULTIPLIER};
        // Goes from large to small, so each press moves the selection away from a button chosen
        // earlier.
        for (int chosen = 2; chosen >= 0; chosen--) {
            click(buttons[chosen]);
            assertEquals(values[chosen], preferences.getString(activity.getString(R.string.key_line_spacing_multiplier), null));
            for (int i = 0; i < 3; i++) {
                // Only the chosen button is disabled, so pressing it again has no effect.
                assertEquals(i != chosen, sheet.findViewById(buttons[i]).isEnabled());
                // The chosen button's background is light_grey and the other two are transparent.
                assertEquals(ContextCompat.getColor(activity, i == chosen ? R.color.light_grey : R.color.transparent),
                        background(buttons[i]));
            }
        }
    }

    @Test
    public void choosingAFontSavesItsFileAndGoingBackShowsItsName() {
        View layer = sheet.findViewById(R.id.sliding_layer);
        // The font list layer stays hidden until the font-type row is tapped.
        assertEquals(View.GONE, layer.getVisibility());
        click(R.id.change_font_type_container);
        assertEquals(View.VISIBLE, layer.getVisibility());

        RadioGroup fonts = sheet.findViewById(R.id.fonts_list_radio_group);
        // There is one radio button for each entry in allFontTypes, and the first one is checked
        // while no font has been saved.
        assertEquals(HymnFontTypes.allFontTypes.length, fonts.getChildCount());
        assertTrue(((RadioButton) fonts.getChildAt(0)).isChecked());
        HymnFont chosen = HymnFontTypes.allFontTypes[3];
        // This is clicked without running the looper, so the preference must be written
        // synchronously by the click.
        fonts.getChildAt(3).performClick();
        assertEquals(chosen.getFontType(), preferences.getString(activity.getString(R.string.key_font_type), null));

        // Running the looper lets the close slide finish its end action, which hides the layer.
        click(R.id.fonts_list_back_button);
        assertEquals(View.GONE, layer.getVisibility());
        assertEquals(chosen.getFontName(), ((TextView) sheet.findViewById(R.id.font_name_text)).getText().toString());
    }

    @Test
    public void darkButtonSavesDarkModeAndDarkensTheSheet() {
        // The static flag is cleared first, so the later check shows that this click set it.
        ScreenAppearanceHelper.isPreferencesChanged = false;
        click(R.id.toggle_dark_mode_btn);
        assertTrue(preferences.getBoolean(activity.getString(R.string.key_dark_mode), false));
        assertTrue(ScreenAppearanceHelper.isPreferencesChanged);
        // In dark mode the container turns dark_grey_light and the spacing buttons turn dark_grey.
        assertEquals(ContextCompat.getColor(activity, R.color.dark_grey_light), background(R.id.all_font_options_container));
        assertEquals(ContextCompat.getColor(activity, R.color.dark_grey), background(R.id.small_spacing_btn));
    }

    @Test
    public void allSettingsStartsSettingsActivityAndClosesTheSheet() {
        click(R.id.all_settings_text);
        // The shadow records the started intent, so only the target class name is compared.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(sheet.isShowing());
    }
}
