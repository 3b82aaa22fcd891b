/*
 * Reads the default SharedPreferences and restyles the views handed in: hymn pages, activity bars,
 * list backgrounds, bookmark rows and single TextViews. The restore methods fetch the preferences
 * themselves. The change methods take the SharedPreferences and key in the shape of a change
 * listener's arguments; the two hymn page variants reapply every setting, while
 * changeActivityAppearance acts only on the dark mode key. Private helpers derive the background,
 * text colour and typeface, and loaded typefaces stay cached in a static map across calls.
 */
package com.norbedor.catholichymns.infrastructure.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.norbedor.catholichymns.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies the saved appearance preferences (dark mode, font size, font type and line spacing) to
 * the views handed in.
 */
public class ScreenAppearanceHelper {

    /**
     * Set when an appearance preference changes, so list screens rebuild their rows on resume.
     */
    public static boolean isPreferencesChanged;

    /**
     * Used when no font size has been saved; one-argument setTextSize reads it as sp.
     */
    private static final int DEF_FONT_SIZE = 16;
    /**
     * Kept as a string because the preference is stored as one, and changeLyricsAppearance parses
     * it with Float.parseFloat, which throws on a non-numeric value.
     */
    private static final String DEF_LINE_SPACING_MULTIPLIER = "1.5";
    //typefaces loaded from assets, by file name
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    private ScreenAppearanceHelper() {
    }

    public static void restoreHymnPageAppearance(Context context, View view) {
        changeHymnPageAppearance(context, view, PreferenceManager.getDefaultSharedPreferences(context), null);
    }

    /**
     * Restyles the lyrics of a hymn page; the key is not needed since every setting is applied.
     */
    public static void changeHymnPageAppearance(Context context, View view, SharedPreferences sharedPreferences, String key) {
        // The page layout must contain this id, or lyrics is null and changeLyricsAppearance
        // throws when styling it.
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        changeLyricsAppearance(context, view, sharedPreferences, lyrics);
    }

    public static void restoreDzimboSandeHymnPageAppearance(Context context, View view) {
        changeDzimboSandeHymnPageAppearance(context, view, PreferenceManager.getDefaultSharedPreferences(context), null);
    }

    public static void changeDzimboSandeHymnPageAppearance(Context context, View view, SharedPreferences sharedPreferences, String key) {
        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
        changeLyricsAppearance(context, view, sharedPreferences, lyrics);
        // The header shares the lyrics' colour and typeface but keeps its own text size, and the
        // style argument forces it to bold.
        header.setTextColor(textColor(context, sharedPreferences));
        header.setTypeface(typeface(context, sharedPreferences), Typeface.BOLD);
    }

    public static void restoreActivityAppearance(Activity activity, Toolbar toolbar, ConstraintLayout container, NavigationView navigationView) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean darkMode = isDarkMode(activity, sharedPreferences);
        // The toolbar is dark grey in dark mode and the primary colour otherwise, while its title
        // and subtitle stay white in both modes.
        int background = ContextCompat.getColor(activity, darkMode ? R.color.dark_grey : R.color.colorPrimary);
        toolbar.setBackgroundColor(background);
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
        toolbar.setSubtitleTextColor(ContextCompat.getColor(activity, R.color.white));
        // container and navigationView may be null for screens without them; toolbar has no such
        // check.
        if (container != null)
            container.setBackgroundColor(ContextCompat.getColor(activity, darkMode ? R.color.black : R.color.white));
        if (navigationView != null) {
            navigationView.setBackgroundColor(ContextCompat.getColor(activity, darkMode ? R.color.dark_grey_light : R.color.white));
            navigationView.setItemTextColor(ColorStateList.valueOf(textColor(activity, sharedPreferences)));
        }
        changeStatusBarAndNavBarColors(activity, darkMode);
    }

    /**
     * Restyles an activity when the dark mode preference changes.
     */
    public static void changeActivityAppearance(Activity activity, SharedPreferences sharedPreferences, String key,
                                                Toolbar toolbar, ConstraintLayout container, NavigationView navigationView) {
        // Only a dark mode change restyles the activity, since font and spacing affect lyrics
        // alone; a null key never matches.
        if (activity.getString(R.string.key_dark_mode).equals(key))
            restoreActivityAppearance(activity, toolbar, container, navigationView);
    }

    public static void changeHymnsListFragmentAppearance(Context context, View view, RecyclerView recyclerView) {
        int background = ContextCompat.getColor(context,
                isDarkMode(context, PreferenceManager.getDefaultSharedPreferences(context)) ? R.color.black : R.color.white);
        if (view != null)
            view.setBackgroundColor(background);
        recyclerView.setBackgroundColor(background);
    }

    public static void changeTextColorAndFontFamily(Context context, TextView textView) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        textView.setTextColor(textColor(context, sharedPreferences));
        textView.setTypeface(typeface(context, sharedPreferences));
    }

    /**
     * Colours a bookmark row's foreground for the current mode.
     */
    public static void changeForegroundViewBackground(View foreground) {
        Context context = foreground.getContext();
        foreground.setBackgroundColor(ContextCompat.getColor(context,
                isDarkMode(context, PreferenceManager.getDefaultSharedPreferences(context)) ? R.color.black : R.color.white));
    }

    public static void changeStatusBarAndNavBarColors(Activity activity, boolean darkMode) {
        // The system bars are black in dark mode, unlike the toolbar's dark grey, and the primary
        // colour otherwise.
        int color = ContextCompat.getColor(activity, darkMode ? R.color.black : R.color.colorPrimary);
        activity.getWindow().setStatusBarColor(color);
        activity.getWindow().setNavigationBarColor(color);
    }

    private static void changeLyricsAppearance(Context context, View page, SharedPreferences sharedPreferences, TextView lyrics) {
        page.setBackgroundColor(ContextCompat.getColor(context, isDarkMode(context, sharedPreferences) ? R.color.black : R.color.white));
        lyrics.setTextColor(textColor(context, sharedPreferences));
        lyrics.setTextSize(sharedPreferences.getInt(context.getString(R.string.key_font_size), DEF_FONT_SIZE));
        lyrics.setTypeface(typeface(context, sharedPreferences));
        String multiplier = sharedPreferences.getString(context.getString(R.string.key_line_spacing_multiplier), DEF_LINE_SPACING_MULTIPLIER);
        // The first argument adds extra pixels and the second scales, so 0 with the default "1.5"
        // makes each line one and a half times its normal height.
        lyrics.setLineSpacing(0f, Float.parseFloat(multiplier));
    }

    private static boolean isDarkMode(Context context, SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean(context.getString(R.string.key_dark_mode), false);
    }

    private static int textColor(Context context, SharedPreferences sharedPreferences) {
        // White text in dark mode, black otherwise, always opposite the page background.
        return ContextCompat.getColor(context, isDarkMode(context, sharedPreferences) ? R.color.white : R.color.black);
    }

    private static Typeface typeface(Context context, SharedPreferences sharedPreferences) {
        String fontType = sharedPreferences.getString(context.getString(R.string.key_font_type),
                context.getString(R.string.defValue_font_type));
        // The saved name is both the cache key and the file name under assets/fonts, so each font
        // file is loaded once. A name with no matching file makes createFromAsset fail.
        Typeface typeface = typefaces.get(fontType);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontType);
            typefaces.put(fontType, typeface);
        }
        return typeface;
    }
}
