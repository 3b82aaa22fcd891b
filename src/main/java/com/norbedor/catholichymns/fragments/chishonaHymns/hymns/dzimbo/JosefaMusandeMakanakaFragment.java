/*
 * Shows hymn 186 as a formatted, scrollable lyrics page whose words can be copied or shared from a
 * long-press menu. onCreateView inflates the shared hymn layout, builds the lyrics and applies
 * bold, italic and size spans to the heading. It also italicises the Part 1, Part 2 and Madetembo
 * labels by fixed character ranges. The root view and the plain text are kept in fields for the
 * menu and preference callbacks. Saved appearance is restored on every resume, and preference
 * changes are followed only while the fragment is resumed.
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

public class JosefaMusandeMakanakaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root view; the appearance helper needs it on resume and on each preference change,
     * so it must be assigned in onCreateView first.
     */
    private View view;
    /**
     * Raw lyrics without formatting, sent unchanged by the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TextView lyricsTextView;
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is a character index into this literal. Inserting or deleting
        // characters before a label shifts it and all later labels, so their numbers must be
        // recounted together.
        hymnLyrics = "186. Josefa Musande Makanaka – J. K. Dzingai\n\nPart 1:\n\nM: Josefa Musande makanaka\n\n" +
                "V: S/A: Ndinoda kuti muve shamwari\nyangu yapamwoyo, " +
                "ndinokukudzai,\nsomuranda waMwari Baba, nomuchengeti\n" +
                "waYesu Kristo, nomurume waMaria Musande\n\n" +
                "B/T: Ndinoda kuti muve shamwari yangu \nyapamwo-yo, " +
                "ndinokukudzai somuranda \nwaMwari, Baba - " +
                "nomuchengeti waYesu \nnomurume --- waMaria Musande\n\n" +
                "M: Ndinokukudzai Josefa\n\nV: S/A/T: Tinokukudzai somurevereri, \nwedzimhuri nomurevereri " +
                "wesangano \nnomuchengeti wavashandi\n\nB: " +
                "Josefa tinokukudzai – Josefa \ntinokukudzai, Josefa\n\n" +
                "Part 2: \n\nM: Mweya wangu\n\n" +
                "V: S/A: Ndinoisa mweya wangu nenyama \nyangu mumaoko enyu, " +
                "ndidzivirireiwo \nkurutadzo rwose ndibatsireiwo kuda \n" +
                "Mwari nomwoyo wangu wose, nokudawo \nkwangu norudo " +
                "rwaMwari sezvamaiita\n\n" +
                "B/T: Mweya wangu nenyama yangu – \nndidzivirirei, ndibatsireiwo kuda \n" +
                "Mwari...nomwoyo wangu, norudo \nrwaMwari – sezvamaiita\n\n" +
                "Madetembo:\n\n" +
                "1. Ndipeiwo rudo rwakadzika kuna Yesu naMaria\n\n" +
                "2. Zvikuru sei ndichigamuchira komuniyone \nsande uye ndichiita " +
                "rusariro \n\n" +
                "3. Josefa Musande makanaka ndibatsire \nkuchengeta mweya " +
                "wangu\n\n" +
                "4. Kuti rimwe zuva ndigogona kuzokuonai muri \npamwe chete " +
                "naMwari namai Maria kudenga\n\n" +
                "5. Nomuminyengetero yenyu mhuri yedu \ninogona kuzofara " +
                "nemhuri sande kudenga \nkwemisi isingaperi\n\n" +
                "6. Josefa musande mutireverere – Amen\n";

        // "186. Josefa Musande Makanaka" is 28 characters, so bold is 0 to 28. The " – " separator
        // uses 28 to 30, placing the 13-character "J. K. Dzingai" at 31 to 44. The next label's
        // range starts at 45, just past the composer.
        SpannableStringBuilder lyrics = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and title
        lyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 31, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the heading from 0 to 44 by 30 percent, overlapping the bold and italic spans.
        // The EXCLUSIVE_EXCLUSIVE flag keeps edge insertions out of the span.
        lyrics.setSpan(new RelativeSizeSpan((float) 1.30), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Part 1 heading
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 45, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Part 2 heading
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 548, 556, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Madetembo heading
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 881, 893, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(lyrics);
        // Enables touch scrolling inside the TextView for this long hymn.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        //setting the context menu
        registerForContextMenu(lyricsTextView);

        return view;
    }

    /**
     * Creates the long-press menu with the copy and share items for the lyrics view registered in
     * onCreateView.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);

    }

    /**
     * Copy and share act on the plain string and return true to end handling. Any other item is
     * passed to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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


    /**
     * Receives every default-preference change while registered and hands the key and view to the
     * helper.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registration happens here rather than in onCreateView, so callbacks stop while paused. The
     * stored appearance is then restored to cover anything changed meanwhile.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    /**
     * Removes the listener registered in onResume, keeping the two calls paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }
}
