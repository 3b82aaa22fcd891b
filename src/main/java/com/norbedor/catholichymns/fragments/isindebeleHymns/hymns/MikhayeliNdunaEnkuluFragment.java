/*
 * Shows one hymn as styled, scrollable text and lets the reader copy or share it from a long-press
 * context menu. onCreateView builds the plain lyrics string and wraps it in a
 * SpannableStringBuilder so the title is bold and 1.3 times larger. The same plain string is later
 * handed to Common for copying or sharing. The inflated root view is kept in a field so
 * ScreenAppearanceHelper can restyle it. Preference changes reach the page only between onResume
 * and onPause, and onResume also reapplies the saved appearance.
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

public class MikhayeliNdunaEnkuluFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept after onCreateView so onResume and the preference callback
     * can restyle the whole page; it is null until onCreateView first runs.
     */
    private View view;
    /**
     * Unstyled lyrics, passed as a plain String to copy and share, so the display spans never
     * reach the clipboard or the share target.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);


        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Layout of the text is the title line, a blank line, then numbered verses separated by
        // blank lines; the span offsets below count characters in exactly this string.
        hymnLyrics = "533. Mikhayeli, Ndun’enkulu (272)" +
                "\n\n1. Mikhayeli, ndun’enkulu, " +
                "\nsizekubonga wena," +
                "\nngoba uphakem’impela " +
                "\nle emzini waphezulu." +
                "\nMana njalo, ndun’enkulu " +
                "\nyamabutho aphezulu." +
                "\n\n2. Sizekukubonga futhi, " +
                "\nngob’umkhulu eBandleni, " +
                "\nalimis’uJesu Kristu, " +
                "\nngenxa yethu emhlabeni. " +
                "\nMana njalo, ndun’enkulu " +
                "\nyamakholwa aliBandla." +
                "\n\n3. Nansi impi kaSathane " +
                "\nihlasel’iBandla njalo." +
                "\nMikhayeli mthandi wethu, " +
                "\nuyixotshe siyancenga." +
                "\nMana njalo, mvikeli " +
                "\nweBandla eliNgcwele." +
                "\n\n4. Nguwe oyindun’enkulu " +
                "\nyemimoya yabafayo;" +
                "\nUyisize, ekufeni, " +
                "\ningenise ezulwini." +
                "\nMhla ngifayo ndun’enkulu, " +
                "\nwemukel’umoya wami.";

        // Despite the name, this is the title's length: "533." 4 + space + "Mikhayeli," 10 + space
        // + "Ndun’enkulu" 11 (the curly apostrophe is one char) + space + "(272)" 5 = 33, so 0–33
        // covers only the title line. Changing the title means recounting this.
        final int firstVerseLength = 33;

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // Make the title bold and 1.3 times bigger
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, firstVerseLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Shares the bold span's range, so both styles cover exactly the same title characters.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, firstVerseLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The builder, not hymnLyrics, must be set here, or the spans would not be shown.
        lyricsContainer.setText(sb);

        //Make the lyrics scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //Enable openContextMenu() method of the view
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflated on every long press of the registered TextView; the copy_hymn and share_hymn
        // ids from this menu are the ones matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true marks the item handled; any other id falls through to the default
        // Fragment handling.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(
                    requireContext(),
                    hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(
                    requireContext(),
                    hymnLyrics);
            return true;
        }


        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while the fragment is resumed, because that is the only time it is registered,
        // so requireContext and the view are available here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance each time the page returns, which also covers preference
        // changes made while the listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),
                view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume so a paused fragment gets no callbacks and the
        // listener is not registered twice on the next resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
