/*
 * Renders one Chishona hymn as formatted, scrollable lyrics and supports copying or sharing it
 * through a long-press menu. onCreateView assembles the lyrics, stores the plain text for the menu
 * actions, styles a copy with spans and keeps the inflated root for later restyling. Appearance is
 * driven by the default SharedPreferences. The fragment subscribes to changes in onResume and
 * unsubscribes in onPause, so it restyles itself only while visible. Each resume also reapplies
 * the stored appearance, so changes made meanwhile are not missed.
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
import android.view.MenuInflater;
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

public class BabaVaMamboYesuNgavarumbidzweFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Lyrics as unformatted text; copy and share use this, not the spanned version shown on
     * screen.
     */
    private String hymnLyrics;
    /**
     * Layout root stored so the appearance methods can reach the lyrics page after onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The spans applied below index into this literal character by character, newlines and
        // trailing spaces included, so any wording change means recounting every offset after it.
        hymnLyrics = "40. Baba VaMambo Yesu Ngavarumbidzwe – Fr. J. Dandiro Hwata\n" +
                "\n" +
                "M: S/A: Baba vaMambo Yesu, \n" +
                "ngavarumbidzwe, vaimbirwe. \n" +
                "\n" +
                "V: S/A: Mwari-ri ngavatunhidzwe – \n" +
                "Baba vaMambo wedu Yesu Kristo \n" +
                "ngavarumbidzwee – Mwari vakudzwe \n" +
                "– vakatikomborera – isu vanyakubatana \n" +
                "naYesu – nokutipa makomborero \n" +
                "– makomborero, ezvomweya anobva kudenga. \n" +
                "\n" +
                "B: Baba vaMambo – Baba vaMambo wedu \n" +
                "Yesu Kristo Tenzi vaimbirwe \n" +
                "– Mwari vakudzwe – vakatikomborera \n" +
                "i-su vanyakubatana naYesu \n" +
                "nokutipa makomborero amakomborero \n" +
                "makomborero, makomborero \n" +
                "ezvomweya, anobva kudenga. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tenzi akatisarudza pasi pasati pavapo \n" +
                "nokuda kwetsitsi dzake dzakanyanya. \n" +
                "\n" +
                "2. Iye akada kuti isu tive vana \n" +
                "vake, vasina chakaipa chose. \n" +
                "\n" +
                "3. Iri izano rake kuti tizogamuchirwa \n" +
                "muumambo hwake. \n" +
                "\n" +
                "4. Izvi ndizvo zvaakati zvichazosakiswa \n" +
                "naKristo. \n" +
                "\n" +
                "5. Mwari ngaasvinudze maziso emweya \n" +
                "yedu tione kutendeka kwake kunesu. \n" +
                "\n" +
                "6. Mwari ngaakudzwe arumbidzwe – Baba \n" +
                "vaMambo wedu – rini – narini. \n" +
                "\n" +
                "7. Mwari akatinatsa tose kuti mbiri \n" +
                "yorudo rwake izadze pasi pose. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mwari akatisarudza kuti tive \n" +
                "vagari venhaka yedenga – akatikomborera \n" +
                "– akada kuti tive vana vake nokuda kwaKristo \n" +
                "– zita rake rirumbidzwe – akatida \n" +
                "ngatimutunhidze – timupe mbiri. \n" +
                "\n" +
                "B: Mwari akatisarudza ku-ti tive vagari \n" +
                "venhaka yedenga akatikomborera akada kuti, \n" +
                "tive vana vake nokuda kwaKristo – rikudzwe \n" +
                "– Tenzi wenyasha ngatimutunhidze timupe mbiri. \n";
        Spannable fragmentHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 39, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two further italic ranges mark later parts of the text; like all spans here they use
        // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge would not take on the style.
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 550, 561, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end offset must not exceed the string length, or setSpan throws and the view is
        // never returned.
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 1030, 1408, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(fragmentHymnLyrics);
        // Gives the TextView its own scrolling, needed for a hymn this long.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics, built by onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Inflates through the host activity's MenuInflater; requireActivity throws if the
        // fragment is no longer attached.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The copy and share ids are consumed by returning true; every other item is left to the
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
        // Only called while the listener is registered, that is between onResume and onPause, so
        // requireContext and view are both available.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        /* Register the preference change listener */
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Brings the page in line with settings changed while it was paused and unsubscribed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the preference change listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration so that a paused page ignores later preference changes.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
