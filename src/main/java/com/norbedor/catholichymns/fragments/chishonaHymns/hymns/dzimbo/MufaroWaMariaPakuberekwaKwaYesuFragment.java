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

/**
 * Shows one hymn's lyrics as styled, scrollable text with a copy and share context menu. It
 * follows the page appearance preferences while resumed.
 */
public class MufaroWaMariaPakuberekwaKwaYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Plain copy of the lyrics. Copy and share send this text without any styling.
     */
    private String hymnLyrics;
    /**
     * Kept after onCreateView so later appearance changes can reach the inflated layout.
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
        // The span offsets below are hard-coded indexes into this string. Changing any character
        // before or inside a styled range moves them out of place.
        hymnLyrics = "457. Mufaro WaMaria Pakuberekwa KwaYesu – S. Mubayiwa\n" +
                "\n" +
                "M: S/A: Mufaro waMaria-a pakuberekwa kwaYesu\n" +
                "\n" +
                "V: S/A: Maria akava nomufaro mukuru chose \n" +
                "kubata mwanakomana waMwari mumaoko ake\n" +
                "\n" +
                "B: Maria akava nomufaro mukuru kubata \n" +
                "mwana waMwari mumaoko \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Iwe mwanakomana waMwari uri mwana woura hwangu\n" +
                "\n" +
                "2. Mwana wangu uri mununuri wapasi pose\n";
//        Make the Hymn title bold
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold covers indexes 0 up to, but not including, 39 at the start of the text.
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spanBuilder.setSpan(boldSpan, 0, 39, SPAN_EXCLUSIVE_EXCLUSIVE);

//        Make the composer's name italic
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 42, 53, SPAN_EXCLUSIVE_EXCLUSIVE);
//        Make text a bit larger
        RelativeSizeSpan largerTextSizeSpan = new RelativeSizeSpan(1.3f);
        // The enlarged range, 0 to 53, spans the title and the composer together. The composer
        // name starts after " – ".
        spanBuilder.setSpan(largerTextSizeSpan, 0, 53, SPAN_EXCLUSIVE_EXCLUSIVE);

//        Verses label
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 246, 258, SPAN_EXCLUSIVE_EXCLUSIVE);

//        Make the hymn lyrics scrollable
        lyricsContainer.setText(spanBuilder);
        // Makes the TextView scroll its own content vertically.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

//        Register for floating context menu to provide copy & share functionality
        registerForContextMenu(lyricsContainer);
//        Return the inflated layout
        return view;
    }

    /**
     * Adds the shared copy and share menu when the lyrics view is long-pressed.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Handles only copy and share. Other items go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        //            Copy hymn
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        //            Share hymn
        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Returning the superclass result lets unhandled items reach other handlers.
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
        // Forwards each changed preference key. Filtering by key is left to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * The listener is registered here and removed in onPause, so it is only active while visible.
     */
    @Override
    public void onResume()
    {
        super.onResume();
//        Register a shared preferences on shared preferences change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
//        Fetch and restore hymn page appearance user settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Stops preference callbacks while the fragment is paused.
     */
    @Override
    public void onPause()
    {
        super.onPause();
//        Unregister a shared preferences on shared preferences change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
