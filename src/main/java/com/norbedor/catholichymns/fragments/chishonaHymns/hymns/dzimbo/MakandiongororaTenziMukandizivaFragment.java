/*
 * Displays hymn 274 as formatted, scrollable text with a long-press menu that copies or shares the
 * unformatted lyrics. onCreateView inflates the common hymn layout, fills hymnLyrics, applies
 * bold, italic and 1.3× size spans at hard-coded offsets, and registers the TextView for a context
 * menu. The two fields connect this setup to later callbacks: the menu handler reads the string,
 * and the appearance helper receives the view. The fragment subscribes to the default shared
 * preferences in onResume, restores the saved appearance, forwards every change to
 * ScreenAppearanceHelper, and unsubscribes in onPause.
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

public class MakandiongororaTenziMukandizivaFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain copy of the lyrics used for the copy and share actions, so those actions never include
     * span formatting.
     */
    private String hymnLyrics;

    /**
     * Inflated root, kept so that onResume and onSharedPreferenceChanged can pass it to
     * ScreenAppearanceHelper after onCreateView has run.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // All bounds index into hymnLyrics, with the end exclusive. Example: "274. " (5) +
        // "Makandiongorora" (15) + " Tenzi" (6) + " Mukandiziva" (12) gives 38, and 41 − 3 = 38.
        // The composer "B. P. Mukoko" has 12 chars, so it spans 41 to 53.
        final int STYLE_BOLD_ITALICS_START_INDEX_MAKANDIONGORORA = 41;
        final int STYLE_BOLD_ITALICS_END_INDEX_MAKANDIONGORORA = 53;
        // Traced through the text, 359 is where "Madetembo:" starts, and 371 lies just past the
        // two newlines after it. Editing any earlier line shifts this range and the next one.
        final int STYLE_BOLD_ITALICS_START_INDEX_KUDETEMBO = 359;
        final int STYLE_BOLD_ITALICS_END_INDEX_KUDETEMBO = 371;
        // Fixed offsets near the end of the text; if the lyrics get shorter, an end beyond the
        // length makes setSpan throw IndexOutOfBoundsException.
        final int STYLE_BOLD_ITALICS_START_INDEX_KUCHORUS = 594;
        final int STYLE_BOLD_ITALICS_END_INDEX_KUCHORUS = 855;

        // Inflate the layout for this fragment #content
        view = inflater.inflate(
                R.layout.fragment_hymns_layout,
                container,
                false
        );

        // Found through the inflated view, because the fragment's view is not yet attached to the
        // container.
        final TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lyrics
        hymnLyrics = "274. Makandiongorora Tenzi Mukandiziva – B. P. Mukoko\n\n" +
                "M: Makandiongorora Tenzi mukandiziva\n\n" +
                "V: S/A: Munoziva zvo-o-se zvandinoita-a,\n" +
                "munonzwisisa ndangariro dzangu-u,\n" +
                "munondiona ndichiita basa-a, \n" +
                "munoziva zviito zvangu zvo-se\n\n" +
                "B: --- Munoziva zvose zvandinoita-a, \n" +
                "munonzwisisa ndangariro dzangu, \n" +
                "munondiona ndichiita basa, \n" +
                "munoziva zviito zvangu zvo-se\n\n" +
                "Madetembo:\n\n" +
                "1. Ndikakwira kudenga muriko \n" +
                "ndikabhururukira mberi \n" +
                "kumabvazuva muriko \n\n" +
                "2. Kumahombekombe enyanza \n" +
                "nechokumadokero muriko \n\n" +
                "3. Munonditungamirira munondibatsira-a \n\n" +
                "4. Ndangariro dzenyu Mwari \n" +
                "dzinokosha kwazvo kwandiri\n\n" +
                "Chorus:\n\n" +
                "S/A: Munondikomberedza kumativi \n" +
                "ose muchindidzivirira nesimba renyu-u, \n" +
                "imi munondiziva zvakanyanya, \n" +
                "mundondiziva zvakanyanya Mwari\n\n" +
                "B: --- Munondikomberedza kumativi \n" +
                "ose muchindidzivirira nesimba renyu,\n" +
                "munondiziva zvakanyanya, \n" +
                "mundondiziva Mwari\n";



        // Spannable copy of the lyrics that holds all the styling; hymnLyrics itself stays
        // unstyled.
        final SpannableStringBuilder hymnTitle = new SpannableStringBuilder(hymnLyrics);

        final StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // Subtracting 3 skips the " – " separator, so bold stops right after the title words.
        hymnTitle.setSpan(boldStyle, 0, STYLE_BOLD_ITALICS_START_INDEX_MAKANDIONGORORA - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final StyleSpan italicStyleKudavira = new StyleSpan(Typeface.ITALIC);
        hymnTitle.setSpan(italicStyleKudavira, STYLE_BOLD_ITALICS_START_INDEX_MAKANDIONGORORA, STYLE_BOLD_ITALICS_END_INDEX_MAKANDIONGORORA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final RelativeSizeSpan relativeSizeSpanTitle = new RelativeSizeSpan(1.3f);
        // One size span covers title and composer together, from 0 to the composer end; everything
        // after keeps the base size.
        hymnTitle.setSpan(relativeSizeSpanTitle, 0, STYLE_BOLD_ITALICS_END_INDEX_MAKANDIONGORORA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final StyleSpan italicStyleChorus = new StyleSpan(Typeface.ITALIC);
        // Despite the variable name, this span italicises the verse heading range from 359 to 371.
        hymnTitle.setSpan(italicStyleChorus, STYLE_BOLD_ITALICS_START_INDEX_KUDETEMBO, STYLE_BOLD_ITALICS_END_INDEX_KUDETEMBO, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final StyleSpan italicStyleChorus1 = new StyleSpan(Typeface.ITALIC);
        hymnTitle.setSpan(italicStyleChorus1, STYLE_BOLD_ITALICS_START_INDEX_KUCHORUS, STYLE_BOLD_ITALICS_END_INDEX_KUCHORUS, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Shows the styled copy; the spans stay on the displayed text only.
        lyrics.setText(hymnTitle);

        // Enables scrolling inside the TextView for lyrics longer than the visible area.
        lyrics.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyrics);

        // Not attached yet (attachToRoot false); the fragment manager inserts it.
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflating the context menu
        final MenuInflater menuInflater = requireActivity().getMenuInflater();
        // The resource must define the copy_hymn and share_hymn ids that onContextItemSelected
        // checks.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem contextMenuItem) {

        // Copy and share both return true to consume the event; unmatched ids go to the Fragment
        // default.
        if (contextMenuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (contextMenuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(contextMenuItem);
    }

    /**
     * Fires for every changed key in the default preferences while the listener is registered; the
     * helper picks its work from the key.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Registration happens only between onResume and onPause, so the fragment is attached when
        // requireContext runs here.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(),
                view,
                sharedPreferences,
                key
        );
    }

    /**
     * Preference changes made while the fragment was paused never reached it, so restoring after
     * registering brings the view up to date.
     */
    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext()
        );
        // Paired with the unregister call in onPause so that only a resumed fragment reacts to
        // changes.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the app appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext()
        );
        // Must remove the same object that onResume registered, or it would keep receiving
        // callbacks while paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
