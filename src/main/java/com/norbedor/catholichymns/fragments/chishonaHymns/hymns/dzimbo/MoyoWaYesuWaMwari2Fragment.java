/*
 * Shows hymn 447 as a scrollable, partly styled page and offers copy and share from a long-press
 * menu. onCreateView inflates the shared hymn layout, stores the lyrics in hymnLyrics, wraps them
 * in spans at fixed character positions and registers the text view for the context menu.
 * onContextItemSelected passes the unstyled hymnLyrics to Common for copying or sharing. Between
 * onResume and onPause the fragment listens to the default shared preferences and hands each
 * change, with the saved root view, to ScreenAppearanceHelper; onResume also reapplies the stored
 * appearance.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class MoyoWaYesuWaMwari2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle it on later
     * preference changes; it is null until onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics with no spans; copy and share read this string, so bold, italic and size
     * styling never reach the clipboard or the shared message.
     */
    private String hymnLyrics;

    /**
     * The framework recreates fragments through this no-argument constructor, so the page must
     * build everything in onCreateView and not from constructor arguments.
     */
    public MoyoWaYesuWaMwari2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "447. Moyo WaYesu waMwari – L. Kaseke\n" +
                "\n" +
                "M: S: Moyo waYesu waMwari\n" +
                "\n" +
                "V: S/A: Pindurai vatadzi nunurai vanofa \n" +
                "moyo waYesu waMwari buritsai mweya \n" +
                "iri mupurigatoriyo\n" +
                "\n" +
                "B: --- Pindurai vatadzi --- nunurai --- \n" +
                "moyo waYesu waMwari buritsai mweya iri \n" +
                "mupurigatoriyo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kwaziwai mununuri wangu, kwaziwai\n" +
                "\n" +
                "2. Yesu makanakisa ndidavirei\n" +
                "\n" +
                "3. Ndinoziva kana ndikafa norutadzo \n" +
                "runouraya ndicharasirwa kumoto muzhinji \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndinoziva ndinofa, asi handizivi riniko, \n" +
                "handizivi kupiko, handizivi seiko \n" +
                "\n" +
                "B: --- Ndinoziva ndinofa, asi handizivi riniko, \n" +
                "handizivi kupiko, handizivi seiko\n";

        // Span positions below are character indices into hymnLyrics, with the end index excluded;
        // in the heading, index 24 is the space before the dash, so 0 to 24 bolds the number and
        // title, and 27 to 36 italicises the credit up to the newline at index 36.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // bold title, italic composer, enlarged heading; italic section heading and chorus
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One size span covers both the title and the credit, so both render at 1.3 times the base
        // size while the bold and italic spans overlap it.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Any edit to the text before a span's start shifts the text it covers, and an end index
        // past the string's length makes setSpan throw.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 258, 270, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 416, 593, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
        // Lets the text view scroll its own content by dragging, without an outer scroll
        // container.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // From here on, a long press on the lyrics calls onCreateContextMenu below.
        registerForContextMenu(textView);


        return view;
    }

    /**
     * Builds the long-press menu with the activity's inflater; the copy and share item ids it
     * defines are the ones onContextItemSelected checks.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true once copy or share has run, which ends the dispatch; any other id goes to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Called only while the fragment is resumed, because onResume registers it and onPause
     * unregisters it; the key tells the helper which setting to apply to the saved view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registers the listener and then restores the stored appearance, so the page reflects
     * settings changed while the listener was off.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Pairs with onResume, so no preference callback reaches a paused fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(this);
    }
}
