/*
 * Shows one hymn as a styled, scrollable page and exposes copy and share of its raw text through a
 * long-press context menu. Styling is applied once in onCreateView: a SpannableStringBuilder wraps
 * the lyrics literal and receives bold, italic and size spans at fixed character positions. The
 * inflated root view and the lyrics string are stored in fields and shared with the later
 * callbacks. Preference-driven appearance follows the lifecycle: listen and restore in onResume,
 * stop listening in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class KoMunotambudzikaNemhosvaYeyiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, reused by the appearance helper on resume and on every preference change.
     */
    private View view;
    /**
     * Raw lyrics kept apart from the spans, so copied or shared text carries no formatting.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "199. Ko Munotambudzika Nemhosva Yeyi \u2013 F. T. Dzikwa\n\nM: Ko munotambudzika nemhosva yeyi\n\nV: S/A: Ko munotambudzika muchidaro \nnemhosva yeiko-o Mibvunzo yakadaro \ninomukireiko mupfungwa dzenyu \nOnai maoko angu aya, onai tsoka dzangu \nndidzodzi Munotambudzika nemhosva yeiko \n\nB: Munotambudzika nemhosva yeiko-o\nKo mibvunzo inomukireiko mupfungwa dzenyu \nMaoko angu aya, tsoka dzangu ndidzodzi \nMunotambudzika nemhosva yeiko\n\nMadetembo:\n\n1. Ipapo akabva azarura pfungwa \ndzavo kuti vanzwisise magwaro\n\n2. Yesu ndokuti kwavari izvi ndizvo \nzvakanyorwa kuti Kristo achatambudzika \nagomuka mukufa nezuva rechitatu\n\n3. Uye kuti kupinduka nokuregererwa \nkwezvitadzo zvigoparidzirwa kundudzi \ndzose dzavanhu, kuparidza ikoko \nkuchitanga muJerusarema\n\n4. Imi ndimi zvapupu zvezvinhu izvozvi\n\n5. Inzwai ini ndini ndichandokutumirai \nzviya zvamakatsidzirwa naBaba wenyu \n\n6. Asi imi rambai mugere muguta muno, \nkusvikira mazogarwa nesimba iroro \nrinobva kumusoro-soro\n\nChorus:\n\nS/A: Aya ndiwo mashoko andaikuudzai, \nzvose zvinofanirwa kuitika zvakanyorwa \npamusoro pangu mumurairo waMoses \nnomuzvinyorwa zvamaprofita, nomunziyoo\n\nB: Mashoko andaikuudzai ndichiti --- \nzvinofanira kuitika-a zvinofanira\nkuitika nomuzvinyorwa zvamaprofita \nnomunziyoo\n";
        // The builder holds its own copy of the characters for display; hymnLyrics stays unchanged
        // for the menu actions.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 36 covers "199. Ko Munotambudzika Nemhosva Yeyi". The end index is exclusive, so
        // the space at 36 is not bold.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                36,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, en dash and space at 36 to 38, the 12-character composer credit runs
        // from 39 to 51.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                39,
                51,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The 1.3 size span runs from 0 to the end of the credit at 51, enlarging title and credit
        // as one line.
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                51,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 423 to 436 covers the Madetembo: heading at 424 to 434 plus the line breaks around it.
        // Inserting even one character earlier in the literal moves this range off the heading.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                423,
                436,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 957 is the line break just before "Chorus:" and the span runs on to 1238 through the
        // chorus lines. The end must stay within the literal's length or setSpan throws.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                957,
                1238,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        hymnTextView.setText(spannableStringBuilder);
        // Allows the lyrics to scroll within the TextView when they exceed its height.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Needed for the long-press menu; without it onCreateContextMenu is never called for this
        // view.
        registerForContextMenu(hymnTextView);
        return view;
    }

    // long press context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared menu resource that supplies the copy_hymn and share_hymn items
        // handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true stops further dispatch of this selection; unmatched items go to the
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
        // Passes the key that changed, the shared preferences and the stored root view to the
        // helper; this runs only while the listener is registered between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // The listener is inactive while paused, so restoring here re-applies anything saved in
        // the meantime.
        super.onResume();
        // register SharedPreference OnChangeListener to react to preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // restore user's saved hymn appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume so the listener is not added twice or left
        // attached after the page goes to the background.
        super.onPause();
        // unregister SharedPreference OnChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
