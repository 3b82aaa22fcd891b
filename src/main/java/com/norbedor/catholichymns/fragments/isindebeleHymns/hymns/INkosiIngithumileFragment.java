/*
 * Displays one call-and-response hymn in a scrolling TextView with a bold, enlarged title and
 * italic chorus and ending, plus a long-press menu to copy or share. onCreateView inflates the
 * shared layout, keeps the root view and the raw lyrics, and applies spans at hard-coded offsets.
 * Copy and share read the raw lyrics field. The preference listener and the resume hook hand the
 * root view to ScreenAppearanceHelper. The listener lives only from onResume to onPause.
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

public class INkosiIngithumileFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, reused by every ScreenAppearanceHelper call.
     */
    private View view;
    /**
     * Raw lyrics kept apart from the styled builder so the copy and share actions get plain text.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "234. INkosi Ingithumile (585)\n" +
                "\n" +
                "Chorus: INkosi ingithumile, \n" +
                "ukuba ngitshumayel\u2019iVangeli, \n" +
                "Bass: Ithi yona. \n" +
                "Bonke: Kakusini elingikhethileyo, \n" +
                "Bass: Kodwa, ngomusa wami. \n" +
                "Bonke: Yimi engilikhethileyo. \n" +
                "\n" +
                "1. Okhalelayo: Wabalaya ukuba \n" +
                "bangaphathi lutho lwendlela \n" +
                "Bonke: Kodwa - ilizwi lodwa. \n" +
                "Okhalelayo: Lapho lingena endlini \n" +
                "hlalani kiyo \n" +
                "Bonke: Lize - lisuke khona. \n" +
                "\n" +
                "2. Okhalelayo: Hambani liyo tshumayel\u2019iVangeli \n" +
                "Bonke: Emhla - beni. \n" +
                "Okhalelayo: Bakhupha omoya ababi kwabanengi \n" +
                "Bonke: Bahlanjululwa. \n" +
                "\n" +
                "3. Okhalelayo: Basilisa abanengi abagulayo, \n" +
                "Bonke: Basi - liswa. \n" +
                "\n" +
                "4. Okhalelayo: Basiliswa ngamandla \n" +
                "kaMoya oNgcwele \n" +
                "Bonke: Aba - kholwayo. \n" +
                "\n" +
                "(c/f Joha 15, 16; Isa 61, 1) \n" +
                "A. Penta";
        SpannableStringBuilder style = new SpannableStringBuilder(hymnLyrics);
        // '234. INkosi Ingithumile (585)' is 29 characters long, so 0 to 29 is the title alone.
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 31, after the title newline at 29 and the blank line at 30. Its six
        // lines end at 60, 90, 108, 143, 171 and 202. 201 excludes only the final newline, so all
        // the chorus lines through 'engilikhethileyo.' are italic.
        style.setSpan(new StyleSpan(Typeface.ITALIC), 31, 201, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The reference line is 28 characters plus a space and newline, and the final line adds 8
        // more, 38 in all. 39 reaches back one more break, so the reference and the last line are
        // italic.
        style.setSpan(new StyleSpan(Typeface.ITALIC), style.length() - 39, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 0 to 29 range as the bold title span.
        style.setSpan(new RelativeSizeSpan(1.3f), 0,29,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //supports only float
        textView.setText(style);
        // Gives the TextView its own scrolling for lyrics longer than the screen.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the floating copy/share menu on a long press of the lyrics.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for the two handled ids and defers any other to the superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reachable while resumed, so view is set and requireContext() will not throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering here rather than in onCreateView limits updates to the time the page is in
        // front.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Needed because preference changes made while paused never reached the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration so the paused fragment stops receiving changes.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
