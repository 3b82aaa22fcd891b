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

/**
 * This fragment shows the hymn once its title is tapped. To be specific, it is
 * the fragment that appears when number 685 - Ndakatsvaga Vavaraidzi
 * is tapped from the list of title of the hymns.
 *
 * It supports features like registering for a context menu, updating the screen
 * appearance once different settings are set, and sharing as well as copying the hymn.
 *
 */

public class NdakatsvagaVavaraidziFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Retained so onSharedPreferenceChanged and onResume can restyle the layout inflated in
     * onCreateView.
     */
    private View view;
    /**
     * The unspanned text, reused verbatim for copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // inflate the parent UI design, fragment_hymns_layout.xml
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // a reference to the TextView where the hymn will be.
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // the hymn content.
        hymnLyrics = "685. Ndakatsvaga Vavaraidzi – D. T. Zavazava\n\n" +

                "M: Ndakatsvaga vavaraidzi\n\n" +

                "V: S: --- Kwakakanga kusina munhu \n" +
                "ndakatsvaga vavaraidzi kwakanga \n" +
                "kusina munhu\n\n" +

                "B: Vavaraidzi --- kusina munhu \n" +
                "ndakatsvaga vavaraidzi --- kusina munhu \n\n" +

                "Madetembo:\n\n" +

                "1. Kushoorwa kwakaputsa mwoyo wangu, \n" +
                "ndaremerwa kwazvo\n\n" +

                "2. Isai joko rangu pamusoro penyu, \n" +
                "mudzidze kwandiri\n\n" +

                "3. Uyai kwandiri imi mose makaneta \n" +
                "makaremerwa, ini ndichakuzorodzai \n\n" +

                "4. Ndakaona mvura ichibuda, \n" +
                "parutivi rworudyi rweimba yaMwari\n\n" +

                "5. Avo vakadonherwa nayo, \n" +
                "ivo vose vakaponeswa\n\n" +

                "6. Kana munhu ane nyota, \n" +
                "ngaauye kwandiri kuti anwe\n\n" +

                "7. Kana muchinwa mvura yandinokupai, \n" +
                "hamuchazovi nenyota nokusingaperi \n\n" +

                "8. Pane chido norudo, Mwari aripowo\n";

        // span the text
        SpannableStringBuilder hymnLyricsSpan =
                new SpannableStringBuilder(hymnLyrics);

        // Offsets are literal indices into hymnLyrics. 0 to 27 bolds "685. Ndakatsvaga Vavaraidzi"
        // (5 + 11 + 1 + 10 characters). Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 30 follows the 3-character separator " – ". 44 is 30 plus the 14 characters of "D. T.
        // Zavazava", one more than in hymn 688 because the author name is longer.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 30, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The size span must end where the author span ends, here at 44, so the whole heading is
        // scaled by 1.3.
        hymnLyricsSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 12-character italic range that moves whenever any earlier line, even a trailing space,
        // changes length.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 227, 239, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // set the spanned lyrics
        hymnLyricsView.setText(hymnLyricsSpan);

        // add movement method to make the TextView scrollable
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        // register the TextView in a floating context menu.
        registerForContextMenu(hymnLyricsView);

        return view;
    }


    /**
     * This method creates the view for a floating contextual menu which appears on
     * long click, which in the case of this fragment, includes options of sharing
     * and copying the hymn.
     */

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy_hymn and share_hymn items that onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    /**
     * This method is executed when an option from the floating contextual menu is
     * tapped.
     */

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // copy the hymn if the option to copy hymn is tapped.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // True marks the selection as handled.
            return true;
        }

        // share the hymn if the option to share hymn is tapped.
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Unrecognised items fall back to the default handling.
        return super.onContextItemSelected(item);
    }


    /**
     * This method is executed once any change in the application settings is
     * made. If a change is made with regard to the appearance of a hymn page,
     * changeHymnPageAppearance of the ScreenAppearanceHelper class is invoked in order
     * to update the screen appearance.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Receives every preference key. Filtering by key happens inside ScreenAppearanceHelper.
        // Needs an attached fragment because of requireContext().
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }


    /**
     * This method is executed when the user comes back to this hymn page.
     */
    @Override
    public void onResume() {
        // The listener is registered on resume and removed on pause, which keeps the two calls
        // balanced across repeated visits.
        super.onResume();

        // register the fragment to be listening for any change.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // call for appearance update
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }


    /**
     * This method is invoked once the user has moved away from the hymn page that
     * they were on before.
     */
    @Override
    public void onPause() {
        // Removing the listener here stops appearance updates from reaching a page that is no
        // longer in front.
        super.onPause();

        // unregister the fragment from listening for any change.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
