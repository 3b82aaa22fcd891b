/*
 * Displays one long hymn with titled parts as scrollable styled text, with long-press copy and
 * share of the plain lyrics. The root view and the lyrics are saved in onCreateView. The menu
 * handler and the preference listener use them afterwards. The listener is registered only while
 * the fragment is resumed, and each resume reapplies the stored appearance before the user sees
 * the page.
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

public class YesuAnosvinudzaMesoABatimeoFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, needed by the appearance helper after onCreateView returns.
     */
    private View view;
    /**
     * Unspanned lyrics used for copy and share.
     */
    private String hymnLyrics;


    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // attachToRoot is false; the fragment framework attaches the view to the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are char indices into this string. Each \n, tab and en dash counts as
        // one char, so changing the tab-and-space indentation or any wording before a range moves
        // that range.
        String lyrics = "1133. Yesu Anosvinudza Meso ABatimeo – B. Muzadzi\n" +
                "\n" +
                "Part A:\n" +
                "\n" +
                "M: S/A: Yesu anosvinudza \n" +
                "meso aBatimeo paJeriko\n" +
                "\n" +
                "V: S/A: Zvino Yesu navadzidzi \n" +
                "vake nechita chikuru chavanhu, \n" +
                "vakasvika muguta reJeriko,\n" +
                "kuzoti vava kubudamo, \n" +
                "Batimeo mwana waTimeo, \n" +
                "akanga ari bofu ari rombe \n" +
                "akanga agere panzira.\n" +
                "\n" +
                "B: --- Yesu navadzidzi \n" +
                "vake nechita chikuru, \n" +
                "vakasvika muguta reJeriko,\n" +
                "vava kubudamo Batimeo, \n" +
                "mwana waTimeo, akanga \n" +
                "ari rombe, akanga \n" +
                "agere panzira.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Paakanzwa kuti ndiYesu \n" +
                "weNazareta, akatanga \n" +
                "kudaidzira achiti\n" +
                "\n" +
                "2. Vanhu vazhinji vaitevera Yesu, \n" +
                "vakamuraira kuti anyarare \n" +
                "asi iye ndokuramba, \n" +
                "achidaidzira kwazvo achiti\n" +
                "\n" +
                "3. Usatya haoko simuka \n" +
                "ari kukudaidza\n" +
                "\n" +
                "S/A: Yesu mwana – waDaviti, \n" +
                "ndinzwireiwo tsitsi \n" +
                "Mwana waDaviti, \n" +
                "ndinzwireiwo tsitsi\n" +
                "\n" +
                "B/T: --- Mwana waDaviti Yesu, \n" +
                "ndinzwireiwo tsitsi\n" +
                "\n" +
                "Part B:\n" +
                "\n" +
                "S/A: Akasimuka ndokuenda \n" +
                "kwaiva naYesu, \n" +
                "Yesu ndokuti kwaari\n" +
                "\n" +
                "All: Unoda kuti ndikuitirei:\n" +
                "\n" +
                "All: Changamire kuti ndione, \n" +
                "itaiwo kuti ndione, changamire \n" +
                "itaiwo kuti ndione (x2)\n" +
                "\n" +
                "Part C: \n" +
                "\n" +
                "M: S/A: 1. Munesu Tenzi munesu\n" +
                "\t\t\t\t    2. Tenzi munesu\n" +
                "\n" +
                "V: S/A: Munesu Tenzi munesu \n" +
                "itai kuti tione munesu-u \n" +
                "Tenzi itai kuti tione\n" +
                "\n" +
                "B/T: Tenzi munesu itai \n" +
                "kuti tione munesu Tenzi \n" +
                "munesu itai kuti tione\n" +
                "\n" +
                "a) Nokutenda kwake Batimeo \n" +
                "\t  akabva aona pakarepo \n" +
                "\t  akatevera Yesu – Tenzi munesu\n" +
                "\n" +
                "b) Tenzi munesu\n";

        hymnLyrics = lyrics;

        // Spans live on this builder only. Bold 0 to 36 covers "1133. Yesu Anosvinudza Meso
        // ABatimeo", up to the space before " – ".
        SpannableStringBuilder builder = new SpannableStringBuilder(lyrics);

        // Bold title, italic composer, enlarged heading; italic part and section labels
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " is 36 to 38, so 39 to 49 is "B. Muzadzi", ending before the title's newline.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 39,
                49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), 0,
                49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 49 is the title's newline and 50 is the blank line. "Part A:" runs from 51 to 57,
        // with a newline at 58 and another blank line at 59, so this range is that heading with
        // the newlines around it.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 50,
                60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A twelve-char range. An insertion earlier in the string moves it silently, leaving
        // italics on the wrong words without any error.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 452,
                464, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ten-char range, and the next is also ten. Both sit after most of the text, so nearly
        // any edit to the lyrics requires recounting them.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 823,
                833, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The highest end used here is 1022. It must not exceed the string's length, or setSpan
        // throws IndexOutOfBoundsException.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 1012,
                1022, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(builder);

        // Lets the TextView scroll this long text by touch inside its own bounds.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics.
        registerForContextMenu(lyricsContainer);

        return view;

    }


    /**
     * Inflates the shared floating menu, whose copy_hymn and share_hymn ids the handler matches.
     */
    @Override
    public void onCreateContextMenu(
            ContextMenu menu,
            @NonNull View v,
            ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    /**
     * Copy and share return true as handled. Every other id is passed to the superclass, which
     * returns false by default.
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
     * Runs only between onResume and onPause, when view has already been set by onCreateView.
     */
    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences,
            String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is added here and removed in onPause, so it is attached only while the
        // fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies stored settings on each resume, covering changes made while no listener was
        // attached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
