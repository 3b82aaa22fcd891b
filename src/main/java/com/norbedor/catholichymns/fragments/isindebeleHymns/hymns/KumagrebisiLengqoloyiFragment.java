/*
 * Renders hymn 286 in a scrollable text view, with the title bold and enlarged and the credit in
 * italics. This hymn has no chorus, so it has no middle italic span. The plain lyrics string is
 * what the long-press menu copies or shares. The inflated root is kept so ScreenAppearanceHelper
 * can restore appearance on resume and apply each change to the default shared preferences while
 * the fragment is resumed.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class KumagrebisiLengqoloyiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics without spans, used by the copy and share menu actions.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, used by the appearance helper after creation.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "286. Kumagrebis\u2019lengqoloyi\n\n1. Kumagrebis\u2019lengqoloyi, \nsikupha iHostiya linye. \nGuqul\u2019umhlabiso wethu, \nube nguMzimba kaJesu. \n\n2. Lalesi sinkwa lewayini, \nsiyanikel\u2019ubomi bethu, \nsiph\u2019impilo yobuNkulunkulu, \nowaba Iath\u2019ekhatshana. \n\n3. Sicelel\u2019iBandIa lonke, \nlikhokhele ngaphophezulu. \nSibeMzimba munye sonke, \nothandweni lukaKristu. \n\nSr. Veronica, OP";
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Sr. Veronica, OP" is 16 chars, so the last 16 are italicised, wherever they fall.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsBuilder.length() - 16, lyricsBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Uses the same 26-char range, enlarging only the title.
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(lyricsBuilder);
        // Allows the lyrics to scroll within the text view.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Routes a long-press on the lyrics to onCreateContextMenu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A handled item returns true; other ids fall back to the superclass.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key and the stored root to the helper, which applies the new setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences hymnsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered only while resumed; onPause removes it.
        hymnsSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restores the saved appearance, which may have changed while the page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences hymnsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        hymnsSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
