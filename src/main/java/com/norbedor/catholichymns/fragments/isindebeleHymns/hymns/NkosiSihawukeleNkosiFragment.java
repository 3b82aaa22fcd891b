/*
 * Shows one hymn page whose only styling is a bold, enlarged title. The root view and the plain
 * lyric string are stored in fields. The long-press menu copies or shares that string through
 * Common. The preference listener restyles the stored view through ScreenAppearanceHelper, and it
 * is registered only between onResume and onPause.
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
 * Fragment for hymn 207
 */
public class NkosiSihawukeleNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Kept from onCreateView so the preference callback and onResume can restyle the page after
     * creation.
     */
    private View view;
    /**
     * Plain text used by copy and share; it carries none of the spans applied below.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // false: the fragment manager attaches the returned view to container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title, with its bracketed cross-reference number, is 34 characters: "207." and a
        // space, "Nkosi" and a space, "Sihawukele," and a space, "Nkosi" and a space, then
        // "(553)". No line is italicised, so only the title offsets depend on this text.
        hymnLyrics =
                "207. Nkosi Sihawukele, Nkosi (553)" +
                        "\n\nNkosi sihawukele, Nkosi, \n" +
                        "Nkosi, Nkosi sihawukele. (2x) \n" +
                        "\nKristu, Kristu, Kristu \n" +
                        "Kristu, Kristu sihawukele. (2x) \n" +
                        "\nNkosi sihawukele, Nkosi \n" +
                        "Nkosi, Nkosi sihawukele. (2x)";

        SpannableStringBuilder styledHymnLyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // End offset 34 is exclusive and stops right before the two newlines that open the first
        // verse.
        styledHymnLyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same range as the bold span, so exactly the title is drawn at 1.3 times the view's text
        // size.
        styledHymnLyricsBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(styledHymnLyricsBuilder);
        // Without this the text view would not scroll lyrics longer than its height.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The ids copy_hymn and share_hymn handled below come from this menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Both branches return true to consume the selection; other ids go to the superclass.
        if(item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        else if(item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Reached only while the fragment is resumed, so the stored view is non-null here.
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
     * Removing the listener here stops preference changes from restyling the page while it is not
     * resumed.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        // Unregisters Shared Preference Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
