package com.norbedor.catholichymns.infrastructure.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SettingsActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.HymnFontTypes;
import com.norbedor.catholichymns.infrastructure.models.HymnFont;
import com.wunderlist.slidinglayer.SlidingLayer;

/**
 * Provides screen appearance options to users e.g. picking hymn font types,
 * adjusting hymn paragraph spacing, hymn font sizes and toggling day and night mode.
 * This class provides functionality for the font options bottom sheet dialog.
 */
public class FontOptionsHelper {
    //default font type
    public static final String DEF_FONT_TYPE = "stolzl_light.otf";
    //line spacing multipliers
    public static final String SMALL_LINE_SPACE_MULTIPLIER = "1.5";
    /**
     * The multipliers are stored as strings and compared as text, so changing "2.0" to "2" would
     * stop saved values from matching.
     */
    public static final String MEDIUM_LINE_SPACE_MULTIPLIER = "2.0";
    public static final String LARGE_LINE_SPACE_MULTIPLIER = "2.5";
    //font size range
    public static final int MIN_FONT_SIZE = 16;
    /**
     * Font sizes move in steps of 2 within 16 to 30 inclusive, which gives eight even sizes.
     */
    public static final int MAX_FONT_SIZE = 30;

    //text size of the font type radio buttons
    private static final float FONT_TYPE_TEXT_FONT_SIZE = 18.0f;
    //user saved preferences
    private static SharedPreferences sharedPreferences;

    /**
     * This class only holds static helpers and is never instantiated.
     */
    private FontOptionsHelper() {
    }

    /**
     * Shows a font options bottom sheet dialog which is used to edit all screen
     * preferences of hymn content screens. i.e. font types, font sizes, spacing e.t.c.
     * */
    public static void showFontOptionsBottomSheetDialog(final Context context) {
        //get user saved preferences
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        //bottom sheet dialog
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        //layout to be inflated
        dialog.setContentView(R.layout.font_options_layout);
        //initialise all the views in the layout
        final ConstraintLayout allFontOptionsContainer = dialog.findViewById(R.id.all_font_options_container);
        // All views are looked up in the inflated dialog layout. A missing id yields null and
        // fails when its listener is set.
        final ImageButton closeFontOptionBtn = dialog.findViewById(R.id.ic_close_font_options);
        final ImageButton decreaseHymnFontSizeBtn = dialog.findViewById(R.id.decrease_font_size_btn);
        final ImageButton increaseHymnFontSizeBtn = dialog.findViewById(R.id.increase_font_size_btn);
        final ImageButton smallParagraphSpacingBtn = dialog.findViewById(R.id.small_spacing_btn);
        final ImageButton mediumParagraphSpacingBtn = dialog.findViewById(R.id.medium_spacing_btn);
        final ImageButton largeParagraphSpacingBtn = dialog.findViewById(R.id.large_spacing_btn);
        final SlidingLayer fontTypesSlidingLayer = dialog.findViewById(R.id.sliding_layer);
        final ConstraintLayout changeFontTypeContainer = dialog.findViewById(R.id.change_font_type_container);
        final ConstraintLayout hymnFontTypesContainer = dialog.findViewById(R.id.font_types_container);
        final ImageButton fontTypeListBackBtn = dialog.findViewById(R.id.fonts_list_back_button);
        final RadioGroup fontTypesRadioGroup = dialog.findViewById(R.id.fonts_list_radio_group);
        final TextView currentFontTypeText = dialog.findViewById(R.id.font_name_text);
        final ImageButton lightModeBtn = dialog.findViewById(R.id.toggle_light_mode_btn);
        final ImageButton darkModeBtn = dialog.findViewById(R.id.toggle_dark_mode_btn);
        final TextView allSettingsText = dialog.findViewById(R.id.all_settings_text);
        //change the appearance of the bottom sheet dialog depending on
        //whether dark mode has been toggled on or off
        changeBottomSheetAppearance(context, sharedPreferences, allFontOptionsContainer,
                increaseHymnFontSizeBtn, decreaseHymnFontSizeBtn, smallParagraphSpacingBtn,
                mediumParagraphSpacingBtn, largeParagraphSpacingBtn, currentFontTypeText,
                hymnFontTypesContainer, fontTypeListBackBtn,
                allSettingsText);
        //initialise font options bottom sheet
        setUpInitialFontOptionsState(context, sharedPreferences,
                smallParagraphSpacingBtn, mediumParagraphSpacingBtn,
                largeParagraphSpacingBtn, currentFontTypeText,
                lightModeBtn, darkModeBtn);
        //close bottom sheet click event
        closeFontOptionBtn.setOnClickListener(view -> dialog.dismiss());
        //decrease hymn font size click event
        decreaseHymnFontSizeBtn.setOnClickListener(view -> {
            // An unset size is read as 16. A size above 16 is stored as two less, so 18 becomes
            // 16. Reaching 16 does not disable this button; the next press reads 16, shows the
            // minimum message and disables it then.
            int fontSize = sharedPreferences.getInt(context.getString(R.string.key_font_size), MIN_FONT_SIZE);
            //ensure font size is an even number
            fontSize = makeFontSizeEvenIfOdd(fontSize);
            //ensure the increase font size button is enabled
            if (!increaseHymnFontSizeBtn.isEnabled())
                increaseHymnFontSizeBtn.setEnabled(true);
            //check font size min range
            if (fontSize > MIN_FONT_SIZE) {
                //save reduced font size
                sharedPreferences.edit().putInt(context.getString(R.string.key_font_size), fontSize - 2).apply();
            } else {
                //notify the user that this is the minimum range for font sizes.
                SnackbarUtils.showBlackMessageSnackBar(context, new View(context),
                        context.getString(R.string.font_size_reached_fmt, "Minimum"));
                //make this button unclickable since the reduced font size is out of range
                decreaseHymnFontSizeBtn.setEnabled(false);
                //ensure increase font size is clickable
                increaseHymnFontSizeBtn.setEnabled(true);
            }
        });
        //increase hymn font size click event
        increaseHymnFontSizeBtn.setOnClickListener(view -> {
            int fontSize = sharedPreferences.getInt(context.getString(R.string.key_font_size), MIN_FONT_SIZE);
            //ensure font size is an even number
            fontSize = makeFontSizeEvenIfOdd(fontSize);
            //ensure the reduce font size button is enabled
            if (!decreaseHymnFontSizeBtn.isEnabled())
                decreaseHymnFontSizeBtn.setEnabled(true);
            // A size below 30 is stored as two more, so 28 becomes 30. As with decrease, the
            // button is disabled only on the press that finds 30 already stored. An even size can
            // never pass 30, but a stored value above 30 would be left as it is.
            if (fontSize < MAX_FONT_SIZE) {
                //save incremented font size
                sharedPreferences.edit().putInt(context.getString(R.string.key_font_size), fontSize + 2).apply();
            } else {
                //notify user that this is the maximum font size range.
                SnackbarUtils.showBlackMessageSnackBar(context, new View(context),
                        context.getString(R.string.font_size_reached_fmt, "Maximum"));
                //ensure reduce font size button is clickable
                decreaseHymnFontSizeBtn.setEnabled(true);
                //this button is not clickable since the incremented font size is out of range
                increaseHymnFontSizeBtn.setEnabled(false);
            }
            //ensure reduce font size button is enabled
            if (!decreaseHymnFontSizeBtn.isEnabled())
                decreaseHymnFontSizeBtn.setEnabled(true);
        });
        //small paragraph spacing button click event
        smallParagraphSpacingBtn.setOnClickListener(view -> {
            //save new value
            sharedPreferences.edit().putString(context.getString(R.string.key_line_spacing_multiplier), SMALL_LINE_SPACE_MULTIPLIER).apply();
            //highlight this button and make it unclickable since it's currently being used to
            //change paragraph spacing
            if (isDarkModeEnabled(context))
                smallParagraphSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.dark_grey));
            else
                smallParagraphSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
            //make other paragraph spacing button appear unhighlighted
            mediumParagraphSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            // The three spacing handlers are mirror images. Each highlights itself, clears the
            // other two and disables only itself, so exactly one option is marked at a time.
            largeParagraphSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            //ensure button is not clickable
            smallParagraphSpacingBtn.setEnabled(false);
            //ensure other paragraph spacing buttons are clickable
            mediumParagraphSpacingBtn.setEnabled(true);
            // Re-enabling the other two buttons lets the user switch back, because each button is
            // left disabled after it is chosen.
            largeParagraphSpacingBtn.setEnabled(true);
        });
        //medium paragraph spacing button click event
        mediumParagraphSpacingBtn.setOnClickListener(view -> {
            //save new value
            sharedPreferences.edit().putString(context.getString(R.string.key_line_spacing_multiplier), MEDIUM_LINE_SPACE_MULTIPLIER).apply();
            //highlight this button and make it unclickable since it's currently being used to
            //change paragraph spacing
            if (isDarkModeEnabled(context))
                mediumParagraphSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.dark_grey));
            else
                mediumParagraphSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
            //make other paragraph spacing button appear unhighlighted
            smallParagraphSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            // This is the same exclusive highlight as the small handler, with medium as the
            // selected option.
            largeParagraphSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            //ensure button is not clickable
            mediumParagraphSpacingBtn.setEnabled(false);
            //ensure other paragraph spacing buttons are clickable
            smallParagraphSpacingBtn.setEnabled(true);
            largeParagraphSpacingBtn.setEnabled(true);
        });
        //large paragraph spacing button click event
        largeParagraphSpacingBtn.setOnClickListener(view -> {
            //save new value
            sharedPreferences.edit().putString(context.getString(R.string.key_line_spacing_multiplier), LARGE_LINE_SPACE_MULTIPLIER).apply();
            //highlight this button and make it unclickable since it's currently being used to
            //change paragraph spacing
            if (isDarkModeEnabled(context))
                largeParagraphSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.dark_grey));
            else
                largeParagraphSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
            //Make other paragraph spacing button appear unhighlighted.
            smallParagraphSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            // This is the same exclusive highlight as the small handler, with large as the
            // selected option.
            mediumParagraphSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            //ensure button is not clickable
            largeParagraphSpacingBtn.setEnabled(false);
            //ensure other paragraph spacing buttons are clickable
            smallParagraphSpacingBtn.setEnabled(true);
            mediumParagraphSpacingBtn.setEnabled(true);
        });
        //create the radio buttons list for the user to select a font type from. This happens when the
        //user intends to change the current hymn font type.
        changeFontTypeContainer.setOnClickListener(view -> {
            //radio buttons list
            createFontTypeRadioButtonsListIn(context, fontTypesRadioGroup);
            //show the hymn fonts list layer
            fontTypesSlidingLayer.openLayer(true);
        });
        //this closes the hymn fonts list layer, returning to the font options bottom sheet.
        //the user at this point may have made a selection of a favourite font type. Or
        //the user just simply wants to return to the font options bottom sheet.
        fontTypeListBackBtn.setOnClickListener(view -> {
            // The label is refreshed from preferences after the layer closes, because a radio
            // selection only saves the font type and does not touch this label.
            fontTypesSlidingLayer.closeLayer(true); //make the hymn fonts layer be hidden
            //update currently selected font type name
            changeFontNameAndFamily(context, sharedPreferences, currentFontTypeText);
        });
        //toggle light mode click event
        lightModeBtn.setOnClickListener(view -> {
            // The mode is saved before changeBottomSheetAppearance runs, because that method reads
            // dark mode back from preferences. Reversing the order would restyle the sheet for the
            // old mode.
            lightModeBtn.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.light_mode_selected_bg, null));
            darkModeBtn.setBackgroundColor(context.getResources().getColor(R.color.dark_grey));
            //save light mode as selected
            sharedPreferences.edit().putBoolean(context.getString(R.string.key_dark_mode), false).apply();
            //update bottom sheet display settings for light mode
            changeBottomSheetAppearance(context, sharedPreferences, allFontOptionsContainer,
                    increaseHymnFontSizeBtn, decreaseHymnFontSizeBtn, smallParagraphSpacingBtn,
                    mediumParagraphSpacingBtn, largeParagraphSpacingBtn, currentFontTypeText,
                    hymnFontTypesContainer, fontTypeListBackBtn,
                    allSettingsText);
            //display settings have been changed
            ScreenAppearanceHelper.isPreferencesChanged = true;
        });
        //toggle dark mode click event
        darkModeBtn.setOnClickListener(view -> {
            // As with light mode, the write must precede the restyle so the dark colours are
            // applied.
            darkModeBtn.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.dark_mode_selected_bg, null));
            lightModeBtn.setBackgroundColor(context.getResources().getColor(R.color.white));
            //save dark mode as selected
            sharedPreferences.edit().putBoolean(context.getString(R.string.key_dark_mode), true).apply();
            //update bottom sheet display settings for dark mode
            changeBottomSheetAppearance(context, sharedPreferences, allFontOptionsContainer,
                    increaseHymnFontSizeBtn, decreaseHymnFontSizeBtn, smallParagraphSpacingBtn,
                    mediumParagraphSpacingBtn, largeParagraphSpacingBtn, currentFontTypeText,
                    hymnFontTypesContainer, fontTypeListBackBtn,
                    allSettingsText);
            //display settings have been changed
            ScreenAppearanceHelper.isPreferencesChanged = true;
        });
        //open settings activity
        allSettingsText.setOnClickListener(view -> {
            //open settings activity
            context.startActivity(new Intent(context, SettingsActivity.class));
            //dismiss font options bottom sheet
            dialog.dismiss();
        });
        //dismiss dialog with animation
        dialog.setDismissWithAnimation(true);
        //show bottom sheet dialog
        dialog.show();
    }

    /**
     * Ensures the chosen font size is an even number when it lies within the font size range.
     */
    private static int makeFontSizeEvenIfOdd(int fontSize) {
        // Only sizes strictly between 16 and 30 are adjusted, and odd ones are rounded up, so 17
        // becomes 18 and 29 becomes 30. The bounds 16 and 30 and any value outside the range are
        // returned unchanged. Because the buttons then step by 2, a stored size stays even from
        // here on.
        if (fontSize > MIN_FONT_SIZE && fontSize < MAX_FONT_SIZE) {
            if (fontSize % 2 != 0)
                ++fontSize;
        }
        return fontSize;
    }

    /**
     * Checks whether dark mode is enabled.
     */
    private static boolean isDarkModeEnabled(Context context) {
        // This reads the static sharedPreferences field rather than a parameter, so the field must
        // already be set before this is called. Dark mode defaults to off.
        return sharedPreferences.getBoolean(context.getString(R.string.key_dark_mode), false);
    }

    /**
     * Changes the appearance of the font options bottom sheet based on the selected
     * display mode e.g dark or light mode.
     */
    private static void changeBottomSheetAppearance(Context context,
                                                    SharedPreferences sharedPreferences,
                                                    ConstraintLayout allFontOptionsContainer,
                                                    ImageButton increaseFontSizeBtn, ImageButton decreaseFontSizeBtn,
                                                    ImageButton smallSpacingBtn, ImageButton mediumSpacingBtn,
                                                    ImageButton largeSpacingBtn, TextView fontNameText,
                                                    ConstraintLayout hymnFontsContainer, ImageButton fontsListBackButton,
                                                    TextView allSettingsText) {
        //highlight saved hymn paragraph spacing
        highlightSelectedHymnParagraphSpacing(context, sharedPreferences, smallSpacingBtn,
                mediumSpacingBtn, largeSpacingBtn);
        // Both branches set every view they touch, so switching modes repeatedly leaves no colour
        // from the other mode behind.
        if (isDarkModeEnabled(context)) {
            allFontOptionsContainer.setBackgroundColor(context.getResources().getColor(R.color.dark_grey_light));
            hymnFontsContainer.setBackgroundColor(context.getResources().getColor(R.color.dark_grey_light));
            // SRC_IN tints the icon's opaque pixels with this colour, so the icon shape stays the
            // same and only its colour changes.
            fontsListBackButton.setColorFilter(ContextCompat.getColor(context, R.color.light_grey), android.graphics.PorterDuff.Mode.SRC_IN);
            ((TextView) hymnFontsContainer.findViewById(R.id.hymn_fonts_title_text)).setTextColor(context.getResources().getColor(R.color.white));
            // The size buttons get a solid background in both modes so they stand out against the
            // container colour set just above.
            increaseFontSizeBtn.setBackgroundColor(context.getResources().getColor(R.color.dark_grey));
            decreaseFontSizeBtn.setBackgroundColor(context.getResources().getColor(R.color.dark_grey));
            increaseFontSizeBtn.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            decreaseFontSizeBtn.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            smallSpacingBtn.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            mediumSpacingBtn.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            largeSpacingBtn.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            fontNameText.setTextColor(context.getResources().getColor(R.color.white));
            allSettingsText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // These light mode colours mirror the dark branch view for view, and each pair must be
            // kept in step.
            allFontOptionsContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
            hymnFontsContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
            fontsListBackButton.setColorFilter(ContextCompat.getColor(context, R.color.light_grey_dark), android.graphics.PorterDuff.Mode.SRC_IN);
            ((TextView) hymnFontsContainer.findViewById(R.id.hymn_fonts_title_text)).setTextColor(context.getResources().getColor(R.color.black));
            increaseFontSizeBtn.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
            decreaseFontSizeBtn.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
            increaseFontSizeBtn.setColorFilter(ContextCompat.getColor(context, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            decreaseFontSizeBtn.setColorFilter(ContextCompat.getColor(context, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            smallSpacingBtn.setColorFilter(ContextCompat.getColor(context, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            mediumSpacingBtn.setColorFilter(ContextCompat.getColor(context, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            largeSpacingBtn.setColorFilter(ContextCompat.getColor(context, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            fontNameText.setTextColor(context.getResources().getColor(R.color.black));
            allSettingsText.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    /**
     * Sets up the initial state of the font options bottom sheet.
     */
    private static void setUpInitialFontOptionsState(Context context,
                                                     SharedPreferences sharedPreferences,
                                                     ImageButton smallSpacingBtn, ImageButton mediumSpacingBtn,
                                                     ImageButton largeSpacingBtn, TextView currentFontName,
                                                     ImageButton lightModeBtn, ImageButton darkModeBtn) {
        //highlight recently selected hymn paragraph spacing if any
        highlightSelectedHymnParagraphSpacing(context, sharedPreferences, smallSpacingBtn, mediumSpacingBtn, largeSpacingBtn);
        //show recently selected font type
        changeFontNameAndFamily(context, sharedPreferences, currentFontName);
        //enable the most recently saved display settings. i.e. dark or light mode.
        if (isDarkModeEnabled(context)) {
            // Only one mode button gets the selected drawable. The other gets a plain colour that
            // matches its own mode.
            darkModeBtn.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.dark_mode_selected_bg, null));
            lightModeBtn.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            // This is the light mode counterpart of the branch above and reflects the saved
            // setting when the sheet opens.
            lightModeBtn.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.light_mode_selected_bg, null));
            darkModeBtn.setBackgroundColor(context.getResources().getColor(R.color.dark_grey));
        }
    }

    /**
     * Highlights the last selected line spacing multiplier option from the the hymn
     * content spacing section in the font options bottom sheet. The highlighted option
     * is the one to be used by the current loaded hymn.
     */
    private static void highlightSelectedHymnParagraphSpacing(Context context,
                                                              SharedPreferences sharedPreferences,
                                                              ImageButton smallSpacingBtn,
                                                              ImageButton mediumSpacingBtn,
                                                              ImageButton largeSpacingBtn) {
        // The stored multiplier is a string compared by exact text, so only "1.5", "2.0" and "2.5"
        // highlight a button. Any other value leaves all three unhighlighted. An unset value falls
        // back to small.
        final String paragraphSpacing = sharedPreferences.getString(context.getString(R.string.key_line_spacing_multiplier), SMALL_LINE_SPACE_MULTIPLIER);
        if (paragraphSpacing == null)
            return;

        // This only highlights the selected button. It never resets the other two, so stale
        // highlights are cleared only by the click handlers.
        switch (paragraphSpacing) {
            case SMALL_LINE_SPACE_MULTIPLIER:
                if (isDarkModeEnabled(context))
                    smallSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.dark_grey));
                else
                    smallSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
                break;
            case MEDIUM_LINE_SPACE_MULTIPLIER:
                if (isDarkModeEnabled(context))
                    mediumSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.dark_grey));
                else
                    mediumSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
                break;
            case LARGE_LINE_SPACE_MULTIPLIER:
                if (isDarkModeEnabled(context))
                    largeSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.dark_grey));
                else
                    largeSpacingBtn.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
                break;
        }
    }

    /**
     * Changes the current font family to be the one last selected from the various font
     * types listed in the hymn fonts screen. Together with the matching font name.
     */
    private static void changeFontNameAndFamily(Context context, SharedPreferences sharedPreferences, TextView label) {
        // Any failure, such as a font asset that cannot be loaded, is swallowed. The name may then
        // already be updated while the label keeps its previous typeface.
        try {
            //get recently saved font type
            String fontType = sharedPreferences.getString(context.getString(R.string.key_font_type), DEF_FONT_TYPE);
            //search for the font name that matches the selected font type.
            for (HymnFont hymnFont : HymnFontTypes.allFontTypes) {
                // The first font whose type matches supplies the name. If none match, the label
                // keeps its current text, but the typeface is still loaded from the stored file
                // name.
                if (hymnFont.getFontType().equals(fontType)) {
                    label.setText(hymnFont.getFontName());
                    break;
                }
            }
            //Display currently saved font type on the label.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontType);
            label.setTypeface(typeface);
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates the radio buttons list containing all the font types options provided by the
     * app. And sets the passed radio group with these radio buttons.
     */
    public static void createFontTypeRadioButtonsListIn(final Context context, RadioGroup radioGroup) {
        //used to dynamically set padding in pixels
        float scale = context.getResources().getDisplayMetrics().density;
        // This method is public and can run before the dialog has ever been shown. The shared
        // static field is therefore filled here, and isDarkModeEnabled and the listeners below
        // depend on it.
        if (sharedPreferences == null)
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        //clear old entries
        radioGroup.removeAllViews();
        //the most recently selected font radio button
        RadioButton lastSelectedFontType = null;
        //create a font button for each font type from the list
        for (final HymnFont hymnFont : HymnFontTypes.allFontTypes) {
            //generated font button
            RadioButton hymnFontRadioButton = new RadioButton(context);
            //format the generated font button here.
            hymnFontRadioButton.setTextSize(FONT_TYPE_TEXT_FONT_SIZE);
            // Font names are kept to one line and cut at the end with an ellipsis, so a long name
            // cannot push the rows apart.
            hymnFontRadioButton.setMaxLines(1);
            hymnFontRadioButton.setEllipsize(TextUtils.TruncateAt.END);
            hymnFontRadioButton.setText(hymnFont.getFontName());
            //typeface to be used for the font name displayed in the font button.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + hymnFont.getFontType());
            // Each button shows its name in its own font. A missing asset throws here because this
            // loop has no catch.
            hymnFontRadioButton.setTypeface(typeface);
            //generated font button custom drawable
            hymnFontRadioButton.setButtonDrawable(R.drawable.check_box);
            //adjust the space between the radio button and text view with 6dp.
            hymnFontRadioButton.setPadding(
                    hymnFontRadioButton.getPaddingStart() + (int) (6 * scale + 0.5f),
                    hymnFontRadioButton.getPaddingTop(),
                    hymnFontRadioButton.getPaddingEnd() + (int) (6 * scale + 0.5f),
                    hymnFontRadioButton.getPaddingBottom());
            //change font button text color based on the currently selected display
            // mode i.e light or dark mode.
            if (isDarkModeEnabled(context)) {
                // The text colour is fixed when the list is built. The list is rebuilt each time
                // it is opened, so it follows the current mode.
                hymnFontRadioButton.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                hymnFontRadioButton.setTextColor(context.getResources().getColor(R.color.black));
            }
            //update the view state of the group
            //if the font button click event occurs, that font button state becomes the
            //only checked state and other buttons mark are automatically unchecked.
            //if that the case:
            //save newly checked font button font type
            //mark that settings have been changed
            hymnFontRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener is attached before the saved font is checked at the end of this
                    // method. That initial setChecked(true) also fires it, so opening the list
                    // writes the same font type back and sets isPreferencesChanged even when the
                    // user picks nothing. Unchecking is ignored because the radio group unchecks
                    // the previous button whenever another is chosen.
                    if (isChecked) {
                        sharedPreferences.edit()
                                .putString(context.getString(R.string.key_font_type), hymnFont.getFontType())
                                .apply();
                        ScreenAppearanceHelper.isPreferencesChanged = true;
                    }
                }
            });
            //add new font button to group
            radioGroup.addView(hymnFontRadioButton);
            //checks if this is the most recent font selected button
            if (hymnFont.getFontType().equals(sharedPreferences.getString(context.getString(R.string.key_font_type), FontOptionsHelper.DEF_FONT_TYPE))) {
                // The stored font type is read again for every font. If two entries share a font
                // type, the last one wins. If none match, no button is checked.
                lastSelectedFontType = hymnFontRadioButton;
            }
        }
        //mark the most-recent font as checked at the start of displaying the font list.
        //by default, this marks the default font as checked.
        if (lastSelectedFontType != null)
            lastSelectedFontType.setChecked(true);
    }
}
