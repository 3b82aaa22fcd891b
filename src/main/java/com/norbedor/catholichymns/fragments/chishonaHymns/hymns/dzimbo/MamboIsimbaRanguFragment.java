/*
 * Displays hymn 289 as styled, scrollable text, with a long-press menu for copying or sharing the
 * lyrics and page appearance tied to the default SharedPreferences. onCreateView builds the
 * spanned text, stores the inflated root in view and registers the text view for the context menu;
 * the menu handlers later read the same hymnLyrics string. From onResume to onPause the fragment
 * is a preference listener and forwards every change, together with the stored root, to
 * ScreenAppearanceHelper.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/** @noinspection deprecation*/
public class MamboIsimbaRanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Plain lyrics assigned in onCreateView and passed as is to copy and share, so those actions
     * carry no styling.
     */
    private String hymnLyrics;
    /**
     * Root view saved by onCreateView, null before it runs; onResume and onSharedPreferenceChanged
     * both hand it to ScreenAppearanceHelper.
     */
    private View view;

    public MamboIsimbaRanguFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below are character positions in this exact string; editing text ahead of a
        // styled part moves the styling, and an end past the length makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyrics =  "289. Mambo Isimba Rangu – A. Chamunorwa\n" +
                "\n" +
                "M: Mambo isimba rangu   (x2)\n" +
                "\n" +
                "V: S/A: Mambo isimba ranguu Mambo, \n" +
                "isimba norwiyo rwomuromo wangu, \n" +
                "isimba rangu Mambo wanguu – isimba \n" +
                "rangu Mambo norwiyo rwomuromo wangu\n" +
                "\n" +
                "B: Isimba rangu Mambo – Mambo wangu \n" +
                "Mambo – isimba rangu Mambo isimba \n" +
                "rangu Mambo norwiyo rwomuromo wangu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tendai Mwari nokuti wakanaka, \n" +
                "ngoni dzake hadziperi narinhi, \n" +
                "Mwari ari parutivi rwangu, \n" +
                "munhu angandiiteiko.\n" +
                "\n" +
                "2. Zviri nani kutizira kuna Mwari pano \n" +
                "kuvimba nomunhu, vakaipa vakandikomba \n" +
                "senyuchi vakadzimwa somoto weminzwa.\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // 0 to 23 is "289. Mambo Isimba Rangu"; the space, one-character dash and space after it
        // take 23 to 25, so the credit begins at 26.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 26 to 39 is the name credit, ending at the first newline at 39.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 26, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the first line, title and credit, to 1.3 times normal size without its newline.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 321 is the blank line before the "Madetembo:" heading, so this range italicises that
        // heading together with the newlines around it.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 321, 333, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Gives the TextView its own scrolling for lyrics longer than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the floating_context_menu items, whose ids onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // copy_hymn and share_hymn return true to mark the selection handled; any other id goes to
        // the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, between onResume and onPause, so requireContext finds an
        // attached fragment; key is passed through unchanged.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only while resumed means changes made while the page is paused never arrive
        // here.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener from the same default preferences it was added to in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
