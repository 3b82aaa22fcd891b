/*
 * Presents hymn 548. onCreateView inflates the common hymn layout and sets a spannable copy of the
 * fixed lyrics with a bold title, an italic author, an enlarged first line and italic section
 * blocks. The plain string is kept for the long-press menu, which copies or shares it. Reading
 * settings follow the default SharedPreferences: they are applied on every resume, live edits are
 * forwarded while the fragment is resumed, and the listener is dropped on pause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Acting as its own preference listener lets onResume and onPause add and remove the same object.
 */
public class MwariBabaTinotendaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    //region Variables
    private View view;
    /**
     * The plain lyric text, shared between onCreateView, which sets it, and onContextItemSelected,
     * which sends it out. It carries no spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned unattached for the fragment manager to place. It is also stored so
        // the appearance helper can reach it after this method returns.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tvHymnsLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below use fixed character indexes into this text. Adding or removing
        // characters anywhere before a styled section moves that section out from under its span.
        hymnLyrics = ("548. Mwari Baba Tinotenda \u2013 M. Nyashadzisa\n" +
            "\n" +
            "M: Mwari Baba tinotenda\n" +
            "\n" +
            "V: All: Tinotenda chipo chedunhu re... \n" +
            "tinotenda chitenderano chitarisiro rudo,\n" +
            "vapikiri navaKristo vakawanda. \n" +
            "Tinochema kwamuri nomuzita romwanakomana, \n" +
            "tipeiwo samba raMweya Mutsvene amutse \n" +
            "mumwoyo yavana vedu, shungu dzokupikira \n" +
            "nokuwanana pachiKristo\n" +
            "\n" +
            "Madetembo 1:\n" +
            "\n" +
            "1. Komborerai nokusimbisa mhuri \n" +
            "dzose dzavaKristo\n" +
            "\n" +
            "2. Komborerai nzanga dzedu dzose \n" +
            "navanotungamirira sangano redu rose \n" +
            "\n" +
            "3. Komborerai vadzidzisi vechitendero \n" +
            "vapikiri navaKristo vose\n" +
            "\n" +
            "4. Komborerai mufudzi wedu Mambo \n" +
            "muBhishopi wedunhu redu\n" +
            "\n" +
            "Chorus:\n" +
            "\n" +
            "S/A: --- Tipeiwo tose kuzvipira nemwoyo \n" +
            "inoda kuti masangano madiki ---\n" +
            "avandudze sangano rose --- tirwise \n" +
            "urombo nokudzvinyirirwa kwose \n" +
            "\n" +
            "B: Tipeiwo tose kuzvipira nemwoyo \n" +
            "inoda kuti masangano madiki ---\n" +
            "avandudze sangano rose tirwise --- \n" +
            "urombo nokudzvinyirirwa kwose\n" +
            "\n" +
            "Madetembo 2:\n" +
            "\n" +
            "1. Kuti tibvise zvakaipa mutsika namagariro \n" +
            "edu tinokumbira kuvhenekerwa nemi Mwari\n" +
            "\n" +
            "2. Kuti tidzikise chiKristo mutsika namagariro \n" +
            "edu tinokumbira kuvhenekerwa nemi Mwari\n" +
            "\n" +
            "3. Maria Musande mai vorugare murevereri \n" +
            "wedu mutireverere \n" +
            "\n" +
            "4. Pauro Musande murevereri wedu \n" +
            "mutireverere mutireverere\n");

        SpannableStringBuilder hymnLyricsSpannableString = new SpannableStringBuilder(hymnLyrics);
        // The bold part is "548. " (5) + "Mwari " (6) + "Baba " (5) + "Tinotenda" (9) = 25
        // characters, ending just before the dash.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, dash and space at 25 to 27, "M. Nyashadzisa" (14 characters) occupies
        // 28 to 42.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 28, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales only the title line, 0 to 42, by 1.3 relative to the text size the helper sets.
        hymnLyricsSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the newline at 328 and the "Madetembo 1:" heading that follows it, which ends at
        // 341.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 328, 341, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A single span runs from the blank line before "Chorus:" through both the S/A and B
        // chorus stanzas to the "Madetembo 2:" heading and its newline. All of that text is
        // therefore italic.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 590, 889, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvHymnsLyricsContainer.setText(hymnLyricsSpannableString);
        // Lets the lyrics, which are longer than most screens, scroll inside the TextView.
        tvHymnsLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // The lyrics view now opens the floating menu on long press.
        registerForContextMenu(tvHymnsLyricsContainer);

        return view;
    }

    //region Context Menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // The clipboard and share targets receive hymnLyrics without the bold, italic or size
            // styling applied above.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        } else {
            // Items this fragment does not recognise get the Fragment default, which returns
            // false.
            return super.onContextItemSelected(item);
        }
    }
    //endregion

    //region Font And Scroll Speed
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while registered, so requireContext does not throw here, and view is the
        // one stored in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The default preferences are registered here and unregistered in onPause, so the listener
        // is active only while the fragment is resumed.
        sharedPref.registerOnSharedPreferenceChangeListener(this);

        // Applying the saved appearance on every resume covers edits made while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // After this call no preference callback reaches the fragment until the next onResume
        // registers it again.
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);
    }
    //endregion
}
