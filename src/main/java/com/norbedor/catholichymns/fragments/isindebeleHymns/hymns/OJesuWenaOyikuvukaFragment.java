/*
 * Shows one fixed hymn text in the shared hymn layout and lets the reader copy or share it from a
 * long-press menu. onCreateView builds the text once and styles it with spans. It keeps the
 * inflated root in one field and the plain lyrics in another: the menu handlers read the lyrics
 * and the preference callbacks read the root. The preference listener is added in onResume and
 * removed in onPause, so live appearance changes arrive only while the page is in the foreground.
 * onResume therefore also calls the restore helper each time the page returns.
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

public class OJesuWenaOyikuvukaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Inflated root handed to the appearance helper; it is set in onCreateView, so the preference
     * and resume callbacks rely on the view already existing.
     */
    private View view;
    /**
     * Plain lyrics, the same characters the span offsets index into; copy and share send this
     * String, so the bold and italic styling does not go with it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView;

        lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are hand-counted against this text. The title line is 33
        // characters (0 to 33). The blank line and verse 1 put the chorus at 142, and 236 ends it
        // just after "(2x)" and one newline. The closing attribution line is 13 characters,
        // matching length() - 13. Any change to the wording means recounting them, because setSpan
        // throws IndexOutOfBoundsException for an end past the text.
        hymnLyrics = "559. O! Jesu Wena Oyikuvuka (245)\n\n"
                + "1. O! Jesu wena, \noyikuvuka lokuphila.\nLamhlanje sikhumbula \nisihlobo sethu,\nosusithethe phakathi kwethu.\n\n"
                + "Chorus: Nkosi, kahlale lawe,\nBaba, kahlale lawe,\nNkosi, kahlale lawe\nkahlale lawe Baba.  (2x)\n\n"
                + "2. Izolo besilaye, \nlamhla usethethwe.\nLapha emhlabeni \nakukho ekhaya,\nwasidalel’ukuhlala lawe.\n\n"
                + "3. Siyamcelela umusa \nomkhulu kuwe Baba.\nKathokoze ngobuhle \nphambi kwakho.\nSicela abangcwele \nlezithunywa.\n\nA. Samplename";

        //Set bold text on Hymn Title
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span; nothing is
        // inserted afterwards, so each span simply marks a fixed range.
        spannableStringBuilder.setSpan(boldStyleSpan, 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //main chorus and then set Italics
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 142, 236, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 13, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set the title bigger
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView gets the styled builder, while hymnLyrics stays unstyled for copying and
        // sharing.
        lyricsTextView.setText(spannableStringBuilder);

        //Enable textView scrolling
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //Register the lyricsTextView to listen for a long click
        registerForContextMenu(lyricsTextView);

        return view;
    }

    //Floating Context Menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated on each long press of the registered TextView; copy_hymn and share_hymn are the
        // items handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Returning true consumes the selection; any other item id falls through to the
        // superclass.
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

        return super.onContextItemSelected(item);
    }

    /**
     * Runs only between onResume and onPause, when the fragment is attached, so requireContext()
     * has a host; the key tells the helper which setting changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        //Apply the changed appearance setting
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        // Registering here pairs with the removal in onPause, so the listener is never added twice
        // for one visible page.
        super.onResume();

        //Register the listener on the SharedPreferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //Restore screen appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        // Once removed, setting changes made while this page is hidden reach no listener, which is
        // why onResume restores appearance again.
        super.onPause();

        //Unregister the listener on the SharedPreferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
