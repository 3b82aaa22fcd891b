/*
 * Displays one hymn as styled, scrollable text and offers copy and share from a long-press menu.
 * onCreateView inflates the shared hymn layout, builds the lyrics string, lays bold, italic and
 * size spans over fixed character ranges, and registers the lyrics view for a context menu. Two
 * fields carry state between callbacks: the plain lyrics feed the copy and share actions, and the
 * inflated root goes to the appearance helper. The preference listener is added in onResume and
 * removed in onPause, so setting changes are applied only while the page is in the foreground.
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

public class MufananidzoWomuSamariyaWakanakaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Unstyled lyrics, set once in onCreateView; the copy and share actions read this string, so
     * they send plain text without the on-screen spans.
     */
    private String hymnLyrics;
    /**
     * Inflated layout root, kept so onResume and the preference callback can give the appearance
     * helper the whole layout rather than only the lyrics view.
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
        // Every span below uses hard-coded character offsets into this string. Any edit before a
        // range shifts the text that range styles, so the offsets must be recounted after changing
        // the lyrics.
        hymnLyrics = "456. Mufananidzo WomuSamariya Wakanaka – R. Tonganai\n" +
                "\n" +
                "M: Mufananidzo womuSamariya wakanaka\n" +
                "\n" +
                "V: S/A: MuSamariya akanga ari parwendo rwake \n" +
                "akaona mumwe munhu akanga apondwa namakororo \n" +
                "akamutorera nguvo dzake asi muSamariya \n" +
                "akamunzwirawo tsitsi\n" +
                "\n" +
                "B: --- Akanga ari parwendo rwake akaonawo \n" +
                "mumwe munhu akanga apondwa namakororo \n" +
                "akamutorera nguvo dzake asi muSamariya\n" +
                "akamunzwira tsitsi\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. MuSamariya akamupombera mavanga akaadira \n" +
                "mafuta nehwaini \n" +
                "\n" +
                "2. MuSamariya akamukwidza pachipfuwo chake \n" +
                "ndokumuisa kumba kwavayeni \n" +
                "\n" +
                "3. MuSamariya akabudisa madhinare maviri \n" +
                "akaapa mwene weimba akati muchengete\n" +
                "\n" +
                "4. MuSamariya akati kana zvose zvaunenge \n" +
                "wamuitira kupfuura izvi ndichakupazve\n" +
                "\n" +
                "5. MuSamariya akati ndichakupazve kana ndadzoka\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Newevoho enda undoita saizvozvo \n" +
                "enda undoita-ha enda undoita saizvozvo\n" +
                "\n" +
                "B: Newevoho enda undoita saizvozvo \n" +
                "endaha endaha enda undoita saizvozvo\n";
//        Make the Hymn title bold
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Offsets 0 to 38 cover "456. Mufananidzo WomuSamariya Wakanaka": 5 characters of number,
        // then 11, 1, 12, 1 and 8. Indexes 38 to 40 are the space, dash and space, so the composer
        // credit starts at 41 and its 11 characters end at 52.
        spanBuilder.setSpan(boldSpan, 0, 38, SPAN_EXCLUSIVE_EXCLUSIVE);

//        Make the composer's name italic
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 41, 52, SPAN_EXCLUSIVE_EXCLUSIVE);
//        Make text a bit larger
        RelativeSizeSpan largerTextSizeSpan = new RelativeSizeSpan(1.3f);
        // One size span over 0 to 52 covers the whole first line except its newline, so title and
        // composer render at 1.3 times the TextView's own text size and follow that size if it
        // changes.
        spanBuilder.setSpan(largerTextSizeSpan, 0, 52, SPAN_EXCLUSIVE_EXCLUSIVE);

//        Verses label
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 387, 399, SPAN_EXCLUSIVE_EXCLUSIVE);
//        Chorus
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 744, 904,
                SPAN_EXCLUSIVE_EXCLUSIVE);

//        Make the hymn lyrics scrollable
        lyricsContainer.setText(spanBuilder);
        // Lets the TextView scroll its own text by touch when the lyrics are taller than the view.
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
        // Adds the copy and share items each time the menu opens; onContextItemSelected matches
        // these items by id.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        //            Copy hymn
        if (item.getItemId() == R.id.copy_hymn)
        {
            // Sends hymnLyrics, not the spanned builder, so the clipboard gets plain text.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        //            Share hymn
        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items other than copy and share go to the base Fragment, which returns false by default,
        // so the event is not marked handled here.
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
        // Fires for any key in the default preferences; the key is forwarded so the helper can
        // decide which appearance setting, if any, to apply to the saved view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        // Registering before restoring means settings changed while this page was paused, when no
        // listener was attached, are still picked up by the restore call below.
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
        // Pairs with the registration in onResume; without it callbacks would keep arriving after
        // the page leaves the foreground, and one after detach would make requireContext throw.
        super.onPause();
//        Unregister a shared preferences on shared preferences change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
