/*
 * Shows one fixed hymn, labelled D66, in the shared hymn-page layout. onCreateView fills the
 * header and a scrollable lyrics view, makes the title line bold and larger, and registers both
 * views for a long-press menu. That menu has copy and share items, and both hand the plain lyrics
 * string to Common. Between onResume and onPause the fragment listens to the default
 * SharedPreferences and passes each change, with the inflated view, to ScreenAppearanceHelper. The
 * view and lyrics fields are set in onCreateView and then read by the menu and preference
 * callbacks.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class UriChavangereChidyoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the preference callbacks can work on the page after
     * onCreateView returns; it stays null until onCreateView runs.
     */
    private View view;
    /**
     * Plain lyrics, title line included; it is the base of the styled display and also the exact
     * text that is copied or shared.
     */
    private String hymnLyrics;

    /**
     * The framework rebuilds fragments through this constructor, so it must stay public and take
     * no arguments.
     */
    public UriChavangereChidyoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout,container,false);

        TextView hymnNumber = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        hymnNumber.setText("D66");
        // Lines are joined with \n and the title is the first line; the span offsets below count
        // characters from the start of this string, so editing the title means updating them.
        hymnLyrics = "Uri Chavangere Chidyo\n" +
                "\n" +
                "Uri chavangere chidyo \n" +
                "Mwari idi munhu idi \n" +
                "Iwe wakabva kudenga \n" +
                "Ndiwe wakatiponesa\n" +
                "\n" +
                "Sakramende riri sande \n" +
                "Kwazvo ndinokunamata \n" +
                "Mumwoyo wose ndinoti \n" +
                "Ukudzwe iwe narini\n" +
                "\n" +
                "Uri ndiro yegirasiya \n" +
                "Nzvimbo apo unogara \n" +
                "Nokusangana nesuvo \n" +
                "Mwari wakanaka kwazvo\n" +
                "\n" +
                "Chingwa chedi chokudenga \n" +
                "Iwe uri kutigutsa\n" +
                "Tiri varombe nenzara \n" +
                "Tinofa tisabatsirwa\n" +
                "\n" +
                "Uri mushonga womweya \n" +
                "Inorwara namatadzo \n" +
                "Pfuma huru usarambe \n" +
                "Kuzvipa kunesu\n" +
                "\n" +
                "Uya nokundichenesa \n" +
                "Mweya ugere kusvipa \n" +
                "Neropa rako ratsvuka \n" +
                "Dzima moto woruchiva\n" +
                "\n" +
                "Panguva yokufa kwedu \n" +
                "Usanonoke kunesu \n" +
                "Kuuya tiende newe \n" +
                "Kudenga tifare tose\n";

        SpannableStringBuilder mainSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //adds bold text first title of the hymn
        StyleSpan boldStyleTitle = new StyleSpan(Typeface.BOLD);
        // End offset 21 is the length of "Uri Chavangere Chidyo" (indices 0 to 20), so the span
        // stops before the first newline; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // out of the span.
        mainSpannableStringBuilder.setSpan(boldStyleTitle,
                0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the same 0 to 21 range to 1.3 times the TextView's base text size, so the title
        // keeps its size relative to that base.
        mainSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The builder is passed as a Spanned, so the bold and size spans reach the TextView.
        hymnLyricsContainer.setText(mainSpannableStringBuilder);
        // Lets the TextView scroll its own text when the lyrics are longer than the view.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on either the number or the lyrics opens the menu built in
        // onCreateContextMenu.
        registerForContextMenu(hymnNumber);
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Both registered views get the same menu, because the View argument is never checked.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share both receive the unstyled hymnLyrics, so the bold and size spans are not
        // included.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Returning true marks the item as handled, so the selection is not passed on.
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any other item id falls back to the Fragment default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for every changed key while the fragment is registered; the key is passed to the
        // helper unfiltered, together with the root view kept from onCreateView.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key
        );
    }

    @Override
    public void onResume() {
        // Changes made while paused are not heard, so the restore call after registration brings
        // the page up to date on each resume.
        super.onResume();

        //listen for preference changes while this page is shown and update the layout when they change
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This registration is paired with the removal in onPause, so callbacks only arrive while
        // the fragment is resumed and requireContext can find its context.
        preferences.registerOnSharedPreferenceChangeListener(this);

        //apply the saved appearance preferences
        ScreenAppearanceHelper
                .restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Uses the same default preferences instance as onResume, so the unregister matches that
        // registration.
        super.onPause();
        //remove the listener again, when not on page we dont need it
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);

    }
}
