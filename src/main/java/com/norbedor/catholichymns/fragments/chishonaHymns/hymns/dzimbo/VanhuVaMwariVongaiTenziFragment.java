/*
 * Displays a single hymn as styled, scrollable text with a long-press menu to copy or share the
 * plain lyrics. The lyrics String and the root view are stored in fields during onCreateView.
 * Later callbacks depend on both: the menu handler uses the string, and the preference callback
 * and onResume use the view. Preference-change delivery is switched on in onResume and off in
 * onPause.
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

public class VanhuVaMwariVongaiTenziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and read by onSharedPreferenceChanged and onResume, both of which need
     * it non-null.
     */
    private View view;
    /**
     * Unstyled text passed to Common for copy and share; the spans exist only on the builder shown
     * on screen.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // hymn text
        hymnLyrics =
                "1085. Vanhu VaMwari Vongai Tenzi – S. T. Gomba\n\n"
                        + "M: S/A: Vanhu VaMwari vongai Tenzi\n\n"
                        + "V: S/A: Mumurumbidze Nyadengadenga \nnokuti ngoni dzake hadziperi, \n"
                        + "ndiyaniko angarondedzera mabasa aMwari, \nkana kuparidza mbiri yake --- \n"
                        + "vakakomborerwawo --- vanoruenzaniso \n--- vanogara zvakarurama "
                        + "nguva dzose.\n\n"
                        + "B: Mumurumbidze Nyadengadenga \nngoni dzake hadziperi, \n"
                        + "ndiyaniko angarondedzera mabasa, \nkana kuparidza mbiri --- "
                        + "vakakomborerwawo \navo vakakomborerwawo vanoruenzaniso \n--- "
                        + "vanogara zvakarurama nguva dzose.\n\n"
                        + "Madetembo:\n\n"
                        + "1. Takatadza sezvakaita madzibaba edu, \ntikapara mhosva nokusaziva "
                        + "kunaka \nkwaMwari kunoshamisa.\n\n"
                        + "2. Kunyange zvakadaro Tenzi achatiponesa \nnokuda kwezita rake kuti "
                        + "aratidze simba \nguru kuvanhu vake.\n\n"
                        + "3. Mwari tikokoredzeiwo tibude mukati \nmedzimwe ndudzi "
                        + "dzakaipa, kuti tigogona \nkuvonga zita renyu iro rinoera.\n\n"
                        + "Chorus:\n\n"
                        + "S/A: Dondiyeukaiwo Tenzi, \nmugondishanyira noruponeso, \nkana moitira vanhu venyu "
                        + "zvakanaka, \nkuti tigofara pamwechete navo, \ntichirumbidza, imi Mwari.\n\n"
                        + "B: Dondiyeukaiwo Tenzi, \nmugondishanyira mugondishanyira, \nmoitira vanhu "
                        + "zvakanaka, \nkuti tigofara navo kudenga, \ntichirumbidza, imi Mwari.\n";

        // bold enlarged title, italic composer and section headings
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Offsets are literal indices into the string above. "1085. Vanhu VaMwari Vongai Tenzi" is
        // 32 characters, so bold covers 0..32. After the three-character " – " separator, "S. T.
        // Gomba" has 11 characters, giving 35..46. Changing the title or composer text means
        // recounting these numbers.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 35, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole first line by 1.3, so title and composer appear larger than the body.
        ssb.setSpan(new RelativeSizeSpan(1.3F), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Like the first three spans, these later ranges hold only for this exact text; setSpan
        // throws if an end exceeds the string length.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 506, 518, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 832, 1134, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(ssb);
        // Lets the TextView scroll text that is taller than its bounds.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // floating_context_menu supplies the copy_hymn and share_hymn ids checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Any id other than copy_hymn or share_hymn is left to the superclass, whose result is
        // returned.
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
        // requireContext throws IllegalStateException if the fragment is not attached when this
        // runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Added on resume and removed on pause. The restore call follows, so the view is handed to
        // the helper each time the fragment returns to the foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this removal the preferences would keep calling back into this fragment after it
        // leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
