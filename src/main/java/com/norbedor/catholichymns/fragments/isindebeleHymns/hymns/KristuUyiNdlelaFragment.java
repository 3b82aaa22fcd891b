/*
 * Displays one hymn in a scrollable text view, with the title bold and enlarged and the chorus and
 * closing credit in italics, and offers copy and share actions from a long-press menu.
 * onCreateView builds the styled text and stores the inflated root and the plain lyrics string in
 * fields. The menu handlers pass that plain string to Common, so copied or shared text carries no
 * styling. While the fragment is resumed it listens to the default shared preferences and forwards
 * each change, with the stored root, to ScreenAppearanceHelper.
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

public class KristuUyiNdlelaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics, set in onCreateView and reused unstyled by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout. The appearance helper receives it in onResume and on each
     * preference change, so those calls rely on onCreateView having run first.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are counted in this exact string, so editing the title or chorus
        // means counting them again.
        hymnLyrics = "149. UKristu UyiNdlela\n\nChorus: Cantors: UKristu,\nAll: UyiNdlela,\nCantors: UKristu,\nAll: uliQiniso, \n\t\t  lokuphila okungapheliyo! \n\n1. Ukuphila, \nsiphe Nkosi, \nukuphila kwakho okungapheliyo!\nUkuphila, \nsiph\u2019ukuphila kwasezulwini. \nUkuthaba, \nsiphe Nkosi ukuthaba kwakho \nokungapheliyo! \nUkuthaba, \nsiph\u2019ukuthaba kwasezulwini. \n\n2. Ukuthula,... \nUkukhanya... \n\n3. Ukwesaba... \nUbukhosi... \n\nT. Sibeko";
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // The title "149. UKristu UyiNdlela" is 5 + 7 + 1 + 9 = 22 chars, so 0..22 covers it
        // exactly and leaves out the newlines at 22 and 23.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 24, after the blank line. Counting through "\t\t  lokuphila
        // okungapheliyo!" puts the "!" at 128, so the exclusive end 129 stops just before the
        // trailing space.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 129, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted back from the end, so the credit stays italic whatever changes above it; "T.
        // Sibeko" is 9 chars.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsBuilder.length() - 9, lyricsBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Uses the same 0..22 range as the bold span, so only the title grows to 1.3 times the
        // text size.
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(lyricsBuilder);
        // Lets the text view scroll its own content when the lyrics are taller than the view.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long-press on the lyrics now calls onCreateContextMenu below.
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
        // Returning true marks the item as handled; any other id falls through to the superclass.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences hymnsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening only between onResume and onPause keeps callbacks to the time when
        // requireContext and view are usable.
        hymnsSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Applies the stored settings on every resume, because changes made while paused send no
        // callback here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences hymnsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        hymnsSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
