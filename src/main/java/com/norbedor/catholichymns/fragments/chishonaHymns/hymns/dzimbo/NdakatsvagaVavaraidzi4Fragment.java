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
 * the fragment that appears when number 688 - Ndakatsvaga Vavaraidzi
 * is tapped from the list of title of the hymns.
 *
 * It supports features like registering for a context menu, updating the screen
 * appearance once different settings are set, and sharing as well as copying the hymn.
 *
 */

public class NdakatsvagaVavaraidzi4Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept as a field because the preference listener and onResume restyle this same inflated
     * layout after onCreateView returns.
     */
    private View view;
    /**
     * Kept as a field so copy and share use exactly the plain text shown, without the spans.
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
        hymnLyrics = "688. Ndakatsvaga Vavaraidzi – A. Chamunorwa\n\n" +

                "M: Ndakatsvaga vavaraidzi\n\n" +

                "V: S/A: Ndakatsvaga vavaraidzi asi \n" +
                "kwakanga kusina munhu ndakatsvaga \n" +
                "va varaidzi asi kwakanga kusina munhu\n\n" +

                "B: --- Vavaraidzi, vavaraidzi, \n" +
                "asi kwakanga kusina munhu, \n" +
                "ndakatsvaga, ndakatsvaga vavaraidzi\n\n" +

                "Madetembo:\n\n" +

                "1. Kushoorwa kwakaputsa mwoyo wangu, \n" +
                "ndaremerwa kwazvo\n\n" +

                "2. Isai joko rangu pamusoro penyu, \n" +
                "mudzidze kwandiri\n\n" +

                "3. Uyai kwandiri imi mose makaneta \n" +
                "makaremerwa, ini ndichakuzorodzai\n";

        // span the text
        SpannableStringBuilder hymnLyricsSpan =
                new SpannableStringBuilder(hymnLyrics);

        // Span offsets are hard-coded character indices into hymnLyrics, so any edit to the text
        // before an index shifts it. Here 0 to 27 covers "688. Ndakatsvaga Vavaraidzi": 5
        // characters for "688. ", 11 for the first word, 1 space and 10 for the second word. Flag
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not extend the
        // span.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 30 skips the 3 characters " – " after the title, ending at 27, and 43 is 30 plus
        // the 13 characters of "A. Chamunorwa".
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 30, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the whole heading line, 0 to 43, by 30 percent. Its end must stay equal to the
        // end of the author italic span.
        hymnLyricsSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 12-character italic range deep in the text. It depends on the exact length of every
        // line above it, including trailing spaces.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 278, 290, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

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
        // Menu items come from floating_context_menu, whose copy_hymn and share_hymn ids are
        // matched in onContextItemSelected.
        super.onCreateContextMenu(menu, v, menuInfo);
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
            // Returning true consumes the selection, so other fragments do not handle it as well.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        // share the hymn if the option to share hymn is tapped.
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Ids that are not matched here pass on to the default handling.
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
        // Every key change reaches here. Deciding whether the key concerns appearance is left to
        // ScreenAppearanceHelper. requireContext() throws if the fragment is detached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }


    /**
     * This method is executed when the user comes back to this hymn page.
     */
    @Override
    public void onResume() {
        // Registration lives in onResume and removal in onPause, so callbacks arrive only while
        // the page is visible and each resume adds the listener once.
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
        // Must stay paired with the registration in onResume, or the preferences would keep
        // notifying a paused fragment.
        super.onPause();

        // unregister the fragment from listening for any change.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
