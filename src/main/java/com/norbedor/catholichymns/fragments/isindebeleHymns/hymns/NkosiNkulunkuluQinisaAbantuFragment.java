/*
 * Shows one hymn as scrollable, styled text and lets the user copy or share it from a long-press
 * context menu. onCreateView inflates the shared hymn layout and puts the lyrics in its TextView.
 * Bold, italic and size spans are placed at hand-counted character offsets. The plain string and
 * the root view are kept in fields. The menu handlers reuse the string, while the preference
 * callback and onResume hand the view to ScreenAppearanceHelper. The preference listener is added
 * in onResume and removed in onPause, so change callbacks arrive only while the fragment is
 * resumed.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Shows the lyrics of a single hymn in {@link R.layout#fragment_hymns_layout }
 **/
public class NkosiNkulunkuluQinisaAbantuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics, assigned in onCreateView and read by the copy and share actions, so those
     * actions pass on text without any of the spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept for the preference callback and onResume; it stays null
     * until onCreateView has run.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsLyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        hymnLyrics = "458. Nkosi Nkulunkulu Qinisa Abantu (219)\n" +
                "\n" +
                "Chorus: Nkosi Nkulunkulu, \n" +
                "Nkosi Nkulunkulu, \n" +
                "qinis’abantu bakho \n" +
                "bakholwe kuwe Baba.  (2x)\n" +
                "\n" +
                "1. Bagcwalise ngoMoy’oNgcwele, \n" +
                "Nkosi... \n" +
                "Baqinise ngezipho zakho, \n" +
                "qinisa... \n" +
                "\n" +
                "2. Ngob’usizo lwethu lungebizo \n" +
                "lakho... \n" +
                "Wena Mdali wezulu lomhlaba, \n" +
                "qinisa... \n" +
                "\n" +
                "N. Kalemboti";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // 0 to 41 covers exactly the 41-character title "458. Nkosi Nkulunkulu Qinisa Abantu
        // (219)" and stops at its newline. Any edit to the title means recounting this range and
        // the size span below.
        spannable.setSpan(new StyleSpan(Typeface.BOLD),
                0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 43 skips the title's newline and the blank line. 135 ends just after the newline that
        // follows "(2x)", so the whole chorus block is italic.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC),
                43, 135, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the end, so the 12-character credit "N. Kalemboti" stays italic even if
        // earlier lines change length.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC),
                spannable.length() - 12, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Draws the title at 1.3 times the view's text size, over the same 0 to 41 range as the
        // bold span.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnsLyricsTV.setText(spannable);
        hymnsLyricsTV.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu that onCreateContextMenu inflates.
        registerForContextMenu(hymnsLyricsTV);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }


    /**
     * Returns true only for the copy and share ids; any other item goes to the base class so that
     * other handlers can still see it.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balanced by the unregister in onPause, so this listener is not left attached while the
        // fragment is paused.
        mPrefs.registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, including after periods when this fragment received no change
        // callbacks.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        mPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }

}
