/*
 * Presents one hymn's lyrics with a styled title line and an italic body section, and supports
 * copying or sharing the text. The string is built in onCreateView, styled by index-based spans
 * and set on the TextView. The same plain string feeds the context-menu actions. Preference
 * changes are applied live through ScreenAppearanceHelper only while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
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

public class YesuAkatiKuvadzidziVakeFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from inflation, needed later to reapply appearance settings.
     */
    private View view;
    /**
     * Lyrics without formatting, passed to copy and share.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Spans count characters from the start of this text. Rewording any line shifts every
        // range that follows it.
        hymnLyrics = "1127. Yesu Akati Kuvadzidzi Vake – R. Mhondo\n" +
                "\n" +
                "M: Yesu akati kuvadzidzi \n" +
                "vake ndinokupai muenzanisokuti \n" +
                "mugosiitawo sezvandakakuitirai\n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "S/A: Kana muine rudo pakati \n" +
                "penyu vose vachaziva \n" +
                "kuti muri vadzidzi vangu \n" +
                "\n" +
                "B/T: Pakati penyu kana muine \n" +
                "rudo vachaziva kuti muri \n" +
                "vadzidzi vangu \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kunge muchiziva izvi \n" +
                "muchakomborerwa kana zviito \n" +
                "zvenyu zvichiwirirana nazvo\n" +
                "\n" +
                "2. Ndinokupai mutemo mutsva \n" +
                "unoti idanai idanai mumwe \n" +
                "nomumwe sokuda kwandakakuitirai\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // Bold stops at 32: "1127. " (6) plus "Yesu Akati Kuvadzidzi Vake" (26).
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the 9-char credit "R. Mhondo" at 35–44, after the space, en dash and space.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 35, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Applies 1.3 times the text size to the whole first line, 0 to 44.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A 183-char italic section from 135 to 318. An end beyond the string's length makes
        // setSpan throw.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 135, 318, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(str);
        // The TextView scrolls its content itself, with no enclosing ScrollView.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Builds the menu whose copy_hymn and share_hymn ids are handled next.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions receive the unstyled text and return true. Other items defer to the
        // superclass.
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
        // The listener is active only while resumed, so view and the context are both available
        // here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens before the saved appearance is restored, so a change made during
        // the restore is not lost.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restore the hymn page appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so nothing restyles the page while it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
