/*
 * Renders hymn 276 as formatted, scrollable text and lets a long press copy or share the lyrics as
 * plain text. onCreateView inflates the shared hymn layout, sets hymnLyrics, places bold, italic
 * and 1.3× size spans at fixed character offsets, and registers the text view for a context menu.
 * The two fields carry state from creation to the menu handler and to the appearance callbacks.
 * While resumed, the fragment listens to the default shared preferences and passes every change,
 * together with the stored view, to ScreenAppearanceHelper.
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

public class MakapiraIsuHamaDzenyuFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyric text used by the copy and share actions, so those actions carry no formatting.
     */
    private String hymnLyrics;

    /**
     * Inflated root, reused by onResume and onSharedPreferenceChanged, both of which run after
     * onCreateView has assigned it.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Bounds index into hymnLyrics, with the end exclusive. Trace: "276. " (5) + "Makapira"
        // (8) + " Isu" (4) + " Hama" (5) + " Dzenyu" (7) = 29, which is 32 − 3. The composer "M.
        // Kusena" has 9 chars, so it spans 32 to 41.
        final int STYLE_BOLD_ITALICS_START_INDEX_MAKAPIRA = 32;
        final int STYLE_BOLD_ITALICS_END_INDEX_MAKAPIRA = 41;
        // Fixed offsets into the later text; inserting or removing characters above them shifts
        // what they cover.
        final int STYLE_BOLD_ITALICS_START_INDEX_KUDETEMBO = 325;
        final int STYLE_BOLD_ITALICS_END_INDEX_KUDETEMBO = 337;
        // An end offset beyond the string length makes setSpan throw IndexOutOfBoundsException, so
        // shortening the lyrics needs these values rechecked.
        final int STYLE_BOLD_ITALICS_START_INDEX_KUCHORUS = 554;
        final int STYLE_BOLD_ITALICS_END_INDEX_KUCHORUS = 672;

        // Inflate the layout for this fragment #content
        view = inflater.inflate(
                R.layout.fragment_hymns_layout,
                container,
                false
        );

        // Resolved on the newly inflated view, which is not yet attached to the container.
        final TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lyrics
        hymnLyrics = "276. Makapira Isu Hama Dzenyu – M. Kusena\n\n" +
                "M: S/A: Makapira isu hama dzenyu \n" +
                "hupenyu hwenyu\n\n" +
                "V: S/A: Yesu madiwa, muti unovava \n" +
                "ndiwo unorapa, makabatsira Simeoni \n" +
                "negomborero rokutakura, \n" +
                "chipiyaniso nechido\n\n" +
                "B: --- Yesu madiwa, muti unovava \n" +
                "ndiwo unorapa, makabatsira Simeoni \n" +
                "negomborero rokutakura, \n" +
                "chipiyaniso nechido\n\n" +
                "Madetembo:\n\n" +
                "1. Kristo Mambo makarovererwa \n" +
                "pachipiyaniso, tinzwireiwowo tsitsi.\n\n" +
                "2. Yesu makatakura matadzo edu ose\n\n" +
                "3. Zarurai meso edu kuti tibatsire \n" +
                "hama dzedu dziri mumatambudziko \n\n" +
                "4. Tigova zvinungu zvine miseve yomufaro\n\n" +
                "Chorus:\n\n" +
                "S/A: Chido-o ndiwo mambure \n" +
                "okukwevera vamwe kwamuri\n\n" +
                "B: --- Chido-o ndiwo mambure \n" +
                "okukwevera vamwe kwamuri\n";



        // Spanned copy for display only; hymnLyrics stays unstyled.
        final SpannableStringBuilder hymnTitle = new SpannableStringBuilder(hymnLyrics);

        final StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // Subtracting 3 drops the " – " separator, so the bold range ends right after "Dzenyu".
        hymnTitle.setSpan(boldStyle, 0, STYLE_BOLD_ITALICS_START_INDEX_MAKAPIRA - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final StyleSpan italicStyleKudavira = new StyleSpan(Typeface.ITALIC);
        hymnTitle.setSpan(italicStyleKudavira, STYLE_BOLD_ITALICS_START_INDEX_MAKAPIRA, STYLE_BOLD_ITALICS_END_INDEX_MAKAPIRA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final RelativeSizeSpan relativeSizeSpanTitle = new RelativeSizeSpan(1.3f);
        // A single size span enlarges both title and composer, from 0 to 41.
        hymnTitle.setSpan(relativeSizeSpanTitle, 0, STYLE_BOLD_ITALICS_END_INDEX_MAKAPIRA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final StyleSpan italicStyleChorus = new StyleSpan(Typeface.ITALIC);
        // Italicises 325 to 337; the variable name says nothing reliable about this range.
        hymnTitle.setSpan(italicStyleChorus, STYLE_BOLD_ITALICS_START_INDEX_KUDETEMBO, STYLE_BOLD_ITALICS_END_INDEX_KUDETEMBO, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final StyleSpan italicStyleChorus1 = new StyleSpan(Typeface.ITALIC);
        // Separate italic span from 554 to 672; each range uses its own StyleSpan object.
        hymnTitle.setSpan(italicStyleChorus1, STYLE_BOLD_ITALICS_START_INDEX_KUCHORUS, STYLE_BOLD_ITALICS_END_INDEX_KUCHORUS, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyrics.setText(hymnTitle);

        // Lets the TextView scroll internally when the lyrics are longer than the screen.
        lyrics.setMovementMethod(new ScrollingMovementMethod());

        // Ties a long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(lyrics);

        // Inflated with attachToRoot false; the fragment manager attaches it.
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflating the context menu
        final MenuInflater menuInflater = requireActivity().getMenuInflater();
        // onContextItemSelected checks for the copy_hymn and share_hymn ids defined by this
        // resource.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem contextMenuItem) {

        // Each matched id returns true to consume the selection; other ids are passed to the
        // Fragment default.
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
     * Invoked for every changed key in the default preferences while registered; the key lets the
     * helper decide what to update.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener exists only between onResume and onPause, so the fragment is attached and
        // requireContext succeeds.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(),
                view,
                sharedPreferences,
                key
        );
    }

    /**
     * No changes were delivered while the fragment was paused, so restoring after re-registering
     * applies whatever was saved in the meantime.
     */
    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext()
        );
        // Paired with onPause so that only the resumed fragment reacts to changes.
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
        // Unregisters the same instance registered in onResume, which stops callbacks while
        // paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
