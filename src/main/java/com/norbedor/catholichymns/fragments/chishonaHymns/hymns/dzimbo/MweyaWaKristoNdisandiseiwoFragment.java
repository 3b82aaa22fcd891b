/*
 * Presents hymn 660 as scrollable styled text and lets the user copy or share its raw lyrics
 * through a long-press menu. During creation the fragment stores its root view and lyric string.
 * The menu callback uses the string, and the preference callbacks pass the view to
 * ScreenAppearanceHelper. Preference events are received only between onResume and onPause, and
 * appearance is restored on every resume.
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

public class MweyaWaKristoNdisandiseiwoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root layout kept so appearance changes can reach it after creation; it is assigned before
     * the first onResume.
     */
    private View view;
    /**
     * Source text for copy and share; the spans are added to a separate builder, so this string
     * stays plain.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "660. Mweya WaKristo Ndisandiseiwo \u2013 L. Kaseke\n\nM: S: Mweya waKristo ndisandiseiwo\n\nV: All: Mweya waKristo ndisandiseiwo, \nmuviri wake ndiponeseiwo, \nnomweya wangu nditevedze Kristo, \nmuviri wangu umuitire\n\nMadetembo:\n\n1. Ropa raKristo kunwa kusande-e \nzadzisai mwoyo ugofarawo \n\n2. Mvura inobva mudivi rake \nngaisukise matadzo angu \n\n3. Ndarukutika ndotsvage simba \npanemi Yesu muchirwadziwa \n\n4. Ndinotizira maronda enyu-u \nndiwo mapako ndozogaramo \n\n5. Yesu wadiwa ndinokumbira \nkusarasiwa nemi narini\n\n6. She wangu ndimi handine mumwe-e \ninzwai kuchema kwomwana wenyu \n\n7. Mundidzivire pfumo rasatani \nmusi wokufa dondidanaiwo\n\nChorus:\n\nAll: Ndigadzeiwo panavangere \nndigokuimbaiwo navo kudenga \nndisandiseiwo mweya waKristo\n";

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hymnLyrics);
        spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 205–217 is the newline before "Madetembo:", the heading itself, and the newline after
        // it.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 205, 217, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 630–727 covers the 97 chars from the newline after verse 7 through "Chorus:" and its
        // three All lines, ending before the last newline.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 630, 727, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableBuilder);
        // Gives the TextView its own scrolling for the long verse list.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics shows the menu inflated in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // The copy and share branches return true. Anything else reaches the superclass, whose
        // default returns false so another handler can take the item.
        if (item.getItemId() == R.id.copy_hymn){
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
        // Each change is forwarded with its key and the stored root view, without any filtering.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts here and ends in onPause, so changes reach the page only while it is
        // resumed. The restore call runs on every resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the onResume listener. Leaving it registered lets callbacks reach a fragment
        // that may no longer be attached, where requireContext throws.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
