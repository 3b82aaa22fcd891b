/*
 * Shows one Shona hymn in the shared hymn layout, with a styled, scrollable text view, and lets
 * the user copy or share the plain lyrics from a long-press menu. onCreateView inflates the
 * layout, fills hymnLyrics, styles the text and keeps the root in view. The menu methods then read
 * hymnLyrics, while onResume and the preference callback pass view to ScreenAppearanceHelper. The
 * preference listener is active only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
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

public class MwariWanguIniNdinokukudzaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics, set in onCreateView and read by the copy and share actions, so those
     * actions get plain text without the spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle it later; it is set
     * in onCreateView, which runs before onResume registers the listener.
     */
    private View view;

    public MwariWanguIniNdinokukudzaiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "637. Mwari Wangu Ini Ndinokukudzai – B. Ringisai\n" +
                "\n" +
                "M: Mwari wangu ini ndinokukudzai\n" +
                "\n" +
                "V: S/A: Ini ndicharumbidza Mambo, \n" +
                "mazuva ose orupenyu rwangu, \n" +
                "ndicharum bidza Mwari wangu, \n" +
                "kusvikira rini narini, \n" +
                "Tenzi ari pedyo navose vanodaidza \n" +
                "kwaari vose vanodaidza kwaari nomwoyo wose\n" +
                "\n" +
                "B: --- Ndicharumbidza Mambo, \n" +
                "mazuva ose orupenyu rwangu, \n" +
                "ndicharumbidza Mwari wangu kusvikira \n" +
                "rini narini Tenzi ari pedyo navose \n" +
                "vano daidza kwaari --- vanodaidza \n" +
                "kwaari nomwoyo wose \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tenzi mukuru anokodzera kurumbidzwa\n" +
                "\n" +
                "2. Tenzi ane rudo nomoyochena uye \n" +
                "anonzwira tsitsi\n" +
                "\n" +
                "3. Tenzi anobatsira vari mumatambudziko \n" +
                "uye anochengeta vose vanomuda \n" +
                "\n" +
                "Chorus: \n" +
                "\n" +
                "S/A: Tenzi ari pedyo navose vanodaidza kwaari \n" +
                "vose vanodaidza kwaari nomwoyo wose \n" +
                "\n" +
                "B: --- Tenzi ari pedyo navose vanodaidza \n" +
                "kwaari --- vanodaidza kwaari nomwoyo wose\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Span offsets are fixed character positions in hymnLyrics: 0 to 34 is "637. Mwari Wangu
        // Ini Ndinokukudzai", 37 to 48 is the credit after " – ", and the size span 0 to 48
        // enlarges the whole first line by 1.3. Any edit to the text means recounting them.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // These italic ranges are also hard-coded offsets further down. setSpan throws
        // IndexOutOfBoundsException when an end passes the text length, so shortening the lyrics
        // can make onCreateView fail.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 470, 482, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 648, 827, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(stringBuilder);
        // Lets the TextView scroll its own content by touch.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // After this, a long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled; any other item id falls through to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, between onResume and onPause, so the fragment is attached
        // and requireContext does not throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so preference changes made while this page is not in
        // front are not delivered here.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // No callback reaches the page while it is paused, so this call is what brings the view up
        // to date with appearance settings changed in that time.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
