/*
 * Displays one hymn as formatted, scrollable text whose plain lyrics can be copied or shared from
 * a long-press menu. onCreateView fills a TextView from a fixed string, styling ranges at
 * hard-coded offsets, while the resume and pause callbacks attach and detach a preference
 * listener. That listener and onResume both hand the stored root view to ScreenAppearanceHelper to
 * restyle the page.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboYesuAriPanoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated layout root, used by the appearance helper after creation.
     */
    private View view;
    /**
     * Plain lyric text for the copy and share actions; it carries none of the spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below depend on this text character for character, newlines included.
        hymnLyrics = "383. Mambo Yesu Ari Pano – J. K. Rusvi\n" +
                "\n" +
                "M: Yesu Mambo-o\n" +
                "\n" +
                "V: All: Yesu ari pano anotishamisisa \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Anotisimbisa --- nomuviiri wake uyu\n" +
                "\n" +
                "2. Chidyo chakafanorerwa --- chakarecho chiri pano\n" +
                "\n" +
                "3. Chichena chatinoona --- chiedza chechokwadi\n" +
                "\n" +
                "4. Mwari Baba nyakutuma --- Mwana wake \n" +
                "nyakutumwa --- naMweya ari matiri \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ngatiomberei --- ngatiomberei\n";

        SpannableStringBuilder spannableSB = new SpannableStringBuilder(hymnLyrics);
        // "383. " is 5 characters, "Mambo Yesu " reaches 16 and "Ari Pano" ends at 24, so 0..24 is
        // the bold title.
        spannableSB.setSpan(new StyleSpan(Typeface.BOLD),0,24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, dash and space at 24 to 26, the 11-character credit fills 27..38.
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),27,38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableSB.setSpan(new RelativeSizeSpan(1.3f),0,38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The "M:" line ends at 55 and the "V:" line runs 57..94, so 95..107 spans the blank line,
        // "Madetembo:" and its newline.
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),95,107, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This range is absolute, so it must move with any change to the text before it.
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),324,367, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableSB);
        // Makes the TextView scroll its own long text.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press context menu handled below.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The same menu resource supplies the copy and share items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the unstyled string, not the spannable shown on screen.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items this fragment does not know go to the base class.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only between onResume and onPause, after view has been set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance each time the page comes back.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the listener while the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
