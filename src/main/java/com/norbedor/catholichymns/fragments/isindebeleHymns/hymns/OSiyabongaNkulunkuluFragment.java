/*
 * Presents one hymn as styled, scrollable text with a long-press menu to copy or share the lyrics.
 * onCreateView builds the text and keeps the root view and plain lyrics in fields, which the menu
 * and appearance callbacks read later. Appearance settings are followed live from onResume until
 * onPause, and each resume first restores the saved look.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class OSiyabongaNkulunkuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root view kept for the appearance helper; it is null until onCreateView runs.
     */
    private View view;
    /**
     * The plain lyrics String: the menu actions copy or share it without the spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView;

        lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span positions are counted by hand from this text. The title is 28 characters (0 to 28),
        // and the two newlines place the chorus at 30. The chorus span 30 to 96 is 66 characters:
        // 34 for the first line and newline, 32 more through "(2x) ", stopping before the blank
        // line. The attribution line is exactly 10 characters, matching length() - 10. Changing
        // any character means recounting, since a span end past the text throws.
        hymnLyrics = "259. O! Siyabonga Nkulunkulu\n\n"
                + "Chorus: O! Siyabonga Nkulunkulu, \nsikhulek’ebizweni lakho.   (2x) \n\n"
                + "1. Silandis’imisebenzi, \neyakho emangalisayo, \nwasinik’iNdodana yakho, \nukub’izosihlenga. \n\n"
                + "2. Ngakho-ke, ngikhangele, \nendaweni eyiNgcwele, \nngibon’amandla akho, \nlobukhosi bakho. \n\n"
                + "3. Ngizabonga ngisaphila, \nngiphakamis’izandla zami, \nngihlabele, ngokuthokoza \n"
                + "ngihlabele ingoma entsha. \n\n"
                + "C. Sampler";

        //Set bold text on Hymn Title
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        // Bold and the size span below both use 0 to 28, so exactly the title line is emphasised.
        spannableStringBuilder.setSpan(boldStyleSpan, 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //main chorus and then set Italics
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 96, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 10, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set the title bigger
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Shows the styled builder; hymnLyrics stays plain.
        lyricsTextView.setText(spannableStringBuilder);

        //Enable textView scrolling
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //Register the lyricsTextView to listen for a long click
        registerForContextMenu(lyricsTextView);

        // The fragment manager attaches this root; keeping it in the field lets the preference
        // callbacks reach it later.
        return view;
    }

    //Floating Context Menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Rebuilt on every long press of the lyrics view registered in onCreateView.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // A matching id returns true so no other handler processes the click.
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unhandled ids are passed to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        //Apply the changed appearance setting
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        //Register the listener on the SharedPreferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //Restore screen appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        //Unregister the listener on the SharedPreferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
