/*
 * Displays one Isindebele hymn as styled, scrollable text and offers copy and share through a
 * long-press menu. onCreateView builds the lyrics, adds spans for the title, the opening refrain
 * and the closing credit, and keeps the inflated view and the plain string in fields. The menu
 * handlers read the plain string, while the preference callback and onResume pass the stored view
 * to ScreenAppearanceHelper. The listener is registered in onResume and removed in onPause.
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

public class NkosikaziYokuthulaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Set in onCreateView, which runs before onResume, so the preference callback and the resume
     * step can reach the inflated layout.
     */
    private View view;
    /**
     * Plain lyrics without spans; copy and share both receive this string rather than the styled
     * text.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // container only supplies layout parameters.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "510. Nkosikazi Yokuthula (260)\n\nNkosikazi yokuthula Mariya, \nNkosikazi yokuthula Mama Mariya.\nSiphe ukuthula.  (2x) \n\n1. Siyakubingelela Mariya, \nSiphe ukuthula. \nSiph\u2019uthando enhliziyweni zethu, \nSiphe ukuthula. Nkosikazi yezulu, \nuceciswe ngomqhele wenkanyezi \nezilitshumi lambili. \n\n2. Siyakubonga wena Mariya, \nMvikeli wabasosizini, \nWanikela abantwana bakho, \nNkosikazi Mama wethu wadiliza \ningxabano, lenzondano, \nsiyakuthanda. \n\n3. Vikela iBandla Mama Mariya, \nSizo lwabakhalayo kuKristu, \nVikela ilizwe lethu Mariya, \nSikhala kuwe Mama olesihawu, \nthulisa abantwabakho abakhalayo \nsithemba kuwe. \nWoba lathi empilweni yethu; \nKwabagulayo labaswelayo; \nWoba labo siphephelo sabo. \n\nM. Majahana";

        // Every span range below is measured from literal copies of the lyric text, so an edit to
        // hymnLyrics must be repeated there, or styles land on the wrong characters or setSpan
        // throws IndexOutOfBoundsException.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // The title "510. Nkosikazi Yokuthula (260)" is 30 characters long, so bold covers indexes
        // 0 to 29.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, "510. Nkosikazi Yokuthula (260)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 32, past the two newlines after the title, and ends after the blank line that
        // follows "(2x)", covering the refrain.
        str.setSpan(new StyleSpan(Typeface.ITALIC), "510. Nkosikazi Yokuthula (260)\n\n".length(), "510. Nkosikazi Yokuthula (260)\n\nNkosikazi yokuthula Mariya, \nNkosikazi yokuthula Mama Mariya.\nSiphe ukuthula.  (2x) \n\n".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "M. Majahana" is 11 characters, so this covers the last 11; it works only while the
        // lyrics end with that credit.
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length() - "M. Majahana".length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 30-character range as the bold span, drawn at 1.3 times the TextView's text size.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, "510. Nkosikazi Yokuthula (260)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(str);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Returning true marks the item handled; other ids go to the superclass, whose default
        // returns false.
        if(item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Runs only between onResume and onPause, so the fragment is attached and requireContext()
        // succeeds; every key is forwarded unfiltered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume(){
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Runs on each resume, after view was set in onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the registration in onResume, so no preference callbacks reach this fragment
        // while it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
