/*
 * Displays hymn 369, a short call-and-response opening followed by seven verses, as scrollable
 * text styled with spans, with copy and share on long press. onCreateView creates the plain lyric
 * string, stores it and the inflated root, and sets the styled copy on the TextView. The
 * preference listener is live only while the fragment is resumed, and passes the root view to
 * ScreenAppearanceHelper for each change.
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

public class MamboWakandinyukuraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyric string handed to the copy and share helpers.
     */
    private String hymnLyrics;
    /**
     * The inflated root, stored so later lifecycle and preference callbacks can reach the page.
     */
    private View view;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "369. Mambo Wakandinyukura – S. M. Ponde\n" +
                "\n" +
                "M: Mambo wakandinyukura \n" +
                "Wakandinyukura\n" +
                "\n" +
                "V: All: Nyukura mumvura zhinji Areruya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo ndinokudisai ndimi simba \n" +
                "rangu Mwari ndimi dombo rangu \n" +
                "\n" +
                "2. Pakutambudzika kwangu ndakadanidzira kuna \n" +
                "Mwari ndikadanidzira kuna Mwari wangu\n" +
                "\n" +
                "3. Akanzwa inzwi rangu kuteterera \n" +
                "kwangu kwakasvika munzeve dzake \n" +
                "\n" +
                "4. Ipapo nyika yakazungunuka ikadedera \n" +
                "nheyo dzemakomo dzakadengeneka \n" +
                "\n" +
                "5. Akakotamisa kudengadenga akaburuka nerima \n" +
                "guru rakanga riri pasi petsoka dzake\n" +
                "\n" +
                "6. Nokupenya kwakanga kuri pamberi \n" +
                "pake namakore matema akapfuura \n" +
                "\n" +
                "7. Mwari akatinhira kudengadenga \n" +
                "wokumusorosoro akataura namarimi omoto\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold covers "369. Mambo Wakandinyukura", 25 characters; the same offsets as hymn 370
        // work because both titles have the same length.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic 28 to 39 is "S. M. Ponde" after " – ", and the size span ends at 39 too, before
        // the title's newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Twelve characters around the "Madetembo:" heading; there is no chorus block, so no later
        // span follows.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 121, 133, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll the verses when they overflow.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks long press on the lyrics to the context menu below.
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
        if (item.getItemId() == R.id.copy_hymn) {
            // Copy and share return true; any other item falls to super, which returns false.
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
        // The helper gets the key and the saved root, so it works on the current page without a
        // rebuild.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered for as long as the fragment stays resumed and removed in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
