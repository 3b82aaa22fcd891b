/*
 * Presents hymn 213 as styled lyrics that scroll inside a TextView, with a long-press menu for
 * copying or sharing the unstyled text. onCreateView fills the two fields, the root view and the
 * lyrics String, and every other callback reads them. Saved appearance settings are reapplied on
 * each resume. While the fragment is resumed, individual setting changes come in through the
 * shared-preference listener.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class KristoMamboWembiriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Plain text used for copy and share. The spans live only in the builder created from it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "213. Kristo Mambo Wembiri – K. Mhepo\n\n" +
                "M: Kristo --- Mambo Mambo\n\n" +
                "V: All: Mambo wembiri Kristo \n" +
                "titumireiwo mweya wenyu \n\n" +
                "Madetembo:\n\n" +
                "1. Kristo hwayana yedu yaMwari \n--- " +
                "Yakapirwa pamusana pedu \n\n" +
                "2. Muri vapiri vatsvene, kuti \n" +
                "mugamuchidze mupiro kunaMwari \n\n" +
                "3. Ngatimuitire murupenyu rwedu, \n" +
                "kuti tifadze Mwari \n\n" +
                "4. Takamuka pamwe chete naYesu, \n" +
                "ngatitize kurutadzo, \n" +
                "tigogara zvakanaka \n\n" +
                "5. Musakanganwa kubatsirana, \n" +
                "nokuti makapiwa ruponeso rwenyu \n\n" +
                "Chorus:\n\n" +
                "All: Titumireiwo mweya wenyu \n--- Kristo Mambo wembiri\n";

        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(hymnLyrics);

        // On the title, "213." fills 0-3 and "Wembiri" ends at 24, so 0..25 bolds the number and
        // title. 28..36 italicises the attribution after the dash, and 36 is the first newline,
        // where the enlarged range 0..36 stops.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 36,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 36,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // "titumireiwo mweya wenyu" is followed by newlines at 119 and 120, and "Madetembo:" fills
        // 121-130. The italic therefore covers that heading and the newline at 131.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 120, 132,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 450, 516,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(spannableStringBuilder);

        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this registration a long press opens no menu, and onCreateContextMenu is never
        // reached.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
            ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();

        menuInflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returns true to consume a handled item. Unknown ids go to the Fragment default.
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

        // Passes the changed key through, so ScreenAppearanceHelper can decide which part of the
        // page to update.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers first and then restores. A change made after this point arrives through the
        // listener rather than being missed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops preference callbacks while the fragment is not resumed. Their requireContext()
        // call throws once the fragment is detached.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }
}
