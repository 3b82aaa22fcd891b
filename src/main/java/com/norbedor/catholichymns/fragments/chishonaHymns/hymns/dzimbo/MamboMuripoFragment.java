/*
 * Displays one hymn's lyrics in a scrollable text view that offers copy and share on long press
 * and follows appearance settings held in the default shared preferences. onCreateView builds the
 * lyric string, marks its heading and section labels with spans at fixed character offsets, and
 * saves the view and plain text in fields. The menu handler reads the plain text. A listener
 * registered in onResume and removed in onPause hands each preference change and the saved view to
 * ScreenAppearanceHelper.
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

public class MamboMuripoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Null until onCreateView runs; the preference callbacks pass it to ScreenAppearanceHelper to
     * restyle the page.
     */
    private View view;
    /**
     * Unstyled lyrics for copy and share; the spans exist only in the builder made from it.
     */
    private String hymnLyrics;
    public MamboMuripoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below count characters in this exact string, the dash counting as one
        // char, so editing any text ahead of a span shifts what it styles.
        hymnLyrics = "302. Mambo Muripo – W. C. Ringisai\n\nM: Mambo muripo imi uye makangogara muripo\n\nV: S/A: Mambo muripo imi muripo Mambo\n" +
                "uye makangogara muripo muripo\n" +
                "Mambo tinokutendai\n\nB: Mambo muripo muripo Mambo --- gara \n" +
                "muripo muripo Mambo tinokutendai\n\n" +
                "Madetembo:\n\n" +
                "1. Tibatsirei Mwari muponesi wedu \n" +
                "nokuda kwomukurumbira wezita renyu \n\n" +
                "2. Uyai kuzotirwira, penyesai \n" +
                "chiso chenyu isu tiponeswe\n\n" +
                "3. Ipapo hatingazobva kwamuri,\n" +
                "tiraramisei isu tigodana zita renyu\n\n" +
                "4. Tichakutendai nokusingaperi\n" +
                "ticharatidza kurumbidzwa kwenyu\n" +
                "kumarudzi ose \n\n" +
                "Chorus:\n\n" +
                "S/A: Musarangarira --- pamusana \n" +
                "--- zvamadzibaba edu --- \n" +
                "ngadzikurumidze kuchingamidzana nesu\n\n" +
                "B: Musarangarira kutiranga --- \n" +
                "pezvakaipa zvamadzibaba edu ngoni \n" +
                "dzenyu, ngadzikurumidze \n" +
                "kuchingamidzana nesu\n";

        final SpannableStringBuilder hymnHighlight = new SpannableStringBuilder(hymnLyrics);

        // 0 to 17 is "302. Mambo Muripo": five chars of number and space plus twelve of title,
        // with the end index exclusive.
        hymnHighlight.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 20 to 34 skips the space, dash and space at 17 to 19 and takes the fourteen-char name.
        hymnHighlight.setSpan(new StyleSpan(Typeface.ITALIC), 20, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnHighlight.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 241 starts "Madetembo:", so 240 to 251 italicises that label with a newline on
        // either side.
        hymnHighlight.setSpan(new StyleSpan(Typeface.ITALIC), 240, 251, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Begins at the newline before "Chorus:" at 531; setSpan throws IndexOutOfBoundsException
        // if 750 ever exceeds the text length.
        hymnHighlight.setSpan(new StyleSpan(Typeface.ITALIC), 530, 750, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnHighlight);

        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnLyricsContainer);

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
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so that changes arrive only while the fragment is resumed and
        // requireContext has a host.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused never reached the listener, so the saved look is reapplied
        // here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
