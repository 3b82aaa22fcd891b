/*
 * Shows hymn 696. onCreateView inflates the shared hymn layout, sets a fixed lyric text in its
 * TextView and styles only the title line, using fixed offsets. A long-press menu lets the user
 * copy or share the plain lyrics through Common. From onResume to onPause the fragment passes
 * default SharedPreferences changes, with its root view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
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

public class NdichaparidzaZitaRaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Lyrics without spans, sent by copy and share.
     */
    private String hymnLyrics;
    /**
     * Root view for the appearance helper, available once onCreateView has run.
     */
    private View view;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The literal ends with two newlines, so the last line of the displayed text is empty.
        hymnLyrics = "696. Ndichaparidza Zita RaMambo – A. Nyika\n" +
                "\n" +
                "M: Ndichaparidza zita raMambo\n" +
                "\n" +
                "V: All: Zita raMambo nokurumbidza \n" +
                "ukuru hwaMwari wangu \n" +
                "\n" +
                "M: Nokurumbidza....\n" +
                "\n" +
                "V: All: Nokurumbidza, nokurumbidza \n" +
                "ukuru hwaMwari wangu\n" +
                "\n" +
                "";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "696. " is 5 characters and the three title words 26 more, so bold ends at 31.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, dash and space at 31 to 33, the 8-character composer name runs from 34
        // to 42.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the title line, 0 to 42, is enlarged by 1.3, and no spans touch the lyrics after
        // it.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // The TextView scrolls its own text.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view into the context menu callbacks below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Builds the menu with the copy_hymn and share_hymn items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for the two known ids. Any other id goes to the superclass.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is limited to the resumed state and undone in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies settings that changed while the listener was not registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
