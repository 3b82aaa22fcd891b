/*
 * Shows one short hymn as styled, scrollable text with copy and share actions on long press.
 * onCreateView makes the title bold and larger and italicises the author line, using fixed offsets
 * into the lyrics string. The plain string stays in a field for the menu actions, and the root
 * view stays in a field for ScreenAppearanceHelper. The helper is called on each resume and on
 * each preference change, and the listener is registered only between onResume and onPause.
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

/**
 * Registers itself as the preference listener, so the fragment instance is what onResume adds and
 * onPause removes.
 */
public class KasithandaneniFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The unstyled text given to copy and share; the styling exists only in the builder.
     */
    private String hymnLyrics;
    /**
     * Saved root view, used by the appearance helper; it is null until the view is created.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment framework adds the returned view to the container, so it is not attached
        // here.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets are counted against this exact string, so changing the title or the closing
        // line means recounting them.
        hymnLyrics = "328. Kasithandaneni (149)\n" +
                "\n" +
                "1. Kasithandanen\u2019 yiwo \n" +
                "low\u2019umlayo weNkosi. \n" +
                "Kasithandanen\u2019 ngoba \n" +
                "yiwo low\u2019umlayo weNkosi. \n" +
                "Umlayo weNkosi, \n" +
                "yiwo low\u2019umlayo weNkosi. \n" +
                "\n" +
                "2. Kasixhawulaneni, \n" +
                "kasixhawulaneni, \n" +
                "Kasibingelelaneni. \n" +
                "\n" +
                "3. Ngumlayo weNkosi, \n" +
                "yiwo low\u2019umlayo weNkosi, \n" +
                "Ngumlayo weNkosi ukuba \n" +
                "thina sonke sithandane. \n" +
                "\n" +
                "L. Mabena";

        // Styling the text into a spannable string
        SpannableStringBuilder contentString = new SpannableStringBuilder(hymnLyrics);
        // "328. " is 5 characters and "Kasithandaneni (149)" is 20, so bold ends at 25, just
        // before the title's newline.
        contentString.setSpan(
                new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This hymn has no chorus block, so the only italic span is the 9 characters of "L.
        // Mabena"; the blank line before it stays upright.
        contentString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                contentString.length() - 9,
                contentString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Making the hymn number a little larger
        contentString.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                25,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Setting hymn text
        lyricsTextView.setText(contentString);

        // Allowing for scrolling on text view
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registering for a floating context menu
        registerForContextMenu(lyricsTextView);

        return view;
    }

    // Leveraging on copy and share features by use of a floating context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        // The base class handles the menu first, then the shared copy and share items are inflated
        // into it.
        super.onCreateContextMenu(menu, v, menuInfo);
        // Displaying the floating context menu on longPress
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Compares against ids from the inflated context menu.
        if (item.getItemId() == R.id.copy_hymn) {
            // Copying hymn to clip board if copy option in menu is selected
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // True tells the system the item was handled here.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Sharing hymn if share option in menu is selected
            Common.shareHymn(requireContext(), hymnLyrics);
            // Same handling as copy, with the share helper instead.
            return true;
        }

        // Ids not handled here go to the base class.
        return super.onContextItemSelected(item);
    }

    // Methods used to manage the page appearance preferences
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key and the saved view to the helper, so only that setting is
        // reapplied.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Active only between this call and the removal in onPause.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Catches up on appearance changes made while the page was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Must remove the same instance that onResume added.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
