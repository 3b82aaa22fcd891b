/*
 * Renders one hymn's lyrics in a scrollable TextView with a bold, enlarged title and an italic
 * credit at the end. onCreateView builds the spans and saves the plain text and the root view in
 * fields. The shared context menu copies or shares the plain text via Common. Appearance follows
 * the default SharedPreferences: onResume restores it and starts listening, each change is passed
 * to ScreenAppearanceHelper, and onPause stops listening.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class WozaMoyaMkhanyiseliWethuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Plain lyrics, read by the copy and share menu actions; set in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Inflated root, passed to ScreenAppearanceHelper from onResume and from the preference
     * callback.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textViewHymnLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The "(2x)" marks are plain text; no span treats them differently from the lyrics.
        hymnLyrics = "120. Woza Moya Mkhanyiseli Wethu (65)\n\n" +
                "1. Woza Moya oNgcwele, \n" +
                "Moya oNgcwele, \n" +
                "woza hlala kithi, \n" +
                "Mkhanyiseli wethu.  (2x)\n" +
                "Ngen’ezinhliziyweni zethu, \n" +
                "ngena hlala, wakhe, \n" +
                "Mduduzi Moya wokuphila.  (2x)\n\n" +
                "2. Ungaphi Moy’oNgcwele? \n" +
                "Sicel’ukukhanyiselwa.\n\n" +
                "3. Yehlake Moy’oNgcwele! \n" +
                "Siphe ukuhlakanipha.\n\n" +
                "4. Ungekho singenzani? \n" +
                "Nguwe uMkhokheli wethu.\n\n" +
                "5. Uhlale lathi njalo, \n" +
                "size siﬁk’ezulwini.\n\n" +
                "D. Farro";

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hymnLyrics);
        // "120. Woza Moya Mkhanyiseli Wethu (65)" is 37 characters, so this bold span ends at the
        // closing bracket.
        spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 8 characters are the whole credit line; counting from length() keeps the span
        // on it when verses above change.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC),spannableBuilder.length()-8,spannableBuilder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 37-character title by a factor of 1.3.
        spannableBuilder.setSpan(new RelativeSizeSpan(1.3f),0,37,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewHymnLyrics.setText(spannableBuilder);
        // Lets the lyrics scroll within the TextView itself.
        textViewHymnLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Long presses on the lyrics now open the menu built in onCreateContextMenu.
        registerForContextMenu(textViewHymnLyrics);

        return view;
    }

    /**
     * Builds the long-press menu from floating_context_menu, whose item ids are checked in
     * onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Consumes copy_hymn and share_hymn by returning true; any other item goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            // Shares the unstyled String, so the recipient gets plain text.
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        else
            return super.onContextItemSelected(item);
    }

    /**
     * While registered, runs for each changed preference key and forwards it with the root view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    /**
     * Registers here, paired with onPause, and restores the saved look each time the page resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    /**
     * Removes the listener so the fragment stops reacting to preference changes once paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
