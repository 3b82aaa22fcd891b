/*
 * Stand-in for StyleableToast (com.muddzdev:styleabletoast), which no package registry here
 * serves. Only what the app calls: makeText(...).show() shows a toast with the text, its text and
 * background colours read from the given style's android:textColor and android:colorBackground.
 */
package com.muddzdev.styleabletoast;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast whose text and background colours come from a style.
 */
public class StyleableToast {

    //obtainStyledAttributes wants the attributes in ascending id order
    private static final int[] STYLE_ATTRS = {android.R.attr.colorBackground, android.R.attr.textColor};

    private final Toast toast;

    private StyleableToast(Toast toast) {
        this.toast = toast;
    }

    public static StyleableToast makeText(Context context, String text, int length, int style) {
        TypedArray styleValues = context.obtainStyledAttributes(style, STYLE_ATTRS);
        TextView view = new TextView(context);
        view.setText(text);
        view.setBackgroundColor(styleValues.getColor(0, 0));
        view.setTextColor(styleValues.getColor(1, 0));
        styleValues.recycle();
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);

        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(length);
        return new StyleableToast(toast);
    }

    public void show() {
        toast.show();
    }
}
