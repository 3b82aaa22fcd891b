/*
 * Shows one hymn as styled, scrollable text, with a long-press menu to copy or share it and
 * appearance updates driven by shared preferences. onCreateView builds a SpannableStringBuilder
 * over hymnLyrics, styles fixed character ranges and keeps the root in view. The menu handler
 * reuses the plain hymnLyrics, and the preference and resume callbacks pass view to
 * ScreenAppearanceHelper. The listener is registered in onResume and unregistered in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

public class ChiedzaChingawiriranaSeikoNerimaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The unstyled lyrics; copy and share send this string, so no formatting travels with it.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout; it is set before onResume or any preference callback can run,
     * so the helper calls see a non-null view.
     */
    private View view;

    /**
     * Public no-argument constructor, which the framework calls when it re-creates the fragment.
     */
    public ChiedzaChingawiriranaSeikoNerimaFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All spans below use absolute offsets into this string, so inserting or deleting even one
        // character ahead of a span changes what it covers.
        hymnLyrics = "57. Chiedza Chingawirirana Seiko Nerima – L. T. Chirega\n" +
                "\n" +
                "M: S/A: Chiedza chingawirirana \n" +
                "seiko-o nerima. \n" +
                "\n" +
                "V: S/A: Ko kururama - seiko uyezve \n" +
                "munhu imba yaMwari-i sokutaura \n" +
                "iye iye achiti.  (x2)\n" +
                "\n" +
                "B/T: --- Kungabatanidzana-a nezvisakarurama \n" +
                "anotenda mupenyu kwaakaita iye \n" +
                "Mwari achiti, Mwari achiti.  (x2)\n" +
                "\n" +
                "S/A/T: Musabata chinhu chakan’ora \n" +
                "kuitira kuti ini ndigokugamuchirai. (x2)\n" +
                "\n" +
                "B: Musabata musabata musabata kuti \n" +
                "ini gamuchirai. (x2) \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndichagara mavari ndichagara \n" +
                "ndichifamba ndichifamba mukati mavo. \n" +
                "\n" +
                "2. Ndichava Mwari wavo-o naivawo \n" +
                "vachava vanhu vangu. \n" +
                "\n" +
                "3. Saka zvino imi chibvai mabuda \n" +
                "mukati mavo muzvitsaure ndizvo \n" +
                "zvinotaura Tenzi.\n" +
                "\n" +
                "4. Musabata chinhu chakan’ora \n" +
                "kuitira kuti ndigokugamuchirai. \n" +
                "\n" +
                "5. Ndichava Baba venyu nemiwo \n" +
                "muchava vanakomana vangu \n" +
                "navanasikana vangu. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "T: Zvino vadikanwa zvipikirwa zvakadai \n" +
                "uyai tizvichenure-e zvinon’oresa-a\n" +
                "titsvake nokudawo kokugara \n" +
                "nokuda-a tichitya Mwari. \n" +
                "\n" +
                "A: Vadikanwa zvipikirwa zvakadai \n" +
                "uyai tizvichenure-e zvinon’oresa-a \n" +
                "titsvake nokudawo kokugara \n" +
                "nokuda-a tichitya Mwari. \n" +
                "\n" +
                "S/B: Zvatine zvipikirwa zvakadai \n" +
                "chiuyaiwo pana zvose muviri nomweya \n" +
                "kuva vanhu vatsvene nokudawo \n" +
                "kokugara nokuda-a tichitya Mwari.\n";

        // The builder copies the text, so spans go on the builder while hymnLyrics itself stays
        // plain.
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);

        //Make hymn number and title bold
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make lyricist's name italics
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 42, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make hymn number and title bigger.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make verses heading and chorus italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 446, 456, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both offsets depend on the length of every line above; setSpan throws
        // IndexOutOfBoundsException if an end exceeds the string length, so recheck them after
        // each edit.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 816, 1214, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(spannable);
        // Lets text taller than the TextView scroll within it.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registration is what lets a long-press on the lyrics open the floating menu.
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
        // Returning true consumes the copy and share items; any other id falls through to the
        // superclass result.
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
        // Every changed key is forwarded with the stored root view, and the helper decides which
        // keys alter the page.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // No callbacks arrive while paused, so the restore call after registration runs on each
        // return to the page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances onResume, so each resume adds the listener once and a paused page receives
        // nothing.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
