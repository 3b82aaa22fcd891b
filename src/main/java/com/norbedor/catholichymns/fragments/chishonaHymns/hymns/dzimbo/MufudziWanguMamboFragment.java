/*
 * Builds a scrollable, formatted hymn page from a fixed lyrics string and lets a long press copy
 * or share those lyrics. onCreateView does all construction: inflate, set the text, apply spans by
 * character index, enable scrolling and register the context menu. The context-menu callbacks read
 * the stored lyrics, while the lifecycle callbacks use the stored root view to restore and track
 * appearance preferences. The listener is active only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

public class MufudziWanguMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Lyrics as a plain String; what copy and share send, independent of the spans applied for
     * display.
     */
    private String hymnLyrics;
    /**
     * Root view kept after inflation so later lifecycle and preference callbacks can pass it to
     * the appearance helper.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
//        Inflate hymn lyrics fragment layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
//        Get reference to the hymn lyrics layout
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Positions used by the spans are counted in this string's characters, so text edits
        // before a span's range shift it and require new offsets.
        hymnLyrics = "459. Mufudzi Wangu Mambo – J. K. Dzingai\n" +
                "\n" +
                "M: Mufudzi wangu Mambo\n" +
                "\n" +
                "V: S/A: Ndiye mufudzi wangu Mambo, \n" +
                "hapana chandingashaiwa Mambo, Mambo\n" +
                "ndiye mufudzi wangu Mambo, \n" +
                "hapana chandingashaiwa Mambo, \n" +
                "hapana --- chandingashaiwa \n" +
                "\n" +
                "T: Mufudzi wangu Mambo, hapana chandingashaiwa, \n" +
                "mufudzi wangu, hapana chandingashaiwa, \n" +
                "hapana chandingashaiwa \n" +
                "\n" +
                "B: Mufudzi wangu Mambo, hapana chandingashaiwa, \n" +
                "mufudzi wangu, hapana, hapana chandingashaiwa, \n" +
                "hapana chandingashaiwa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Anondiradzika pasi pamafuro manyoro, \n" +
                "anondisesedza pamvura, inozorodza \n" +
                "\n" +
                "2. Unyoro norunako zvichanditevera, \n" +
                "anoponesa mweya wangu\n" +
                "\n" +
                "3. Akazodza musoro wangu mafuta, \n" +
                "tsvimbo yake inondinyaradza anondigadzirira \n" +
                "dara pamberi pavavengi vanhu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Kunyangwe ndikafamba mumupata werima, \n" +
                "handingatyi nokuti iye Mambo iye aneni. \n" +
                "Iye Mambo iye Mwari Mambo Mwari aneni\n" +
                "\n" +
                "B/T: Ndikafamba mumupata, werima, handingatyi \n" +
                "Mambo aneni Mambo Mwari, Mambo, Mwari aneni\n";
//        Make the Hymn title bold
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Bold covers 0 to 24, "459. Mufudzi Wangu Mambo": 5 characters of number, 7 for the first
        // word, then a space, 5, a space and 5.
        spanBuilder.setSpan(boldSpan, 0, 24, SPAN_EXCLUSIVE_EXCLUSIVE);

//        Make the composer's name italic
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 40, SPAN_EXCLUSIVE_EXCLUSIVE);
//        Make text a bit larger
        RelativeSizeSpan largerTextSizeSpan = new RelativeSizeSpan(1.3f);
        // The composer credit starts at 27 after the space, dash and space at 24 to 26, and has 13
        // characters, ending at 40; the size span reuses 40 so the whole first line is enlarged by
        // 1.3.
        spanBuilder.setSpan(largerTextSizeSpan, 0, 40, SPAN_EXCLUSIVE_EXCLUSIVE);

//        Verses label
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 461, 473, SPAN_EXCLUSIVE_EXCLUSIVE);
//        Chorus
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 718, 942,
                SPAN_EXCLUSIVE_EXCLUSIVE);

//        Make the hymn lyrics scrollable
        lyricsContainer.setText(spanBuilder);
        // Without this movement method the TextView would not respond to drags, and lyrics past
        // the visible height could not be reached.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

//        Register for floating context menu to provide copy & share functionality
        registerForContextMenu(lyricsContainer);
//        Return the inflated layout
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The floating menu resource supplies the copy and share items whose ids are checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        //            Copy hymn
        if (item.getItemId() == R.id.copy_hymn)
        {
            // Copies the stored plain lyrics; returning true below stops the selection from being
            // treated as unhandled.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        //            Share hymn
        else if (item.getItemId() == R.id.share_hymn)
        {
            // Shares the same plain lyrics that the copy branch uses.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other ids are passed to the base Fragment, which by default reports them as not handled.
        return super.onContextItemSelected(item);
    }

    /**
     * Listen for changes to the hymn page appearance settings
     *
     * @param sharedPreferences Contains the changed shared preferences
     * @param key               Key to the changed shared preference
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Receives every change in the default preferences while registered; the helper uses the
        // key to choose what to update on the saved root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        // Saved settings are re-applied on each resume, after the listener is attached, so nothing
        // changed while paused is missed.
        super.onResume();
//        Register a shared preferences on shared preferences change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
//        Fetch and restore hymn page appearance user settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        // Detaching the listener on pause ends preference callbacks for this page until the next
        // onResume registers it again.
        super.onPause();
//        Unregister a shared preferences on shared preferences change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
