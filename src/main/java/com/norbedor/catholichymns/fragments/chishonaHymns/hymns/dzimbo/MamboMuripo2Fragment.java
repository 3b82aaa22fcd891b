/*
 * Shows hymn 303 as formatted, scrollable text and offers copy and share on long press.
 * onCreateView builds the lyric string, styles fixed character ranges of a SpannableStringBuilder
 * copy and gives it to the TextView. The plain string is what the menu handlers pass to Common.
 * With no Chorus block in these lyrics, only the heading and the "Madetembo:" label are styled.
 * The root view is kept so that, between onResume and onPause, ScreenAppearanceHelper can restore
 * and update its appearance when preferences change.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboMuripo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics, set in onCreateView and handed unstyled to the copy and share helpers.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, needed later by onResume and the preference callback; null
     * before onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false for attachToRoot lets the host attach the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView fragment_hymns_layout_lyrics_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets that follow count characters in this exact string; editing text before
        // a styled range means recounting them.
        hymnLyrics = "303."+" Mambo Muripo – E. Tsvarakuwa\n\nM: Mambo muripo Mambo-o \n" +
                "Muripo Mambo\n" +
                "\n" +
                "V: S: Imi Mambo muripo Mambo,\n" +
                "uye makangogara muripo –\n" +
                "Mamboho Mamboo imi Mambo\n" +
                "\n" +
                "B: Imi Mambo muripo Mambo,\n" +
                "Mambo muripo tinokutendai,\n" +
                "Mambo Mambo tinokutendai\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Musarangarira kutiranga pamusoro \n" +
                "pezvakaipa zvamadzibaba edu. \n" +
                "\n" +
                "2. Ngoni dzenyu ngadzikurumidze \n" +
                "kuchingamidzana nesu.\n" +
                "\n" +
                "3. Tibatsirei Mwari muponesi wedu \n" +
                "nokuda kwemukurumbira wezita renyu.\n" +
                "\n" +
                "4. Uyai kuzotirwira, penyesai chiso\n" +
                "chenyu pamusoro pedu isu tiponeswe\n";

        //Add the hymn lyrics to a SpannableStringBuilder Object
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold from 0 to 17: "303." is 4 characters and " Mambo Muripo" is 13.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                17,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italic from 20 to 33 is "E. Tsvarakuwa", 13 characters, after the space, en dash and
        // space at 17 to 19.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                20,
                33,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The heading line, 0 to 33, is scaled by 1.3 relative to the TextView's text size.
        ssbuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                33,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicises 234 to 246, the range around the "Madetembo:" label; it is the last span
        // here.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                234,
                246,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        // The TextView gets the styled builder; hymnLyrics stays plain.
        fragment_hymns_layout_lyrics_container.setText(ssbuilder);

        // Enables scrolling inside the TextView for lyrics longer than its height.
        fragment_hymns_layout_lyrics_container.setMovementMethod(new ScrollingMovementMethod());
        // Long presses on the lyrics now reach onCreateContextMenu.
        registerForContextMenu(fragment_hymns_layout_lyrics_container);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Builds the menu from floating_context_menu, whose item ids are checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        //Copy the hymn to your clipboard
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // true marks the item as handled.
            return true;
        }

        // Share the hymn with your friends
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other items go to the default handler, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires only while registered, between onResume and onPause, when view is already set; the
        // helper receives the store and the changed key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on each resume pairs with the removal in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(MamboMuripo2Fragment.this);
        // Brings the page up to date with settings changed while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same instance as in onResume must be removed, or callbacks continue while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(MamboMuripo2Fragment.this);
    }
}
