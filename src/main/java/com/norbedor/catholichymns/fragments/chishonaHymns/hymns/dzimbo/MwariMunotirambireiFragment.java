/*
 * Renders the lyrics of one Chishona hymn in a shared hymn layout, with the title in bold, the
 * composer in italics and a few italic sections further down. The lyrics string is built once in
 * onCreateView and kept in a field, because the long-press menu later copies or shares that same
 * unstyled text. Page appearance comes from shared preferences in two ways: a full restore in
 * onResume, and per-key updates through onSharedPreferenceChanged. Those updates only arrive while
 * the listener is registered, which is between onResume and onPause.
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

//This class displays the lyrics to the hymn, "Mwari Munotirambirei" (hymn 585), in Chishona
public class MwariMunotirambireiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root. The appearance helper restyles it from onResume and the preference callback,
     * both of which run after onCreateView has set it.
     */
    private View view;
    /**
     * Plain text handed to the copy and share helpers; the spans live only in the
     * SpannableStringBuilder shown on screen.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Inflate the layout for this fragment and find the TextView
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView mwariMunotirambireiTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Display the hymn lyrics(with diff. font type for chorus, hymn name and hymn group) and make the TextView scrollable
        hymnLyrics = "585. Mwari Munotirambirei – B. P. Mukoko\n\n" +
                "M: S/A: Mwari munotirambirei-i\n\n" +
                "V: S/A: Nokusingaperi-i kutsamwa kwenyu-u \n" +
                "kuchivirukira hwai dzenyu dzamu\n" +
                "nofudza-a hwai dzenyu-u-u, nhasi \n" +
                "Mwari we-e nhai Mwari we-e mu\n" +
                "norambirei kutiba-atsira sei \n" +
                "makaviga ruoko rwenyu-u\n\n" +
                "B: Nokusingaperi kutsamwa kwenyu \n" +
                "--- kira hwai dzenyu dzamunofudza-a\n" +
                "hwai dzenyu, Mwari wee – Mwari wee \n" +
                "munorambirei kutibatsira sei\n" +
                "makaviga ruoko rwenyu\n\n" +

                "Madetembo:\n\n" +
                "1. Musaturire upenyu hwenjiva \n" +
                "yenyu kuchikara chesango \n\n" +
                "2. Musakanganwa upenyu hwavarombo \n" +
                "venyu kusvikira narini \n\n" +
                "3. Vanodzvinyirirwa ngavarege \n" +
                "kunyadziswa\n\n" +
                "4. Varombo navanoshayiwa ngavarumbidze zita renyu\n\n" +

                "Chorus:\n\n" +
                "All: Kunyangwe zvakadaro Mwa-ari ndimi \n" +
                "Mambo wangu-u kubva kare na kare, \n" +
                "munorwisa muchikunda pasi pose\n";

        // "585. Mwari Munotirambirei" is 25 chars, so bold covers 0–25. The en dash counts as one
        // char, so " – " takes 25–28 and "B. P. Mukoko" takes 28–40 in italics. Size 1.3× spans
        // 0–40 to enlarge the whole heading line.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 28, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        ssb.setSpan(relativeSizeSpan, 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Later italic ranges are raw offsets into the string above, so an edit to any earlier
        // lyric moves them. An end past the text length makes setSpan throw.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 425, 437, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 649, 765, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mwariMunotirambireiTextView.setText(ssb);
        // Without a movement method a long TextView would clip its text instead of scrolling.
        mwariMunotirambireiTextView.setMovementMethod(new ScrollingMovementMethod());

        //Register context menu for the hymn layout
        registerForContextMenu(mwariMunotirambireiTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Every long-press on the TextView builds this menu again from the floating context menu
        // resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both known items consume the event by returning true; unknown ids go to the superclass.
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
        // Passes the changed key through so the helper can update only the affected part of the
        // page instead of reloading everything.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the saved settings each time the page resumes, since no listener ran while it
        // was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, or callbacks would keep arriving while the
        // page is hidden.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
