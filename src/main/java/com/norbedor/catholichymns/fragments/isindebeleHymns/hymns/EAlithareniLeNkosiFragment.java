/*
 * Presents one hymn as scrollable, styled text: the heading is bold and enlarged, while the chorus
 * and the closing note are italic. Copy and share from a long-press menu use the plain lyric
 * string rather than the styled text. The view inflated in onCreateView is kept so that onResume
 * and preference callbacks can update its appearance. Listening for preference changes is limited
 * to the span between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class EAlithareniLeNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Holds the raw lyrics for the clipboard and share actions; the on-screen spans are not part
     * of it.
     */
    private String hymnLyrics;

    public EAlithareniLeNkosiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below index into this literal: the heading is 30 characters, and the chorus runs
        // from 32 to 86, ending right after its "(2x)".
        hymnLyrics = "283. EAlithareni LeNkosi (524)\n\nChorus: Esibingelelweni seNkosi, \nsize lezipho.   (2x)\n\nSikupha ngenhliziyo zethu.  (2x) \nBaba zam’kele, Baba zithathe \nBaba zam’kele zibe ngezakho. \n\n(Zulu song)";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 32 skips the two newlines after the heading, so italics start at "Chorus:" and stop
        // before the following blank line.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 32, 86, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Taken from the end, so the last 11 characters, the bracketed closing note, stay italic
        // however the lines above change.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), ssb.length() - 11, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn_container.setText(ssb);
        // Scrolling is handled inside the text view, so long lyrics can be dragged through.
        hymn_container.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymn_container);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Inflated from the activity's menu inflater into the menu given by the framework, adding
        // the copy and share entries.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for copy or share so the selection is consumed; other ids fall through to
        // the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // The helper receives the changed key and the root view kept from onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Runs after registering, so the page reflects current settings even if they changed while
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
