/*
 * Presents hymn 21, a long multi-part text, as a scrollable styled page with copy and share in a
 * long-press menu. onCreateView assembles the lyrics and marks the heading with bold, italic and
 * enlarged spans. It also sets four italic ranges at fixed indices, then hands the result to the
 * TextView. The menu handlers and ScreenAppearanceHelper later use the string and root view stored
 * there, and preference events reach the page only while it is resumed.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class AmukaMuvafiAfanoendaGareriyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout; null until onCreateView, after which the appearance callbacks
     * restyle it.
     */
    private View view;
    /**
     * Unstyled text of the hymn, also the exact payload for copying and sharing.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Lines end with a space before each newline and sections are split by blank lines. Every
        // character counts toward the span indices below, so a change anywhere before an index
        // moves the styled text.
        hymnLyrics = "21. Amuka Muvafi Afanoenda Gareriya – S. Kalombo \n\n" +
                "M: S/A: Amuka muvafi, afanoenda \n" +
                "afanoenda afanoenda Gareriya. \n\n" +
                "B: Amuka muvafi afanoenda \n" +
                "afanoenda Gareriya. \n\n" +
                "V: S/A: Rakati Sabata rapfuura \n" +
                "kwoedza nezuva rechiposhi revhiki \n" +
                "Maria Magadharena nomumwe \n" +
                "Maria vakauya kuzotarira kuguva \n" +
                "--- Pasi paka - dengendeka \n" +
                "kwazvo nokuti Angere waMambo \n" +
                "akanga oburuka kudenga, \n" +
                "Angere waMambo akanga oburuka. \n\n" +
                "T: Sabata rapfuura zuva rechiposhi \n" +
                "revhiki Maria Magadharena \n" +
                "nomumwe Maria vakauya kuzotarira \n" +
                "kuguva pasi paka-dengendeka \n" +
                "kwazvo nokuti Angere waMambo \n" +
                "akanga oburuka kudenga, \n" +
                "Angere waMambo oburuka. \n\n" +
                "B: Sabata-a rapfuura zuva \n" +
                "rechiposhi revhiki Maria \n" +
                "Magadharena nomumwe Maria \n" +
                "vakauya kuzotarira kuguva \n" +
                "pakarepo-o Angere waMambo \n" +
                "akaswedera ndokubvisa zidombo \n" +
                "riya-a achirikungurutsa origarira. \n\n" +
                "Madetembo:\n\n" +
                "1. Ainge mheni kutarisika kwake, \n" +
                "mukutarisika kwake-e, \n" +
                "ainge mheni kutarisika kwake. \n\n" +
                "2. Zvipfeko zvake zvainge zvakachena \n" +
                "samazaya echando, mazaya echando. \n\n" +
                "3. Kumuona kwavo kwakabva kwabvundisa \n" +
                "vanyakugarira guva ndokubva vawira pasi \n" +
                "sokunge vafa, sokunge vafa-a. \n\n" +
                "Chorus: \n\n" +
                "M: Asi inzwi raAngere kunamadzimai \n" +
                "vaya-a, rakati-i. \n\n" +
                "V: S/A: Musatya zvenyu ndinoziva \n" +
                "muri kutsvaga Yesu akanga \n" +
                "aroverwa pachipiyaniso haasiri \n" +
                "pano haasiri pano amuka \n" +
                "Kristo mupenyu. \n" +
                "Amuka zviro kwazvo amuka \n" +
                "amuka sezvaakareva \n" +
                "--- Amukaa zvirokwazvo \n" +
                "--- amuka amuka Kristo mupenyu. \n\n" +
                "B: Huyai muone paakanga aradzikwa mhanyai munoudza vadzidzi vake –e kuti Kristo amuka muvafi aenda kuGareriya ndiko-o kwamuchandomuona \n" +
                "huyai muone Kristo amuka. \n" +
                "Huyai muone-e zvaainge areva huyai muone \n" +
                "Kristo amuka huyai muone Kristo mupenyu. \n\n" +
                "T: Huyai muone-e Huyai muone-e \n" +
                "Huyai muone-e paakange aradzikwa \n" +
                "huyai muone Kristo amuka, \n" +
                "amuka Kristo mupenyu. \n" +
                "(Huyai) muone-e Kristo amuka huyai \n" +
                "muone zvaainge areva. \n" +
                "(Huyai) muone-e Kristo amuka huyai \n" +
                "muone Kristo mupenyu. \n\n" +
                "Madetembo:\n\n" +
                "1. Mundovaudza aenda kuGareriya \n" +
                "ndiko kwamuchandomuona iri \n" +
                "ndiro-o dama rangu kunemi. \n\n" +
                "2. Vakakurumidza kubva paguva \n" +
                "zvongobatanidza kutya nokufara \n" +
                "kukuru nokuti Kristo amuka muvafi. \n\n" +
                "3. Vakamhanyira kundozivisa vadzidzi \n" +
                "vake kuti Kristo amuka mupenyu. \n\n" +
                "M: S/A: Vakasvika paari ndokumumbundira \n" +
                "vachimupfugamira nokumurumidza endai \n" +
                "munoudza-a vehama dzangu izvi. \n\n" +
                "B: Ndokumbundira tsoka dzake iye ndokuvati-i \n" +
                "regai kutya endai munoudza-a vehama dzangu \n" +
                "kuti vaende Gareriya ndiko kwamuchanondiona. \n\n" +
                "T: Vakamupfugamira-a ndokumbundikira tsoka \n" +
                "dzake-e iye Yesu ndokuti kwavari-i \n" +
                "endai munoudza hama dzangu izvi. \n\n" +
                "Madetembo:\n\n" +
                "1. Hezviya Yesu akasangana navo \n" +
                "ovakwazisa ivo vakamupfugamira. \n\n" +
                "B: ivo vakamupfugamira. \n\n" +
                "2. Vakasvika munyasi make ndokumbundikira \n" +
                "tsoka dzake-e iye Yesu \n\n" +
                "B: tsoka dzake-e iye Yesu.\n";
        // Spans attach to this builder only; hymnLyrics stays a plain String.
        Spannable wordToSpan = new SpannableStringBuilder(hymnLyrics);

        // These serve only as addends: 33 + 2 = 35 ends the bold after "21. Amuka Muvafi Afanoenda
        // Gareriya". The range 3 + 33 + 2 = 38 to 3 + 33 + 12 = 48 is the italic span over "S.
        // Kalombo", past the space, dash and space at 35 to 37.
        int chorusTitle = 33, verseTitle = 3;

        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, chorusTitle + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //make the hymn title bold
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), verseTitle + chorusTitle + 2, verseTitle + chorusTitle + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //make the composer's name italic
        // Enlarging 0 to 48 by 1.3 covers the whole title line up to its trailing space, on top of
        // the bold and italic spans, which combine.
        wordToSpan.setSpan(new RelativeSizeSpan(1.3f), 0, verseTitle + chorusTitle + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //make the heading larger

        // italicise sections of the lyrics
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 817, 828, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With the span above, the italic ranges 817 to 828, 1101 to 1890, 1892 to 1902 and 2530
        // to 2540 are absolute offsets counted by hand in hymnLyrics. Nothing recomputes them from
        // the text, so rewording any earlier line shifts them, and an end beyond the string's
        // length makes setSpan throw IndexOutOfBoundsException.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 1101, 1890, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This range begins two characters after the previous one ends, leaving 1890 and 1891
        // unstyled.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 1892, 1902, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 2530, 2540, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnsTextView.setText(wordToSpan);
        // Without a movement method the TextView would not scroll this long text on its own.
        hymnsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics to onCreateContextMenu so a long press opens the copy and share menu.
        registerForContextMenu(hymnsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        // Identifiers come from floating_context_menu; a true return ends dispatch for the handled
        // item.
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unknown ids fall back to the Fragment default, which leaves them to other handlers.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key along with the stored root view; this fires only while
        // registered, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restoring on every resume covers any preference changes made while this page was paused
        // and unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregistering here keeps onSharedPreferenceChanged, and its requireContext() call, from
        // running once the fragment leaves the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
