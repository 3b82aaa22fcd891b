/*
 * Shows hymn 370, with voice-part lines, numbered verses and a chorus, as scrollable styled text
 * that can be copied or shared from a long-press menu. onCreateView fills hymnLyrics and the
 * TextView, and keeps the inflated root in a field. The fragment listens to the default shared
 * preferences only between onResume and onPause. During that time it forwards each change and the
 * kept root to ScreenAppearanceHelper, and each resume also calls the helper's restore method.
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

public class MamboWakandinyukura2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain text of the hymn; copy and share send this string, without spans.
     */
    private String hymnLyrics;
    /**
     * Saved root view used later by the preference callback and onResume; null before
     * onCreateView.
     */
    private View view;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "370. Mambo Wakandinyukura - R. Tonganai\n" +
                "\n" +
                "M: S/A: Mambo wakandinyukura\n" +
                "\n" +
                "V: S/A: Wakandinyukura mumvura \n" +
                "zhinji Mambo Mambo wakandinyukura\n" +
                "Alleluya Alleluya Mambo wakandinyukura\n" +
                "\n" +
                "B: Wakandinyukura mumvura zhinji \n" +
                "Mambo Mambo wakandinyukura Alleluya \n" +
                "– Alleluya Mambo wakandinyukura\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo ndinokudisai ndimi simba rangu \n" +
                "Mwari ndimi dombo rangu \n" +
                "\n" +
                "2. Pakutambudza kwangu ndakadanidzira kuna \n" +
                "Mwari ndikadanidzira kuna Mwari wangu\n" +
                "\n" +
                "3. Akanzwa izwi rangu kuteterera kwangu \n" +
                "kwakasvika munzeve dzake\n" +
                "\n" +
                "4. Ipapo nyika yakazunguzuka ikadedera \n" +
                "nheya dzamakomo dzakadengenyeka \n" +
                "\n" +
                "5. Akakotamisa kudenga denga akaburuka \n" +
                "nerima guru rakanga riri pasi petsoka dzake\n" +
                "\n" +
                "6. Nokupenya kwakanga kuri pamberi \n" +
                "pake makore matema akapfuura\n" +
                "\n" +
                "7. Mwari akatinhira kudenga denga \n" +
                "wokumusorosoro akataura namarimi omoto \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mambo wakandinyukura Alleluya-a \n" +
                "Alleluya Mambo wakandinyukura\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "370. Mambo Wakandinyukura" is 5 + 6 + 14 = 25 characters, so bold covers 0 to 25.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This title separates the credit with " - " rather than an en dash, but the length is the
        // same, so "R. Tonganai" again starts at 28 and ends at 39.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title line up to 39, leaving its newline out.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Twelve characters around the "Madetembo:" heading; any edit to the M, V or B lines above
        // shifts it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 280, 292, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last italic span lies over the closing Chorus heading and its All lines.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 810, 888, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Allows the TextView to scroll when the seven verses and the chorus overflow it.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Without this call a long press would not open the copy and share menu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The activity's menu inflater fills the floating menu from the shared resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only copy_hymn and share_hymn are handled; both return true so the selection counts as
        // consumed.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other ids use Fragment's default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives every changed key while registered, so the helper decides which keys affect the
        // page.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener lives only from here to onPause, which keeps callbacks from reaching a
        // paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on each resume, after the listener is registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
