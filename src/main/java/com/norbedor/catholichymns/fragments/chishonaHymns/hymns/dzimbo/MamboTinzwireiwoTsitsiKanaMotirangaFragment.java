/*
 * Builds a hymn page from one literal string: it styles the title, composer and verse heading by
 * fixed character ranges and shows the result in a scrolling TextView. The same string, without
 * styles, feeds the copy and share items of a long-press menu. Between onResume and onPause the
 * fragment is a preference listener that forwards each change and the root view to
 * ScreenAppearanceHelper. onResume also restores the stored look on each return.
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
import android.view.MenuInflater;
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

public class MamboTinzwireiwoTsitsiKanaMotirangaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, shared with the preference callbacks so they can restyle it later.
     */
    private View view;
    /**
     * Unstyled lyrics, filled in onCreateView and used again by the copy and share menu items.
     */
    private String hymnLyrics;

    public MamboTinzwireiwoTsitsiKanaMotirangaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tv_chish_hymn_lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "362. Mambo Tinzwireiwo Tsitsi Kana Motiranga – T. Rudoro\n" +
                "\n" +
                "M: Mambo tinzwireiwo tsitsi kana motiranga\n" +
                "\n" +
                "V: S/A: Mambo kana motiranga, \n" +
                "tinzwireiwo tsitsi, kana motiranga \n" +
                "Mambo, tinzwireiwo tsitsi\n" +
                "\n" +
                "B: --- Kana motiranga Mambo, \n" +
                "kana motiranga, tinzwireiwo \n" +
                "tsitsi Mambo, tinzwireiwo tsitsi\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo ndakanzwa mashoko enyu ndikatya,\n" +
                "ndakarangarira mabasa enyu ndikavhunduka\n" +
                "\n" +
                "2. Umambo hwenyu hwakapararira kwose,\n" +
                "nyika izere nekurumbidza kwenyu\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Character offsets into hymnLyrics: 0 to 44 is "362. Mambo Tinzwireiwo Tsitsi Kana
        // Motiranga", and 47 to 56 is "T. Rudoro", which follows " – ". setSpan throws if an end
        // passes the text length, so shortening the text can break this method.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 47, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the first line, 0 to 56, by 1.3x without touching the newline at 56.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Madetembo heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 288, 300, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The heading span from 288 to 300 surrounds "Madetembo:", which starts at 289. It counts
        // every character above it, so any edit earlier in the lyrics moves the heading out of
        // that range.
        tv_chish_hymn_lyrics.setText(spannableStringBuilder);
        // Scrolling is handled by the TextView itself through this movement method.
        tv_chish_hymn_lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Registering the TextView is what makes a long press reach onCreateContextMenu.
        registerForContextMenu(tv_chish_hymn_lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Adds the copy and share items from the floating_context_menu resource to the menu being
        // built.
        menuInflater.inflate(R.menu.floating_context_menu , menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn) {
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
        // The preference key and the root view are passed on, so ScreenAppearanceHelper decides
        // which setting to apply.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Registration comes first, then the stored appearance is applied, so this fragment also
        // sees changes saved while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops listening when paused, so preference changes no longer reach this fragment until
        // the next onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
