/*
 * Displays a Chishona hymn as a scrollable, partly styled text page with a copy/share context
 * menu. onCreateView inflates the common hymn layout, builds the lyrics, applies bold, italic and
 * size spans at fixed char offsets, and registers the text for long-press. The menu handlers send
 * the stored plain lyrics to shared helpers. The page look is driven by default shared
 * preferences: it is restored in full on each resume and adjusted per key while the fragment is
 * resumed and listening.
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

//This class shows the hymn lyrics of "Mwari Munyaradzi Wavanhu Vose" hymn in Chishona
public class MwariMunyaradziWavanhuVoseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and reused by both appearance calls, which need the whole page and not
     * just the lyrics TextView.
     */
    private View view;
    /**
     * Kept as a field so the menu handler can reach the text after onCreateView returns; it holds
     * no styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Inflate the layout for this fragment and find the TextView
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView mwariMunyaradziWavanhuVoseTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Display the hymn lyrics(with diff. font type for chorus, hymn name and hymn group) and make the TextView scrollable
        hymnLyrics = "586. Mwari Munyaradzi Wavanhu Vose – T. Samwoyo\n\n" +
                "M: Mwari munyaradzi wavanhu vose\n\n" +
                "V: S/A: Yesu makanakisa --- tsime \n" +
                "rechido-o Baba vetsitsii, \n" +
                "makaratidza-a --- vatadzi isu \n" +
                "vatadzi hupfumi hwe mwoyochena wenyu\n\n" +
                "B: --- Makanakisa tsime rechido-o-o \n" +
                "Baba vetsitsi, isu vatadzi, isu vatadzi, \n" +
                "hupfumi hwe mwoyochena wenyu\n\n" +

                "Madetembo:\n\n" +
                "1. Tinotenda kwazvo kudzika kwamakatiitira \n" +
                "sakaramende sande rea-tari\n\n" +
                "2. Zvino isu tinoda kuripira mhosva idzo dzose\n\n" +
                "3. Tinozvipira kumwoyo wenyu musande \n" +
                "isu nazvose zvatina-zvo \n\n" +
                "4. Tichibatsirwa negirasiya renyu \n" +
                "tinozokurudzira vamwe kuti vanamate \n" +
                "vanamate mwoyo wenyu musande\n\n" +
                "5. Tinopira kunemi mabasa ose akanaka \n" +
                "atakaita atinozoita\n\n" +

                "Chorus:\n\n" +
                "All: Musakaramende iri rechidoo, \n" +
                "mwoyo wenyu wakanakisa, wakaitwa mute matema, \n" +
                "wakaitwa mutematema, nokutadza kwavanhu vose\n";

        // Title "586. Mwari Munyaradzi Wavanhu Vose" is 34 chars, so bold is 0–34. " – " takes
        // 34–37, with the en dash as a single char, and "T. Samwoyo" takes 37–47 in italics. The
        // 1.3× size covers 0–47.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 37, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        ssb.setSpan(relativeSizeSpan, 0, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed offsets for the two italic blocks further down; they only line up with the text as
        // written, and an end past the string length throws in setSpan.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 321, 333, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 680, 815, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mwariMunyaradziWavanhuVoseTextView.setText(ssb);
        // Scrolling is handled by the TextView itself through this movement method.
        mwariMunyaradziWavanhuVoseTextView.setMovementMethod(new ScrollingMovementMethod());

        //Register context menu for the hymn layout
        registerForContextMenu(mwariMunyaradziWavanhuVoseTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The floating context menu offers the copy_hymn and share_hymn items checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only these two ids are handled here; anything else gets the superclass default.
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
        // Fires only while registered, so the fragment is attached and requireContext() does not
        // throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // The full restore covers settings changed elsewhere while this page was paused and
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here keeps preference callbacks from reaching a page that is no longer in
        // front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
