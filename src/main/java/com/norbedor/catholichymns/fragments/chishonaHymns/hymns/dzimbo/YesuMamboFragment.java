/*
 * Presents one hymn's lyrics in a scrollable, styled TextView with a long-press menu to copy or
 * share them. The flow starts in onCreateView. It builds a SpannableStringBuilder over the plain
 * text, sets it on the TextView, and keeps both the text and the root view for later callbacks.
 * Copy and share use the plain text through Common. Appearance settings reach the page through
 * ScreenAppearanceHelper, on resume and on each preference change while the fragment is resumed.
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

public class YesuMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text only; this is what the clipboard and share actions receive.
     */
    private String hymnLyrics;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //hymn details
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title span 0 to 16 covers "1151. Yesu Mambo", the " – " separator fills 16 to 19,
        // and "Z. C. Terere" spans 19 to 31, so editing the header means recounting these offsets.
        hymnLyrics = "1151. Yesu Mambo – Z. C. Terere\n" +
                "M: Yesu Mambo\n\n" +
                "V: S/A: Makauya pasi pano \nkuzodzika mhuri itsva yeKirike \nmuritarire norupfave, \nmuridzikinure panezvakaipa \nzvose muchirinatsa norudo rwenyu\n\n" +
                "B: --- Pasi pano kuzodzika \nmhuri itsva yeKirike muritarire \nnorupfave, muridzikinure \npane zvakaipa zvose \nmuchirinatsa norudo rwenyu\n\n" +
                "Madetembo:\n\n" +
                "1. Mukomborere vashandi varo pamubato wavo \n\n" +
                "2. Simbisai vose vanozvigadzirira bhapatisimo \n\n" +
                "3. Simbisai vose vanozvigadzirira chisimbiso \n\n" +
                "4. Simbisai vose vanozvigadzirira muchato\n\n";

        //apply custom styling
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        //make the title bold
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicise the composer
        str.setSpan(new StyleSpan(Typeface.ITALIC), 19, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //increase the size of title and composer
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicise the verses heading
        str.setSpan(new StyleSpan(Typeface.ITALIC), 325, 337, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(str);
        // Lets the TextView itself scroll vertically through the lyrics.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //register the textView for context menu
        registerForContextMenu(lyricsTextView);

        // The fragment manager attaches this view to its container, since inflate was told not to.
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's MenuInflater to add the copy and share items to this menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Returning true stops the item from being offered to any other handler.
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        }

        // Other items are left to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards every changed key, with the page root, to the helper while registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here rather than in onCreateView ties the listener to the visible part of
        // the lifecycle.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the stored settings at once, since updates made while paused were not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the register call in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
