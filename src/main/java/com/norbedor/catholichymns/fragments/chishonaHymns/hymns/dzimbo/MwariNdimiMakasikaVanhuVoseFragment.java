/*
 * Presents hymn 591 in the shared hymn layout with bold, italic and enlarged parts and a
 * long-press menu to copy or share the words. All text work happens in onCreateView; the other
 * methods react to the context menu and to preference changes. The fragment is its own
 * SharedPreferences listener, registered in onResume and removed in onPause. Both paths restyle
 * the stored root view through ScreenAppearanceHelper.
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

public class MwariNdimiMakasikaVanhuVoseFragment extends Fragment implements SharedPreferences
        .OnSharedPreferenceChangeListener {

    /**
     * Plain text of the hymn, shared between onCreateView, which sets it, and
     * onContextItemSelected, which copies or shares it.
     */
    private String hymnLyrics;

    /**
     * Saved root view, passed to the appearance helper from onResume and
     * onSharedPreferenceChanged.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflates without attaching, leaving that to the fragment framework.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        //Initializing a TextView using findViewById method.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // the lyrics shown in the textView.

        hymnLyrics = "591. Mwari Ndimi Makasika Vanhu Vose – Fr. D.L.M. Marimbe\n" +
                "\n" +
                "M: S/A: Mwari ndimi makasika vanhu vose...\n" +
                "\n" +
                "M: S/A: Mwari ndimizve munovaponesa – ndimi – \n" +
                "makasika vanhu vose --- ingonzwaiwo; \n" +
                "ingonzwaiwo --- kuchema kwedu Mwari\n" +
                "\n" +
                "B: --- Ndimizve ndimi Mwari ndimi --- \n" +
                "Mwari ndimi --- makasika vanhu\n" +
                "vose --- ingonzwaiwo --- ingonzwaiwo \n" +
                "kuchema kwedu Mwari...\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari-i regererai mwana wenyu uyu \n" +
                "zvaakakutadziraii zvose...\n" +
                "\n" +
                "2. Mwana wenyu Yesu Kristo akatambudzika \n" +
                "muGetsemani kuti mwana wenyu uyu awane \n" +
                "upenyu husingaperi...\n" +
                "\n" +
                "3. Mwana wenyu Yesu Kristo akapurwa neshamhu, \n" +
                "kuti mwana wenyu uyu awane upenyu husingaperi.\n" +
                "\n" +
                "4. Mwana wenyu Yesu Kristo akafa pachipiyaniso \n" +
                "kuti mwana wenyu uyu awane upenyu husingaperi.\n" +
                "\n" +
                "5. Kristo Mambo wedu tisitsvireiwo \n" +
                "chichemo ichi kuna Mwari Baba Amen. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Regererai mwana wenyu uyu \n" +
                "zvaakakutadzirai --- zvose agare nemi ---\n" +
                "agare nemi Mambo-o --- agare nemi \n" +
                "Mambo-o --- mune tsitsi.\n" +
                "\n" +
                "B: Regererai mwana wenyu uyu \n" +
                "zvaakakutadzirai ... zvose ... chimuga\n" +
                "muchirai-I agare nemi mambo mune tsitsi.\n";

        // Creating a SpannableStringBuilder object to add text-styling options to the hymn lyrics.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(hymnLyrics);

        // Title offsets are end exclusive: 0 to 36 covers "591. Mwari Ndimi Makasika Vanhu Vose",
        // then 36 to 38 is the plain space, dash and space.
        spanBuilder.setSpan(new StyleSpan(Typeface.BOLD),0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 39 to 57 is the 18 characters of the composer part, ending where the first newline
        // begins.
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC),39, 57,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales 0 to 57, the title line without its newline, to 1.3 times the text size.
        spanBuilder.setSpan(new RelativeSizeSpan(1.3f),0, 57,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Like every span here, this range is a fixed count of characters into hymnLyrics.
        // Altering an earlier line shifts the styled text, and an end past the string length makes
        // setSpan throw IndexOutOfBoundsException.
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 356, 368,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The widest italic range, 255 characters from 803 to 1058.
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 803, 1058,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // formatted Spannable text here.
        textView.setText(spanBuilder);

        // enabling scrollbar here.
        textView.setMovementMethod(new ScrollingMovementMethod());

        //This enables the context menu to work with the TextView where the hymn lyrics are displayed.
        registerForContextMenu(textView);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource supplies the copy_hymn and share_hymn items matched in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Item ids are compared in order. A match returns true; otherwise the superclass result,
        // false by default, is returned.
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the unstyled String rather than the spanned text shown on screen.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delivered only between onResume and onPause, when the fragment is attached and view
        // holds the inflated layout.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Uses the same default preferences instance that onPause unregisters from.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved look on every resume, since no callback arrives while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener on each pause so changes stop reaching this page until it resumes.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
