/*
 * Shows one hymn in a scrollable text view, styles its heading and two later ranges with spans,
 * and offers copy and share actions on long press. onCreateView inflates the layout, builds the
 * styled text and keeps both the root view and the plain lyrics in fields. The context menu
 * handlers later read hymnLyrics, and the preference handlers pass the stored view to
 * ScreenAppearanceHelper. Appearance changes apply live only between onResume, which registers the
 * listener and reapplies saved settings, and onPause, which removes the listener.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class HandireviKutiIniNdakatobudiriraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * onCreateView has returned; it is null before then.
     */
    private View view;

    /**
     * Unstyled lyrics, set in onCreateView and read by the copy and share actions, so those
     * actions pass on plain text without the spans added below.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        final TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts characters from the start of this string, so adding or
        // removing a character before a range changes what that range covers.
        hymnLyrics = "102. Handirevi Kuti Ini Ndakatobudirira – M. Matondo\n" +
                "\n" +
                "M: Handirevi kuti ini ndakato-budirira \n" +
                "\n" +
                "V: B: Ini ndatogarwa --- ndatogarwa \n" +
                "naKristo, ndatogarwa naKristo, \n" +
                "ndichamhanyira ndichamhanyira, \n" +
                "ndichikanganwa zva-nda-kaita shure, \n" +
                "kuti ndigopihwa mubairo unodanidzirwa \n" +
                "naMwari kuhu-penyu hwokudenga.\n" +
                "\n" +
                "S/A: Ini ndatogarwa naKristo, \n" +
                "ini ndatogarwa naKristo, ini \n" +
                "ndichamhanyira kuchinangwa, \n" +
                "ndichikanganwa zva-nda-kaita shure, \n" +
                "kuti ndigopihwa mubairo unodanidzirwa \n" +
                "naMwari kuhu-penyu hwokudenga.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Handisati ndave munhu akarurama, \n" +
                "ndinoramba ndichiedza.\n" +
                "\n" +
                "2. Isu tose tave vanhu, vanhu \n" +
                "vakuru mune zvinhu zvomweya.\n" +
                "\n" +
                "3. Kana vamwe venyu vachinge, vane \n" +
                "dzimwe pfungwa, Mwari vachaisa \n" +
                "zvinhu izvozvo pachena.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Zvino ngatirambe takananga mberi, \n" +
                "takabatisisa iwoyu murairo chete, \n" +
                "wakatisvitsa, patave zvino.\n" +
                "\n" +
                "B: --- Ngatirambe, ngatirambe takananga, \n" +
                "takabatisisa takabata murairo\n" +
                "woururami, wakatisvitsa patave zvino.\n";
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        final StyleSpan styleSpanBold = new StyleSpan(Typeface.BOLD); // Span to make text bold
        final StyleSpan styleSpanItalic = new StyleSpan(Typeface.ITALIC); // Span to make text italic
        // A factor of 1.3 scales the covered text relative to the view's size; for example, 18sp
        // text would draw at about 23.4sp.
        final RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f); // Span to increase text size

        // Offsets 0 to 39 cover "102. Handirevi Kuti Ini Ndakatobudirira". The " – " takes offsets
        // 39 to 41, so 42 to 52 covers the ten characters after it. The size span runs from 0 to
        // 52, which is the whole first line without its newline.
        sb.setSpan(styleSpanBold, 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(styleSpanItalic, 42, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(sizeSpan, 0, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // New StyleSpan objects are needed here because setting an already attached span again
        // only moves it, so reusing styleSpanItalic would remove the italic at 42 to 52. setSpan
        // throws if an end passes the text length, and these fixed ends rely on the string staying
        // at least 951 characters long.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 500, 512, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 728, 951, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(sb);
        // Lets the TextView scroll its own text by touch.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Without this call, a long press on the lyrics would never reach onCreateContextMenu.
        registerForContextMenu(lyricsContainer); // Register the lyrics view for the floating context menu

        return view;
    }

    /**
     * Method to give context menu items in the fragment
     *
     * @param menu The menu to add items to
     * @param v    The view the context menu should be attached to
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the items from floating_context_menu; their ids copy_hymn and share_hymn are the
        // ones matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true once copy or share has run, which marks the selection as handled; any other
     * item id is passed to the superclass.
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
     * Runs only while registered, between onResume and onPause, and forwards the changed key and
     * the stored root view so the helper can update the page.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this); // Register a change listener
        // Reapplies the saved settings on every resume, because changes made while the fragment
        // was paused were not heard by the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume, so no preference callback calls requireContext
        // while the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this); // Unregister the change listener
    }
}
