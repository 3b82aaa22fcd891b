/*
 * Shows the lyrics of hymn 987 in the shared hymn layout, styled by spans at hard-coded positions:
 * a bold title, an italic name after the dash, a 1.3-times first line, and italic section labels.
 * The long-press menu copies or shares the unstyled lyrics. onResume registers for default shared
 * preference changes and restores the saved appearance on the kept root view, and onPause
 * unregisters.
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

public class TrinitatiSandeKwazvoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root view kept from onCreateView. Passing it before onCreateView runs would hand the helper
     * a null view.
     */
    private View view;
    /**
     * A plain String, so the copied or shared text has no styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "987. Trinitati Sande Kwazvo – Zari\n\nM: Trinitati sande kwa-zvo\n\nV: S/A: Tinokupfugamirai \ntinokukumbirirai nokuna Maria Musande \n\nB: --- Gamirai --- Kumbirai --- Maria Musande\n\nMadetembo:\n\n1. Ipai vanhu vose kutendera muchitero chimwe\n\n2. Nokusimbarama mukubvuma kwechikwadii\n\nChorus:\n\nS/A: Tinokukumbirai nokuna Maria Musande\n\nB: ---kumbirai --- Maria Musande\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 27 is "987. Trinitati Sande Kwazvo": five, nine, a space, five, a space, then six
        // characters.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 30 to 34 is the four characters of "Zari", past the spaced dash at 27 to 29.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line by 1.3 times, since 34 is that line's length.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 176, 188, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 276 to 361 covers the chorus section. These offsets, like the others, must move with any
        // edit to the text before them.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 276, 361, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the floating menu, whose items are handled in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registered here and removed in onPause, so onSharedPreferenceChanged fires only while
        // this page is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
