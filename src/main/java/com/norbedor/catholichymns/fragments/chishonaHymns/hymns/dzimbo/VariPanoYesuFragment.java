/*
 * Shows hymn 1100 as styled, scrollable lyrics and lets the reader copy or share the plain text
 * from a long-press menu. onCreateView builds the text once and stores the root view and the raw
 * lyric string in fields. The context-menu handlers read the string, while the preference listener
 * and onResume pass the root view to ScreenAppearanceHelper. The listener is registered in
 * onResume and removed in onPause, so preference changes reach the view only while the fragment is
 * resumed.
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
import android.view.MenuInflater;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class VariPanoYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView; both appearance helpers receive it, so it
     * has to be assigned before onResume or a preference callback runs.
     */
    private View view;

    /**
     * Kept public and argument-free because the framework recreates fragments through a
     * no-argument constructor, for example after a configuration change.
     */
    public VariPanoYesuFragment() {
        // Required empty public constructor
    }

    /**
     * Unstyled lyric text; copy and share pass this String, so the bold, italic and size spans
     * stay on screen only.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lines end in \n and sections are split by a blank line; every span offset below counts
        // characters of this exact string, so any edit here means recounting all of them.
        hymnLyrics = "1100. Vari Pano Yesu – J. Makaure\n\nM: S/A: Vari pano Yesu\n\nV: All: Vari pano Yesu chingwa chavangere, \n" +
                "vanouya nhasi, nhasi timurumbidzei,\n" +
                "vari pano Yesu chingwa chavangere\n\n" +
                "Madetembo:\n\n" +
                "1. Munoda kupinda mumwoyo mangu \n\n" +
                "2. Uyai kurumidzai – ndinokusuwai \n\n"+
                "3. Asi Yesu wangu ndiri mutadzi \n\nChorus:\n\nAll: Munopinda sei mumwoyo manguu munogona ndimi, \n" +
                "Yesu madiwa kuchenesa mwoyo waini mupfidzi\n";
        // Offsets are zero-based and end-exclusive: in "1100. Vari Pano Yesu – J. Makaure" the
        // bold range 0–20 stops before the space at 20, the dash sits at 21, and the italic range
        // 23–33 ends at the first newline. setSpan throws if an end passes the string length.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        //Set hymn number and title to bold
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set composer name to italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 23, 33,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set the heading line to relative size (enlarge it)
        ssb.setSpan(new RelativeSizeSpan(1.3F), 0, 33,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set madetembo label to italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 173, 185,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set chorus to italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 289, 393,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView gets the styled copy, while hymnLyrics stays the plain one.
        textView.setText(ssb);

        // Making the text container scrollable
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the host activity's inflater; requireActivity throws IllegalStateException if the
        // fragment is detached.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for the two handled items so the event stops here; any other id falls
        // through to the default handling.
        if (item.getItemId() == R.id.copy_hymn) {
            copyHymnToClipboard();
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            shareHymn();
            return true;
        }

        return super.onContextItemSelected(item);
    }

    // Copying hymns to clipboard
    private void copyHymnToClipboard() {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the item is chosen.
        Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
    }

    // Sharing hymns
    private void shareHymn() {
        Common.shareHymn(requireContext(), hymnLyrics);
    }
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards every changed key along with the current root view; deciding which keys matter
        // is left to ScreenAppearanceHelper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the removal in onPause, so a paused fragment gets no callbacks.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs on each resume, since preference changes made while paused reached no listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes this fragment as listener so no callback touches its view while it is not in the
        // foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
