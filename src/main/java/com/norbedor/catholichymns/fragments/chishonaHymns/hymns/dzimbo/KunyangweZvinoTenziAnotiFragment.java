/*
 * Shows hymn 228 as a formatted, scrollable page in the shared hymn layout, and offers copy and
 * share actions for its plain lyrics through a long-press menu. onCreateView fills hymnLyrics and
 * view, which the menu handlers and appearance callbacks then read, so it has to run before them.
 * Between onResume and onPause the fragment is registered on the default SharedPreferences, and
 * each changed key is forwarded to ScreenAppearanceHelper together with the root view.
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

public class KunyangweZvinoTenziAnotiFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics shared between onCreateView, which assigns them, and the copy and share
     * branches of onContextItemSelected, which pass them on as plain text without the spans.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for the appearance helper. It is null before onCreateView, so the resume
     * and preference callbacks depend on the view having been created.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Declare a TextView
        TextView hymnLayoutContainer;

        //Find the layout by its id and assign that to the TextView
        hymnLayoutContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // S/A, B and All label voice parts, while "Chorus:" and "Madetembo:" head sections. The
        // spans below are tied to the exact characters here, including trailing spaces inside
        // lines.
        hymnLyrics = "228. Kunyangwe Zvino Tenzi Anoti – Ruvadiki Kamundiya\n" +
                "\n" +
                "M: S/A: Kunyangwe zvino Tenzi anoti\n" +
                "\n" +
                "V: S/A: Pindukirai kwandiri nomwoyo wose\n" +
                "Tsanyai zvokudya muchichema nekusuwa\n" +
                "Mwoyo yenyu ngairatidze kusuwa kwenyu\n" +
                "Murege kubvarura hanzu dzenyu chete muchiti\n" +
                "zvakwana Dzokerai kuna Tenzi Mwari wenyu\n" +
                "Iye ane tsitsi-i uye azere nenyasha\n" +
                "\n" +
                "B: Pindukai nomwoyo wose\n" +
                "Tsanyai zvokudya muchichema nekusuwa\n" +
                "Mwoyo yenyu ngairatidze kusuwa kwenyu\n" +
                "Murege kubvarura hanzu dzenyu chete \n" +
                "muchiti zvakwana Dzokerai kuna Tenzi\n" +
                "Ane tsitsi, uye azere nenyasha\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Dzokerai kuna Tenzi Mwari wenyu\n" +
                "Iye ane tsitsi-i uye azere nenyasha\n" +
                "\n" +
                "B: Dzokerai kuna Tenzi\n" +
                "Ane tsitsi, uye azere nenyasha\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Anochengetedza chitsidzo chake,\n" +
                "uye haakurimidzi kutsamwa\n" +
                "\n" +
                "2. Akamirira kusunungura asingarangi\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ridzai hwamanda pagomo re-Ziyoni\n" +
                "Sarudzai zuva rokutsanya muunganidze vanhu\n" +
                "Vagadzirire kuita ungano tsvene\n" +
                "\n" +
                "B: Ridzai hwamanda pagomo re-Ziyoni\n" +
                "Zuva rokutsanya muunganidze vanhu\n" +
                "Vagadzirire kuita ungano tsvene\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndiani anoziva zvimwe Tenzi Mwari \n" +
                "wenyu angachinja mwoyo wake \n" +
                "achizokupai makamborero\n" +
                "\n" +
                "2. Ipapo ndipo pamuchazopira kwaari \n" +
                "zviyo newaini\n" +
                "\n" +
                "S/A: Vashumiri vaMwari vanoshandira \n" +
                "Tenzi ngavacheme vachinamata vachiti\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Nzwirai vana venyu tsitsi, imi \n" +
                "Tenzi Musarege dzimwe ndudzi \n" +
                "dzichitizvidza nokutiseka \n" +
                "Paya padzinenge dzichiti: \n" +
                "Ko Mwari wavo arikupiko?\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kokerai vakuru vana navacheche \n" +
                "vanoyamwa ngavauyewo \n" +
                "\n" +
                "2. Kunyange vachangobva kuroorana ngavauyewo\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Offsets count characters from the start of hymnLyrics, with the end excluded: "228.
        // Kunyangwe Zvino Tenzi Anoti" spans 0 to 32, " – " takes 32 to 35, and "Ruvadiki
        // Kamundiya" takes 35 to 53.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0,32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn number and title
        str.setSpan(new StyleSpan(Typeface.ITALIC), 35,53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Author
        // Covers the heading line from 0 to 53, including the separator, so the number, title and
        // author are all shown 1.3 times the base size.
        str.setSpan(new RelativeSizeSpan(1.3f), 0,53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn number, title and author
        // Each chorus span is a fixed pair of offsets. Adding or removing even one character
        // earlier in the text moves the italics off its block, and an end beyond the text length
        // makes setSpan throw.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 534,686, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // First Chorus
        str.setSpan(new StyleSpan(Typeface.ITALIC), 785,1024, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Second Chorus
        str.setSpan(new StyleSpan(Typeface.ITALIC), 1242,1411, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Third Chorus

        //Paste the contents into the TextView
        hymnLayoutContainer.setText(str);
        // Makes the TextView scroll its own text, since this hymn runs to more than 1400
        // characters.
        hymnLayoutContainer.setMovementMethod(new ScrollingMovementMethod());

        // Prepare the context menu
        registerForContextMenu(hymnLayoutContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Uses the host activity's inflater; requireActivity throws if the fragment has been
        // detached.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both handled ids return true to report the event as consumed; any other id is passed to
        // the superclass.
        if (item.getItemId() == R.id.copy_hymn){
            // Copy hymn lyrics to clipboard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        }else if (item.getItemId() == R.id.share_hymn){
            // Share hymn lyrics
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Handler for shared preference changes

        ScreenAppearanceHelper.changeHymnPageAppearance
                (requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance each time the page returns, since changes made while
        // paused produced no callback here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
