/*
 * Renders one hymn with a bold, enlarged title, an italic chorus and an italic credit in a
 * scrolling TextView, and adds a copy and share context menu. The lyric string and root view are
 * stored in onCreateView for later use. The menu handlers use the string, while the appearance
 * helper restyles the view. That helper runs on resume and on preference changes heard only while
 * resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

import android.content.SharedPreferences;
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

public class NkosiYosindisoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Plain lyric string used by copy and share, so spans are not part of what is copied or
     * shared.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "257. Nkosi YoSindiso\n\nChorus: Baba, Baba Somandla, \nNkosi, Nkosi yosi-ndiso.  (2x) \n\n1. Zwana amazwi ami Nkosi, \nulalel\u2019ukububula kwami. \n\n2. Zwana izwi lokukhala kwami, \nNkosi yami Nkulunkulu wami. \n\n3. Nkosi ekufeni uyalizwa izwi lami, \nngoba ngokhuleka kuwe. \n\nD. Ncubeni";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "257. Nkosi YoSindiso" is 20 characters, so 0 to 20 bolds the title alone.
        spannableString.setSpan(new StyleSpan(BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 22 is the "C" of "Chorus:" after the title's two newlines, and 85 is where "1." begins,
        // so the chorus and its trailing blank line are italic.
        spannableString.setSpan(new StyleSpan(ITALIC), 22, 85, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The credit "D. Ncubeni" is exactly 10 characters, hence length minus 10.
        spannableString.setSpan(new StyleSpan(ITALIC), spannableString.length()-10, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0 to 20 range as the bold span so only the title grows.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // applied RelativeSizeSpan to the title of the song
        textView.setText(spannableString);
        // Without this the TextView would not scroll lyrics longer than its height.
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView); // registers the hymn page so that floating menu can be attached to it
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated menu provides the copy_hymn and share_hymn ids handled in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // A handled item returns true; other ids go to the superclass handler.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached while the listener is registered between onResume and onPause, when view
        // has been created.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores the saved appearance on each resume, including settings changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with onResume so setting changes are ignored while the page is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
