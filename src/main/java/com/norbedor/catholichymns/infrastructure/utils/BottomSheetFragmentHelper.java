/*
 * Builds a bottom sheet in code from a TextView wrapped in a ScrollView, with no layout file. The
 * text colour and typeface come from ScreenAppearanceHelper, and the dark mode preference is read
 * here directly for the background, so the sheet matches the hymn pages.
 */
package com.norbedor.catholichymns.infrastructure.utils;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norbedor.catholichymns.R;

/**
 * Shows a linked hymn's styled text in a bottom sheet, in the saved appearance.
 */
public class BottomSheetFragmentHelper {

    private BottomSheetFragmentHelper() {
    }

    public static void showFragmentBottomSheetDialog(Context context, CharSequence text) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        TextView textView = new TextView(context);
        // 16 dp converted to pixels, so on a screen density of 2.0 the padding is 32 px on every
        // side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        ScreenAppearanceHelper.changeTextColorAndFontFamily(context, textView);
        ScrollView scrollView = new ScrollView(context);
        boolean darkMode = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.key_dark_mode), false);
        // The background is the opposite of ScreenAppearanceHelper's text colour: black behind
        // white text in dark mode, white behind black text otherwise.
        scrollView.setBackgroundColor(ContextCompat.getColor(context, darkMode ? R.color.black : R.color.white));
        scrollView.addView(textView);
        dialog.setContentView(scrollView);
        dialog.show();
    }
}
