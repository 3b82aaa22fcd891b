/*
 * Hymn 46 is shown as formatted lyrics in a scrollable text view, with a long-press menu that
 * copies or shares the plain text. onCreateView styles the title, the chorus and the closing
 * credit through spans at hard-coded offsets and keeps the root view for later restyling. Between
 * onResume and onPause the fragment is registered on the default shared preferences. Each change
 * is passed with that root to ScreenAppearanceHelper, and every resume restores the saved
 * appearance.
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

public class KufaneleSiziqhenyeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain copy of the lyrics used by the menu actions, so copied text has no formatting.
     */
    private String hymnLyrics;
    /**
     * Inflated root, read by the preference callback and by onResume.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each setSpan offset below refers to this string as written.
        hymnLyrics = "46. Kufanele Siziqhenye (27)\n\nChorus: Kufanele siziqhenye, \nngesiphambano, siziqhenye \nngesiphambano seNkosi. \n\n1. SeNkosi yethu, \nkufanele siziqhenye \nngesiphambano seNkosi. \nUJesu Kristu... \nYen\u2019osindisayo... \nAsikhulule... \n\n2. Ngaye sifumana... \nNgaye u\u2019sindiso... \nNgaye kulempilo... \nNgaye sizavuka... \n\nR. Mathebe";
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // "46. Kufanele Siziqhenye (27)" is 4 + 9 + 11 + 4 = 28 chars, so 0..28 is exactly the
        // title.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From 30, just past the blank line, to 109, which ends exactly on the "." of "seNkosi."
        // closing the three chorus lines.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 109, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "R. Mathebe" is 10 chars; counting from the end keeps the credit italic even if verses
        // change.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsBuilder.length() - 10, lyricsBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the same 0..28 title range to 1.3 times the normal size.
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(lyricsBuilder);
        // Enables scrolling inside the text view for lyrics longer than the view.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long-press on the lyrics open the floating menu.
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
        // true stops further handling; unknown ids are passed to the superclass.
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
        // The helper receives the changed key and decides what to update in view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences hymnsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Must be undone in onPause so no preference callback arrives while the fragment is not
        // resumed.
        hymnsSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance, since settings may have changed while this page was
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences hymnsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        hymnsSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
