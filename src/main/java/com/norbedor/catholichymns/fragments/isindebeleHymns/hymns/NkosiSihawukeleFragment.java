/*
 * Shows one hymn page. onCreateView inflates the shared hymn layout, puts the lyric text in its
 * text view, and uses spans to style the title and the closing attribution. It also makes the text
 * scrollable and adds a long-press menu whose copy and share items pass the plain text to Common.
 * Between onResume and onPause the fragment listens for preference changes and passes them to
 * ScreenAppearanceHelper along with the root view kept from onCreateView.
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
 * Fragment for hymn 554
 */
public class NkosiSihawukeleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root view set in onCreateView; the preference callback and onResume both run after it in the
     * fragment lifecycle and use it.
     */
    private View view;
    /**
     * Unstyled lyric text; copy and share send this string, so the spans never leave the page.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title line is exactly 21 characters ("554." and a space, "Nkosi" and a space,
        // "Sihawukele"), and the text ends in a 9-character attribution line; the span offsets
        // below rely on both, so editing either part means recounting them.
        hymnLyrics =
                "554. Nkosi Sihawukele" +
                        "\n\nNkosi bahawukele\n" +
                        "awu Nkosi, awu Nkosi \n" +
                        "bahawukele.  (2x) \n" +
                        "\nKristu bahawukele \n" +
                        "awu Kristu, awu Kristu \n" +
                        "bahawukele.  (2x) \n" +
                        "\nNkosi bahawukele \n" +
                        "awu Nkosi, awu Nkosi \n" +
                        "bahawukele.  (2x) \n" +
                        "\nB. Ndlovu";

        SpannableStringBuilder styledHymnLyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // Offsets 0 to 21 cover the whole title and stop just before the first newline.
        styledHymnLyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Counted from the end, so the italic stays on the 9-character attribution line even if
        // the verses above change length.
        styledHymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
        styledHymnLyricsBuilder.length()-9, styledHymnLyricsBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The size is relative to the view's text size, so the title stays 1.3 times larger
        // whatever base size is applied.
        styledHymnLyricsBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(styledHymnLyricsBuilder);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now triggers onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Returning true marks the item as handled; any other id falls through to the default
        // handling, which decides the result.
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
        // Delivered only while registered, between onResume and onPause, so view is already set
        // and the fragment is attached when requireContext runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registers on every resume because onPause unregisters; the restore call then covers settings
     * that changed while no listener was attached.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        // Registers Shared Preference Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Restores screen appearance changes when returning to this hymn page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Unregisters Shared Preference Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
