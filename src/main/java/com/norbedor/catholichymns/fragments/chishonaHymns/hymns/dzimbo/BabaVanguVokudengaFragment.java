/*
 * Shows hymn 42 as styled, scrollable text and lets the reader copy or share it from a long-press
 * menu. onCreateView builds the lyrics string and keeps it in hymnLyrics for the menu actions. It
 * also keeps the inflated layout in view for ScreenAppearanceHelper. While the fragment is resumed
 * it listens to the default shared preferences, so changed settings restyle that same view;
 * onPause stops the listening.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class BabaVanguVokudengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics that copy and share send out; it is only set once onCreateView has run.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, handed to ScreenAppearanceHelper in onResume and on each
     * preference change.
     */
    private View view;

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts characters in this exact string, so an edit ahead of a
        // range shifts the text that range covers.
        hymnLyrics = "42. Baba Vangu Vokudenga – A. G. Mutetwa\n\n" +
                "M: Baba vangu vokudenga tsitsi \ndzenyu hadzina mugumo.\n\n" +
                "V: All: Nadzo makandichenesa \nnokundidzosera mufaro. (x2) \n\n" +
                "Madetembo:\n\n" +
                "1. Mufaro womwana waMwari \nmufaro womwana waMwari.\n\n" +
                "2. Ndichaedza kukufadzai nomugariro \nmutsvene netsika dzakanaka.\n\n" +
                "3. Nyasha dzenyu ngadzive neni \nnokuteterera kwaAmai Maria.\n\n" +
                "Chorus:\n\n" +
                "S/A: Mazviita-a mazviita \nMambo ndinotenda zvikuru. (x2)\n\n" +
                "B: --- Zvikuru Mambo-o mazviita-a \nndinotenda zvikuru. (x2)\n\n" +
                "T: Mufaro wenyu makandidzosera \nndinotenda zvikuru. (x2)\n";

        SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);
        // 0–24 is "42. Baba Vangu Vokudenga"; 27–40 skips the space, dash and space and covers "A.
        // G. Mutetwa"; 0–40 enlarges the whole first line, not its two newlines.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 27, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 158, the first character of the "Madetembo:" heading.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 158, 170, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at 534, the full length of this text, so the Chorus part stays italic through its
        // last line; shortening the text below an end offset makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 347, 534, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(hymnLyricsSpannable);
        // Lets the TextView scroll its own content when the lyrics are taller than it.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Item ids from this menu are the ones onContextItemSelected checks.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both pass the plain hymnLyrics, so bold, italic and size spans are not
        // carried along; any other item goes to the base Fragment.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }

        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener is only registered between onResume and onPause, so the fragment is
        // attached whenever requireContext runs here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so preference changes only restyle the page while
        // it is in the foreground.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance on every resume, which also picks up settings changed
        // while the page was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
