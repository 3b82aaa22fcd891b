/*
 * Displays a five-verse hymn with a composer credit as a scrollable page. It has no chorus, so
 * only the title is bold and enlarged and only the credit is italic. The plain lyrics string feeds
 * both the styled display and the long-press copy and share actions in Common. Appearance is
 * applied from the default SharedPreferences on each resume and after each change, until onPause
 * unregisters the listener. Both steps go through ScreenAppearanceHelper and the root view kept
 * from onCreateView.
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

public class WozaniMakholwa2Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view set in onCreateView and restyled later by the appearance helper.
     */
    private View view;
    /**
     * Unstyled lyrics that back the display and the copy and share actions.
     */
    private String hymnLyrics;

    /**
     * Required public no-argument constructor for framework recreation.
     */
    public WozaniMakholwa2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Apart from the title and the final credit line, no text here is styled, so verse edits
        // need no offset changes.
        hymnLyrics = "387. Wozani Makholwa (178)\n\n1. Wozani makholwa, \neSidlweni; \nwozani makholwa, \neSidlweni seNkosi.  (2x) \n\n2. ISinkwa lesi, \nsinguMzimba wami; \niWayini le, \niliGazi lami.  (2x)\n\n3. Odlayo lokhu, \nuzakuphila; \nonathayo lokhu, \nuzaphila njalo.  (2x) \n\n4. Ngakho-ke, \nwozani lonke; \nngakho-ke, \nlingamukele.  (2x)\n\n5. Ngakho-ke, \nwobani lothando; \nngakho-ke, \nbusisanani.  (2x)\n\nR. Lund";

        //Make the title bold and bigger, the composer italic
        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // "387. Wozani Makholwa (178)" is 4 + 1 + 6 + 1 + 8 + 1 + 5 = 26 characters, ending at the
        // first newline.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 26,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "R. Lund" is 7 characters, taken from the end so that edits above leave the credit
        // italic.
        text.setSpan(new StyleSpan(Typeface.ITALIC), text.length() - 7, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the 26-character title to 1.3 times the base text size.
        text.setSpan(new RelativeSizeSpan(1.3f), 0, 26,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(text);
        // Enables touch scrolling of the lyrics within the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Routes long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy_hymn and share_hymn items from floating_context_menu.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share send the unstyled string and return true; other items go to the
        // superclass.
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
        // Hands each key change and the page root to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed; the restore call that follows applies settings changed
        // while the page was hidden.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        //manually update page for first load
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //Remove the listener while the page is not visible
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
