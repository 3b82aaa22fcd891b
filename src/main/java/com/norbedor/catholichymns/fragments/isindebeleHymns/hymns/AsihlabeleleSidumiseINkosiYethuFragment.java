/*
 * Shows one hymn in a scrollable TextView: the title is bold and enlarged, and the opening chorus
 * and closing attribution line are italic. A long press copies or shares the plain lyrics.
 * onCreateView builds the styled text and stores the inflated view and raw lyrics in fields, which
 * the context-menu handler and the preference callbacks later use. Preference listening runs only
 * between onResume and onPause, and each resume reapplies the saved appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class AsihlabeleleSidumiseINkosiYethuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Inflated root, kept for the appearance helpers; it is null until onCreateView.
     */
    private View view;
    /**
     * Plain lyrics for copy and share, without the display spans.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsLyricsLayout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "82. Asihlabelele Sidumis’iNkosi Yethu (43)\n\n" +

                "Chorus: Asihlabelele, \nasihlabelele, \nsidumis’iNkosi yethu. \nYasihawukela, yasihawukela, \nyasephul’ezitheni zethu. \n\n" +

                "1. INkos’iliqhawe iliqhawe lezimpi, \niNkos’ingamandla, \ningamandla ami. \n\n" +

                "2. Yachith’amabutho amabutho kaFaro, \nyakhulul’isizwe, \nisizwe sayo. \n\n" +

                "3. Nguban’onjengayo, \nonjengayo iNkosi. \nIngubani yona? \nInguNkulunkulu. \n\n" +

                "P. Mthombeni";

        SpannableStringBuilder hymnStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "82. Asihlabelele Sidumis’iNkosi Yethu (43)" is 42 characters, counting the apostrophe
        // as one, so 0..42 is exactly the title. If text before a span is edited, its offsets must
        // be recounted, and an end past the string length makes setSpan throw.
        hymnStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 42 + 2 newlines = 44 and runs 114 characters to "zethu.", which is
        // 158. The end at 160 also covers the trailing space and one newline.
        hymnStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 44,
                160, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the end, so the 12-character attribution line stays italic regardless of
        // changes above it.
        hymnStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), hymnStringBuilder.length() - 12,
                hymnStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same 0..42 range as the bold span, giving a bold title at 1.3 times the normal size.
        hymnStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0,
                42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnsLyricsLayout.setText(hymnStringBuilder);
        hymnsLyricsLayout.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(hymnsLyricsLayout);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the copy and share items that onContextItemSelected handles.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Each matched action returns true to mark the item consumed; other ids fall through to
        // the superclass.
        if(item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Delivered only between onResume and onPause, when view is already set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Paired with the removal in onPause, so changes reach this page only while it is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance, covering any setting changed while the fragment was
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
