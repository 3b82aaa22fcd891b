/*
 * Presents a hymn with a long chorus in a scrollable text view: the heading is bold at 1.3 times
 * size, and the chorus and final line are italic, all by hard-coded character ranges. onCreateView
 * inflates the view, fixes the lyrics and stores both in fields used by the menu, preference and
 * resume callbacks. Copy and share from the long-press menu take the unstyled String to Common.
 * Appearance comes from ScreenAppearanceHelper, restored on every resume and updated on each
 * preference change while resumed.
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

public class HambaKuhleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Held so that callbacks after onCreateView can restyle the page.
     */
    private View view;
    private String hymnLyrics;

    //Builds the hymn page and shows the styled lyrics.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //hymn lyrics
        hymnLyrics = "541. Hamba Kuhle (603)\n" +
                "\n" +
                "Chorus: Hamba kuhle, \n" +
                "Hamba kuhle \n" +
                "mhlobo wethu, \n" +
                "mhlobo wethu \n" +
                "Sobonana, Sobonana, \n" +
                "kwelizayo \n" +
                "Lala kuhle, Lala kuhle \n" +
                "mhlobo wethu, mhlobo wethu \n" +
                "Sobonana, Sobonana, \n" +
                "kwelizayo. \n" +
                "\n" +
                "1. Mariy’oNgcwele, \n" +
                "Nina kaJesu,\n" +
                "Hamba laye kuNkulunkulu.\n" +
                "\n" +
                "2. Josef’oNgcwele, \n" +
                "Mondli kaJesu,\n" +
                "Hamba laye kuNkulunkulu.\n" +
                "\n" +
                "3. Sithunywa sakhe, \n" +
                "loMngcwele wakhe,\n" +
                "Hambani laye kuNkulunkulu.\n" +
                "\n" +
                "4. Lina zithunywa zasezulwini,\n" +
                "Hambani laye kuNkulunkulu.\n" +
                "\n" +
                "5. Lina bangcwele elisezulwini,\n" +
                "Hambani laye kuNkulunkulu.\n" +
                "\n" +
                "6. Bokhokho bakhe elisezulwini,\n" +
                "Hambani laye kuNkulunkulu.\n" +
                "\n" +
                "7. Zinini zakhe elisezulwini,\n" +
                "Hambani laye kuNkulunkulu.\n" +
                "\n" +
                "8. Bangane bakhe elisezulwini,\n" +
                "Hambani laye kuNkulunkulu.\n" +
                "\n" +
                "D. Name";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "541. Hamba Kuhle (603)" is 22 characters, so the range 0 to 22 is the heading without
        // its newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn number and title
        // The chorus begins at 24, after the heading's newline and the blank line; its ten lines
        // add up to 181 characters including newlines, so its last line starts at 193 and 204 ends
        // after "kwelizayo. " but before that line's newline. Any edit inside the chorus moves
        // this end.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 204, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//chorus
        // The last 7 characters are "D. Name", so this italic range follows the end of the text.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 7, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//metadata

        // Enlarges the same heading range that is bolded above.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn number and title

        hymnLyricsTextView.setText(spannableStringBuilder);

        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates floating_context_menu into the menu passed in, which is built anew on each long
        // press.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Menu ids are compared one by one; the copy and share branches both return true to stop
        // further handling.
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
        // Forwards whatever key changed; this fragment does no filtering of its own.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // view must already be inflated here, which the fragment lifecycle ensures because
        // onCreateView precedes onResume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops change callbacks once the page is paused; onResume re-registers and reapplies the
        // settings.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
