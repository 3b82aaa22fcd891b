/*
 * Displays hymn 99 as scrollable text whose title, composer, verse heading and chorus are styled
 * with spans, plus a long-press menu to copy or share the lyrics. onCreateView builds hymnLyrics,
 * styles a copy by fixed character offsets and registers the menu; the menu actions send the plain
 * string. The stored root view ties onCreateView to onResume, which restores the page look and
 * subscribes to the default preferences, and to onSharedPreferenceChanged, which forwards changes
 * until onPause unsubscribes.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

public class HandikodzeriMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The unstyled source of both the display and the copy and share actions; spans live only on
     * the builder made from it.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title line ends with a space before its break; both title spans stop before it, so
        // it shifts no offsets.
        hymnLyrics = "99. Handikodzeri Mambo – J. Makaure \n" +
                "\n" +
                "M: Handikodzeri Mamboo \n" +
                "kuti mupinde muneni. \n" +
                "\n" +
                "V: S/A: Mamboo handikodzeri \n" +
                "kuti mupinde muneni ingotaurai \n" +
                "inzwi chete mweya wangu uponeswe.\n" +
                "\n" +
                "B: Mamboo handikodzeri kuti \n" +
                "mupinde muneni ingotaurai \n" +
                "inzwi chete mweya wangu \n" +
                "mweya wangu uponeswe.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mweya wangu rumbidza Mwari, \n" +
                "mukati mangu mose rumbidza \n" +
                "zita rake sande. \n" +
                "\n" +
                "2. Mweya wangu rumbidza Mwari, \n" +
                "usakanganwa wakaitirwa naye \n" +
                "zvakanaka. \n" +
                "\n" +
                "3. Iye anoregerera zvikanganiso \n" +
                "zvose, anokuporesa paurwere \n" +
                "hwako hwese. \n" +
                "\n" +
                "4. Iye anodzikinura rupenyu rwako, \n" +
                "anokomborera makore ose \n" +
                "orupenyu rwako. \n" +
                "\n" +
                "5. Mwari akaita basa rakarurama, \n" +
                "akaitira vanotambudzwa zvakarurama. \n" +
                "\n" +
                "6. Mwari ndiye rudo netsitsi, \n" +
                "anononoka kutsamwa azere norudo. \n" +
                "\n" +
                "7. Haatiitiri sezvakafanira \n" +
                "zvikanganiso zvedu, haatirovi \n" +
                "sezvakafanira zvivi zvedu. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mambo ingotaurai inzwi \n" +
                "chete mweya wangu uponeswe. \n" +
                "\n" +
                "B: --- Ingotaurai inzwi chete \n" +
                "mweya wangu mweya wangu uponeswe.\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // After "99. " (4 characters), "Handikodzeri Mambo" adds 12+1+5, so bold ends at 22.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " fills 22 to 24 and "J. Makaure" takes 25 to 35, leaving the trailing space at 35
        // outside the italic and size spans.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 25, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The refrain ends with a line break at 283 and a blank line at 284; from there the span
        // covers "Madetembo:" (285 to 295) and its line break, ending at 296.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 284, 296, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the blank line before "Chorus:" (832) and ends at 966, exactly the string
        // length, so removing any character without lowering this end makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 832, 966, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Lets a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu into the given menu with the activity's inflater, so its
        // items go through onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items other than copy_hymn and share_hymn get the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs on every change to the default preferences between onResume and onPause, while the
        // fragment is attached, so requireContext does not throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //register the preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restores appearance when returning to the fragment
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removing the listener here balances the registration in onResume, so a paused fragment is
     * not called back.
     */
    @Override
    public void onPause() {
        super.onPause();

        //unregister the preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
