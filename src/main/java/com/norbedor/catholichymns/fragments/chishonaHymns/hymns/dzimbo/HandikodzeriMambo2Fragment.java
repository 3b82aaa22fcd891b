/*
 * Displays hymn 100, whose chorus comes before the verses, as styled scrollable text with a
 * long-press menu to copy or share it. onCreateView builds the lyrics into hymnLyrics and applies
 * spans at fixed offsets to a copy; copy and share use the unstyled string. onResume restores the
 * page look through the stored root view and starts listening to the default preferences, and
 * onPause stops, so appearance changes are forwarded only while the fragment is resumed.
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

public class HandikodzeriMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Held so the menu actions can copy or share the same text that onCreateView displayed, minus
     * its spans.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span below indexes into this exact string, so any edit here shifts the offsets
        // they depend on.
        hymnLyrics = "100. Handikodzeri Mambo – C. Takura\n" +
                "\n" +
                "M: Handikodzeri Mambo kuti \n" +
                "mupinde muneni (x2)\n" +
                "\n" +
                "V: S/A: Handikodzeri Mambo, \n" +
                "Mambo handikodzeri kuti \n" +
                "mupindewo munenii\n" +
                "\n" +
                "B: Mambo handikodzeri, handikodzeri \n" +
                "Mambo kuti mupinde muneni. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "M: Taurai izwi chete Mambo (x2) \n" +
                "\n" +
                "S/A: Ingotaurai izwi chete, ingotaurai \n" +
                "izwi mweya wangu uponeswee.\n" +
                "\n" +
                "B: Mambo tauraii izwii, Mambo \n" +
                "taurai mweya wangu uponeswee.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mweya wangu rumbidza Mwari, \n" +
                "mukati mangu mose rumbidza \n" +
                "zita rake sande. \n" +
                "\n" +
                "2. Mweya wangu rumbidza Mwari, \n" +
                "usakanganwe wakaitirwa naye \n" +
                "zvakanaka. \n" +
                "\n" +
                "3. Iye anoreverera zvikanganiso zvose, \n" +
                "anokuporesa paurwere hwako hwose. \n" +
                "\n" +
                "4. Iye anokununura hupenyu, rupenyu \n" +
                "rwako anokuporesa paurwere hwako hwose. \n" +
                "\n" +
                "5. Mwari akaita basa rakarurama, \n" +
                "akaitira vanotambudzwa zvakarurama. \n" +
                "\n" +
                "6. Mwari ndiye rudo netsitsi, \n" +
                "anononoka kutsamwa azere norudo. \n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "100. " takes 5 characters and "Handikodzeri Mambo" 18 with its space, so bold ends at
        // 23.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " fills 23 to 25 and "C. Takura" 26 to 35; the size span next enlarges the whole
        // title line from 0 to 35.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One italic span suffices because the chorus sits right before "Madetembo:": it starts at
        // the blank line at 224, runs through the chorus, and ends at 410, just after that
        // heading's line break, leaving the verses plain.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 224, 410, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Scrolling is handled by the TextView itself through this movement method.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Without this registration a long press on the lyrics would not open the copy and share
        // menu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Both handled items return true so the event stops here; unmatched items go to the
     * superclass, which decides the result.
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards every preference change, whatever its key, to the appearance helper along with
        // the root view.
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
     * Pairs with the registration in onResume, so only a resumed fragment is registered.
     */
    @Override
    public void onPause() {
        super.onPause();

        //unregister the preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
