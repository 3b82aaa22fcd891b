/*
 * Shows one hymn page with a bold, enlarged title, an italic four-line chorus and an italic
 * attribution line. onCreateView builds the styled text from a plain string that it keeps, along
 * with the root view. The copy and share menu items send that string through Common.
 * ScreenAppearanceHelper restyles the stored view on resume and, until pause, on every preference
 * change.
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

/**
 * Fragment for hymn 178
 */
public class NkosiSivuleleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root view kept from onCreateView for onResume and the preference callback.
     */
    private View view;
    /**
     * Plain lyric text handed to Common for copy and share, free of the spans below.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // false because the fragment manager adds the returned view to container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title with its bracketed number is 25 characters. The newlines sit at 25 and 26, and
        // the chorus starts at 27. The text ends in a 13-character attribution line. Every span
        // offset below is tied to these counts.
        hymnLyrics =
                "178. Nkosi Sivulele (551)" +
                        "\n\nChorus: Nkosi sivulele, \n" +
                        "sivulele singene wena, \n" +
                        "Nkosi, Sizithoba \n" +
                        "sizekhuluma lawe.   (2x) \n" +
                        "\n1. Sesiqoqoda phela emnyango, \n" +
                        "akusizwe - akusizwe, \n" +
                        "sivuleleke singene, \n" +
                        "sikukhonze sikudumise. \n" +
                        "\n2. Siqalisa inkonzo yosuku \n" +
                        "lwalamuhla silalele, \n" +
                        "siphamandla sizithobe, \n" +
                        "uyiNkosi Somandla onke. \n" +
                        "\n3. Wena Nkosi yezulu lomhlaba, \n" +
                        "Nkanyezi ekhanyayo, \n" +
                        "sikhanyisela-ke singene, \n" +
                        "Nkulunkulu wezizwe zonke. \n" +
                        "\nW. D. Hlabano";

        SpannableStringBuilder styledHymnLyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 25 covers exactly the title line.
        styledHymnLyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The chorus lines are 25, 24, 18 and 26 characters including their newlines, so 27 + 93 =
        // 120 ends right after the chorus's last newline and the repeat marker is included. Verse
        // 1 starts upright at 121, after its leading newline.
        styledHymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                27,120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The last 13 characters are the attribution line; because the offset is measured from the
        // end, verse edits do not move it.
        styledHymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
        styledHymnLyricsBuilder.length()-13, styledHymnLyricsBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Relative to the view's text size, so the title stays 1.3 times larger as the base size
        // changes.
        styledHymnLyricsBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(styledHymnLyricsBuilder);
        // Lets the text view scroll its own content when the lyrics are longer than it.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now calls onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The ids checked in onContextItemSelected come from this menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Returns true once copy or share has run; other ids get the superclass result.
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
        // Reached only between onResume and onPause, so view is set and the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registers Shared Preference Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Restores screen appearance changes when returning to this hymn page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removing the listener ends preference-driven restyling until the next onResume.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        // Unregisters Shared Preference Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
