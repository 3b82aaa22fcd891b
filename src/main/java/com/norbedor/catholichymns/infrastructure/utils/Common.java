package com.norbedor.catholichymns.infrastructure.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norbedor.catholichymns.BuildConfig;
import com.norbedor.catholichymns.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Copy and share actions used by the hymn pages and the share screen.
 */
public class Common {

    //the leading number of an isiNdebele hymn title, e.g. 536 in "536. Azikho..."
    private static final Pattern HYMN_NUMBER = Pattern.compile("^\\s*(\\d+)");

    private Common() {
    }

    public static void copyHymnToClipBoard(Context context, String hymnLyrics) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), hymnLyrics));
        Toast.makeText(context, "Hymn copied", Toast.LENGTH_SHORT).show();
    }

    public static void shareHymn(Context context, String hymnLyrics) {
        share(context, hymnLyrics, "Share hymn via");
    }

    public static void shareApp(Context context) {
        // The link is built from the application id of this build.
        share(context, context.getString(R.string.app_name)
                + ": https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID, "Share app via");
    }

    /**
     * Returns the hymn number that starts an isiNdebele title, or 0 when the title has none.
     */
    public static int getHymnIdValueFromHymnTitle(String hymnTitle) {
        // A null title makes matcher throw NullPointerException.
        Matcher matcher = HYMN_NUMBER.matcher(hymnTitle);
        // find with the ^ anchor counts only a number at the start. "  12. Title" gives 12, "Title
        // 12" gives 0, and a number past Integer.MAX_VALUE makes parseInt throw.
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }

    private static void share(Context context, String text, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser shows the app picker every time, even when the user has set a default app
        // for plain text.
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
