/*
 * Shows one hymn as a single styled, scrollable block of text, with copy and share actions in a
 * long-press menu. onCreateView inflates the shared hymn layout and builds the lyrics string. It
 * then marks fixed character ranges as bold, italic or larger and hands the result to the
 * TextView. The plain string is kept in a field so the menu actions send unstyled text. The
 * inflated root is kept so appearance preferences can be applied to it later, and the preference
 * listener is attached only between onResume and onPause, while the page is in the foreground.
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

/**
 * The fragment is its own preference listener, so the same instance is registered in onResume and
 * removed in onPause.
 */
public class KangiyikuswelaLuthoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and read by the copy and share actions; the spans live only in the
     * builder, so the copied or shared text carries no bold or italic.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so preference changes and onResume can restyle the page;
     * it stays null until onCreateView has run.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "233. Kangiyikuswela Lutho\n" +
                "\n" +
                "Chorus: INkosi ingumalusi, \n" +
                "malusi wami, malusi wami \n" +
                "\n" +
                "Bass: Angiyikuswela  (2x) \n" +
                "\t\t\t\t Angiyikuswela lutho, \n" +
                "\t\t\t\t zonk\u2019insuku zok\u2019hamba \n" +
                "\t\t\t\t kwami.  (2x) \n" +
                "\n" +
                "1. Ingalusela emadlelweni aluhlaza, \n" +
                "emadlelweni amahle! \n" +
                "\n" +
                "2. Ingisa endaweni elamanzi, \n" +
                "elamanzi amahle! \n" +
                "\n" +
                "3. Ingiholela endleleni zokulunga, \n" +
                "ngenxa yebizo layo. \n" +
                "\n" +
                "4. Ivuselela umphefumulo wami, \n" +
                "iwuvuselela ngokholo. \n" +
                "\n" +
                "5. Noma ngidabula esihotsheni, \n" +
                "esihotsheni esimnyama. \n" +
                "\n" +
                "6. Angiyikwesaba okubi, ngoba \n" +
                "wena ulami, ngoba wena ulami. \n" +
                "\n" +
                "7. Intonga yakho lodondolo lwakho \n" +
                "kuyangivikela Nkosi. \n" +
                "\n" +
                "8. Uyalungisa itafula phambi kwami\n" +
                "laphansi kwezitha zami.\n" +
                "\n" +
                "9. Ugcoba ikhanda lami ngamagcobo, \n" +
                "alephung\u2019elimnandi. \n" +
                "\n" +
                "10. Umganu wami ugcwele uyaphuphuma, \n" +
                "uphuphum\u2019okumnandi. \n" +
                "\n" +
                "11. Impela okuhle lesihawu sakho, \n" +
                "kuyang\u2018ilandela, zonk\u2019insuku. \n" +
                "\n" +
                "12. Insuku zonke zokuhamba kwami, \n" +
                "ngithembel\u2019eNkosini. \n" +
                "\n" +
                "13. Ngiyakuhlala endlini yeNkosi, \n" +
                "kuze kube nininini. \n" +
                "\n" +
                "(Hubo 23) \n" +
                "P. Dlamini";

        // Styling the text into a spannable string
        SpannableStringBuilder contentString = new SpannableStringBuilder(hymnLyrics);
        // Bold covers exactly the title line: "233. " is 5 characters and "Kangiyikuswela Lutho"
        // is 20, so index 25 is the first newline and stays unstyled.
        contentString.setSpan(
                new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic starts at 27, just after the blank line, and ends at 182, the newline after
        // "kwami.  (2x) ", which covers the chorus and bass parts; setSpan throws if an end passes
        // the text length.
        contentString.setSpan(
                new StyleSpan(Typeface.ITALIC), 27, 182, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Counting from the end keeps this span on the closing lines even if verses change: "(Hubo
        // 23) " with its newline is 11 characters and "P. Dlamini" is 10, giving 21.
        contentString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                contentString.length() - 21,
                contentString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Making the hymn number a little larger
        contentString.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                25,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Setting hymn text
        lyricsTextView.setText(contentString);

        // Allowing for scrolling on text view
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registering for a floating context menu
        registerForContextMenu(lyricsTextView);

        return view;
    }

    // Leveraging on copy and share features by use of a floating context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        // Lets the base class run its own handling before this fragment's items are added.
        super.onCreateContextMenu(menu, v, menuInfo);
        // Displaying the floating context menu on longPress
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The ids checked here come from the menu inflated in onCreateContextMenu.
        if (item.getItemId() == R.id.copy_hymn) {
            // Copying hymn to clip board if copy option in menu is selected
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Returning true marks the selection as handled.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Sharing hymn if share option in menu is selected
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any id not matched above goes to the base implementation.
        return super.onContextItemSelected(item);
    }

    // Methods used to manage the page appearance preferences
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for each changed key while registered; the helper receives the key and the view
        // saved in onCreateView, so it can act on the one setting that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Each registration here is matched by a removal in onPause, so the listener is active
        // only while the fragment is resumed.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance on every resume, because changes made while paused never
        // reached the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The removal must name the same instance that onResume registered.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
