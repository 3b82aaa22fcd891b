/*
 * Shows one hymn whose chorus is written out once and later marked by short repeats, as styled,
 * scrollable text, with copy and share in a long-press menu. onCreateView inflates the shared hymn
 * layout and stores the plain lyrics and root view. It then gives the TextView a copy with bold,
 * italic and size spans. Menu actions pass the plain lyrics to Common. Preference changes and each
 * resume pass the root view to ScreenAppearanceHelper, and the listener is registered only between
 * onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class NgiyakholwaNgiyakholwaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics for copy and share; null until onCreateView sets it.
     */
    private String hymnLyrics;
    /**
     * Inflated root view used by both ScreenAppearanceHelper calls.
     */
    private View view;

    public NgiyakholwaNgiyakholwaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout,
                container, false);
        //set hymn lyrics
        TextView lyricsContainer = view.findViewById
                (R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "268. Ngiyakholwa, Ngiyakholwa (132)\n\n" +
                "Chorus: Ngiyakholwa, ngiyakholwa, \n" +
                "ngiyakholwa, ngiyakholwa, \n" +
                "Ngiyakholwa, \n" +
                "Oh ngiyakholwa, (2x) \n" +
                "ngiyakholwa, ngiyakholwa. \n\n" +
                "KuNkulunkulu uMninimandla onke... \n" +
                "UMdali wezulu lomhlaba... \n" +
                "LakuJesu Krist’iNdodana yakhe eyodwa...\n" +
                "Owemulwa, ngamandla kaMoya oNgcwele... \n" +
                "Wazalwa liVirigo uMariya... \n" +
                "Wahlutshwa ekubuseni kukaPonsiyo \n" +
                "Philathu... \n" +
                "Wabethelwa esiphambanweni... \n" +
                "Wafa wangcwatshwa... \n" +
                "Wehla waya kwaba\ufb01leyo... \n\n" +
                "Chorus:... \n\n" +
                "Ngelanga lesithathu wabuya \n" +
                "wavuka ekufeni... \n" +
                "Wakhwela waya ezulwini... \n" +
                "Uhlezi esandleni sokunene sikaYise... \n" +
                "Lapho azavela khona... \n" +
                "Ezothetha amacala... \n" +
                "Abaphilayo laba\ufb01leyo... \n\n" +
                "Chorus:... \n\n" +
                "Ngiyakholwa kuMoya oNgcwele... \n" +
                "IBandla eliNgcwel’eliKhatholika... \n" +
                "Ukumanyana kwabangcwele... \n" +
                "Ukuthethelelwa kwezono... \n" +
                "Ukuvuka komzimba ekufeni... \n" +
                "Lokuphila okulaphakade. Amen. \n\n" +
                "Chorus:...\n\n" +
                "E. Composer";

        // "268. Ngiyakholwa, Ngiyakholwa (132)" is 35 chars, so bold and size cover 0 to 35. The
        // full chorus starts at 37 after two newlines. Its five lines run 35, 27, 14, 22 and 25
        // chars plus a space, so the span ends at 161, just before the final line break. The spans
        // at 460 and 657 mark later "Chorus:..." lines. The last span counts back 24 chars: the
        // 12-char "Chorus:...\n\n", the 11-char name line and one newline before them.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        //set bold for the hymn number and title
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //set italic for the chorus and its repeats
        //first
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37,
                161, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //second
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 460,
                472, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //third
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 657,
                670, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //fourth, together with the composer's name
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), stringBuilder.length() - 24,
                stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //increase size relative to the original span
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0,
                35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The TextView shows the spans, while hymnLyrics keeps the text without them.
        lyricsContainer.setText(stringBuilder);
        //make the textview scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        //register the textview for floating context Menu
        registerForContextMenu(lyricsContainer);
        return view;
    }

    /**
     * Uses the activity's MenuInflater to add the copy/share items each time the registered lyrics
     * view is long-pressed.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true only for the copy and share ids; anything else goes to the Fragment default.
     * Both branches pass the plain lyrics, so shared text has no formatting.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Runs only while the listener is registered, between onResume and onPause, when
     * requireContext() succeeds and view is set; the changed key is forwarded to the helper.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set up a listener whenever a key changes
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Restores appearance on every resume after registering, using the view set in
        // onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Balances the registration made in onResume so no preference callbacks arrive while
        // paused.
        super.onPause();
        //unregister the called back so that it won't be notified every time a key is changed
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
