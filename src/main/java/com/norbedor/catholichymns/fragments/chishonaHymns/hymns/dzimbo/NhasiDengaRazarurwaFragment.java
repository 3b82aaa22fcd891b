/*
 * Shows one Shona hymn as styled, scrollable text and offers copy and share actions from a
 * long-press menu. onCreateView builds the lyrics string, lays spans over fixed character ranges
 * for the heading and section labels, and registers the text view for the context menu. The plain
 * string stays in a field, so both menu actions hand Common the unformatted lyrics. While resumed,
 * the fragment listens to the default shared preferences and passes each change, with its root
 * view, to ScreenAppearanceHelper. onResume also reapplies the saved appearance, because changes
 * made while paused are not delivered.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 * Hymn  817
 */
public class NhasiDengaRazarurwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Plain lyrics without spans; set in onCreateView and read by both context-menu actions, so
     * copied or shared text carries no bold or italic.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept for the preference callback and onResume; it stays null
     * until onCreateView has run.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container is still passed so the layout's parameters resolve
        // against it.
        view =  inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "817. Nhasi Denga Razarurwa \u2013 T. Zvare\n\nM: Nhasi denga razarurwa\n\n"
                + "V: S: Nhasi denga razarurwa vangere vose \nvachimuona-ha Mwari wakazviita mucheche\n\n"
                + "B: Nhasi denga --- vangere vanoshama \n--- Mwari mukuru mucheche\n\n"
                + "Madetembo:\n\n"
                + "1. Vanhu vose vafare vadiki navarombo\n\n"
                + "2. Mwari wenyu wakazviita mudiki nomurombo \n\n"
                + "3. Tarisai Yesu tarisai Yesu tararisai \nYesu mucheche\n\n"
                + "Chorus:\n\n"
                + "S: Pasi pose paimbire mununuri wazvarwa \nnhasi munozomuona mucheche anyatsorinda\n\n"
                + "B: --- Pose paimbire mununuri wazvarwa \nnhasi muchidyiro --- anyatsorinda\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // Offsets count characters of hymnLyrics: "817. Nhasi Denga Razarurwa" is 26 characters,
        // so bold 0..26 stops before the space and dash, and italic 29..37 covers the credit after
        // them. Editing the text shifts what these numbers cover, and an end past the text length
        // makes setSpan throw.
        str.setSpan(new StyleSpan(BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(ITALIC), 29, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales 0..37, the whole first line, to 1.3 times the text size, so title and credit grow
        // together and keep their own bold and italic.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 213..225 is the 10-character "Madetembo:" label plus its two newlines; the next span
        // italicizes the closing Chorus section up to 529, the text's length.
        str.setSpan(new StyleSpan(ITALIC), 213, 225, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(ITALIC), 363, 529, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);

        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(textView);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated menu must carry the copy_hymn and share_hymn ids that onContextItemSelected
        // tests.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item handled; any other id goes to the superclass, which
        // returns false.
        if ( item.getItemId() == R.id.copy_hymn ) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if ( item.getItemId() == R.id.share_hymn ){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only between onResume and onPause, so the fragment is attached and view is set; the
        // key is forwarded so the helper can act on the setting that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplied after registering, so settings changed while this page was paused still take
        // effect.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregisters the same object that onResume registered, ending callbacks while the page is
        // not in front.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
