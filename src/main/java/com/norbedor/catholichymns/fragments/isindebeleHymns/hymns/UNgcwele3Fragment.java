/*
 * Presents a hymn with repeated lines marked "(2x)", styling its heading bold and enlarged and its
 * closing author line italic. The root view kept from onCreateView is what ScreenAppearanceHelper
 * restyles on resume and on each preference change while the page is resumed. The shared
 * long-press menu copies or shares the unformatted lyrics via Common.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class UNgcwele3Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics without spans; the copy and share actions read this field, so it must be set before
     * the menu can appear, which onCreateView ensures.
     */
    private String hymnLyrics;
    /**
     * Inflated root reused by the appearance helper calls; it stays null before onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached here; the fragment manager places the returned view in the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "306. UNgcwele\n\n" +
                "UNgcwel\u2019uNgcwele, uNgcwele, \n" +
                "Nkosi Nkulunkulu.   (2x) \n\n" +
                "UNgcwel\u2019uNgcwele, uNgcwele, \n" +
                "Nkosi Nkulunkulu wamaxuku.   (2x) \n\n" +
                "Izulu lomhlaba, lomhlaba, \n" +
                "kugcwel\u2019ubukhosi bakho.   (2x) \n\n" +
                "Hosana, hosana, hosana, hosana, \n" +
                "hosana, kweliphezulu.   (2x) \n\n" +
                "Ubusisiw\u2019ozayo, ozayo ngebizo leNkosi, \n" +
                "ubusisiwe ozayo, ozayo ngebizo \n" +
                "leNkosi.   (2x) \n\n" +
                "Hosana, hosana, hosana hosana, \n" +
                "hosana, kweliphezulu.   (2x) \n\n" +
                "T. Sithwe";

        SpannableStringBuilder hymnSpannableString = new SpannableStringBuilder(hymnLyrics);
        // The heading "306. UNgcwele" occupies offsets 0 to 12, so end 13 stops at the first
        // newline.
        hymnSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 9 characters are exactly the author line that follows the final blank line;
        // because the start is computed from length(), edits to earlier verses do not shift it.
        hymnSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), hymnSpannableString.length() - 9, hymnSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 13-character heading by a factor of 1.3.
        hymnSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnSpannableString);
        // Lets the TextView scroll the long text itself when it exceeds the view's height.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,
                                    @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared floating menu; onContextItemSelected recognises its copy_hymn and
        // share_hymn ids.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true when handled; any other item is left to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives each changed key and forwards it with the stored view, restyling the visible
        // page immediately.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts here and stops in onPause, so requireContext is only called while the
        // fragment is attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Re-applies the current appearance, because no callbacks arrived for changes made while
        // the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
