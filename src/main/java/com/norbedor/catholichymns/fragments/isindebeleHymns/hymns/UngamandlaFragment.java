/*
 * Displays one fixed hymn in a shared lyrics layout, with the heading, the chorus and the closing
 * lines styled by text spans, and offers copy and share through a long-press menu. onCreateView
 * builds the view and stores the raw lyrics in a field. The context-menu handler later passes
 * those lyrics on as plain text. The page's appearance follows shared preferences: onResume
 * restores it and subscribes the fragment, and onPause unsubscribes, so preference callbacks
 * arrive only between those two calls.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class UngamandlaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the appearance helper can restyle it after onCreateView
     * has returned.
     */
    private View view;
    /**
     * Unstyled lyrics: copy and share use this string, so the bold, italic and size spans stay on
     * screen only.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "380. Ungamandla (227)\n" +
                "\n" +
                "Chorus: Ungamandla Nkulunkulu, \n" +
                "ungamandla enhliziyo yami, \n" +
                "lesabelo, lesabelo sami, \n" +
                "kuze kube nininini. \n" +
                "\n" +
                "1. Uzakungihola, \n" +
                "ngeseluleko sakho; \n" +
                "kuze kube nininini. \n" +
                "\n" +
                "2. Emva kwalokho, \n" +
                "ungamukele ebukhosini, \n" +
                "kuze... \n" +
                "\n" +
                "3. Kakukhw’engiku\ufb01sayo, \n" +
                "emhlabeni ngaphandle kwakho, \n" +
                "kuze... \n" +
                "ngihlale lawe njalo, \n" +
                "kuze... \n" +
                "\n" +
                "4. Lab’abakhatshana lawe, \n" +
                "bazakubhubha \n" +
                "kuze...\n" +
                "uzakubachitha bonke, \n" +
                "abangathembekanga kuwe, \n" +
                "kuze... \n" +
                "\n" +
                "5. Mina kungilungele, \n" +
                "ukuba seduze loNkulunkulu, \n" +
                "kuze... \n" +
                "ukuze ngitshumayele \n" +
                "zonk’izenzo zakhe, \n" +
                "kuze... \n" +
                "\n" +
                "(c/f Hubo 16, 2-10) \n" +
                "T. Example";

        SpannableStringBuilder hymnText = new SpannableStringBuilder(hymnLyrics);
        // The offsets are counted by hand from the literal. "380. Ungamandla (227)" is 21
        // characters, so 0 to 21 covers the heading and stops before its newline. Changing the
        // heading means recounting this span and the size span below.
        hymnText.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 23, after the heading's newline at 21 and the blank line at 22. Its
        // four lines of 32, 28, 26 and 21 characters end exactly at 130.
        hymnText.setSpan(new StyleSpan(Typeface.ITALIC), 23, 130, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the end, so text changes earlier in the hymn do not move it. The credit
        // line is 10 characters and the citation line with its newline is 21, so the last 30 reach
        // back to just after the citation's opening parenthesis.
        hymnText.setSpan(new StyleSpan(Typeface.ITALIC), hymnText.length() - 30, hymnText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnText.setSpan(new RelativeSizeSpan(1.3f), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(hymnText);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics then opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {

        int itemId = menuItem.getItemId();

        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
