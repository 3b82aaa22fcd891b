package com.norbedor.catholichymns.infrastructure.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows short messages in a black snackbar.
 */
public class SnackbarUtils {

    private SnackbarUtils() {
    }

    /**
     * A detached anchor (e.g. a new View) is replaced by the activity's content view; without an
     * activity the message falls back to a toast.
     */
    public static void showBlackMessageSnackBar(Context context, View anchor, String message) {
        // The anchor must not be null here. The null check below only covers a missing content
        // view.
        if (anchor.getParent() == null && context instanceof Activity)
            anchor = ((Activity) context).findViewById(android.R.id.content);
        // A root view has no parent while attached, so isAttachedToWindow keeps such an anchor
        // usable.
        if (anchor == null || (anchor.getParent() == null && !anchor.isAttachedToWindow())) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        Snackbar snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.setTextColor(Color.WHITE);
        snackbar.show();
    }
}
