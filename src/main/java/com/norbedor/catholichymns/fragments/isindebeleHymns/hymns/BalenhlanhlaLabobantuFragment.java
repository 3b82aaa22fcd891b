/*
 * Shows one hymn's lyrics in a scrolling text view, with a bold, enlarged title and italic chorus
 * and closing line, and a long-press menu that copies or shares the plain text. The same lyrics
 * string feeds both the display and the menu actions. The stored view lets the appearance helper
 * restyle the page whenever a preference changes while the page is visible.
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

public class BalenhlanhlaLabobantuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept after onCreateView so that later callbacks can hand the same view to the appearance
     * helper.
     */
    private View view;
    /**
     * Plain text without spans. This is what copy and share send.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "422. Balenhlanhla Labobantu (193)\n\n" +
                "1. Balenhlanhla labobantu, \n" +
                "abavuma ngenhliziyo. \n" +
                "Imithetho lezindlela, \n" +
                "azitshumayel’uJesu. \n\n" +
                "Chorus: Thin’esafuman’iBandla, \n" +
                "likaJesu eliyilo. \n" +
                "Sithokoze siyabonga, \n" +
                "asibonge ngenhliziyo. \n\n" +
                "2. Balenhlanhla labobantu, \n" +
                "abalahl’ijogw’elibi. \n" +
                "Balivume likaJesu, \n" +
                "elilula elimnandi. \n\n" +
                "3. Balenhlanhla labobantu, \n" +
                "abahluphekel’okuhle. \n" +
                "Bekunqand’okubi konke, \n" +
                "balwe lakho baze bafe. \n\n" +
                "(Ingoma yesiZulu)";

        SpannableStringBuilder fullLyrics = new SpannableStringBuilder(hymnLyrics);
        // These offsets are counted by hand against hymnLyrics. The title "422. Balenhlanhla
        // Labobantu (193)" is 33 characters long. Offset 130 is where "Chorus:" begins, after the
        // title, its blank line and verse 1. Offset 226 falls just past the newline that ends
        // "asibonge ngenhliziyo.", so all four chorus lines are italic.
        int hymnNumberIndex = 33;
        int chorusIndex = 130;
        int chorusEndIndex = 226;
        fullLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, hymnNumberIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fullLyrics.setSpan(new StyleSpan(Typeface.ITALIC), chorusIndex, chorusEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 17 characters are exactly "(Ingoma yesiZulu)", so only that closing line is
        // italicised. Editing that line requires changing the 17.
        fullLyrics.setSpan(new StyleSpan(Typeface.ITALIC),
                fullLyrics.length() - 17, fullLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold and the 1.3x size both cover 0..33, so the title alone is both heavier and larger.
        fullLyrics.setSpan(new RelativeSizeSpan(1.3F), 0, hymnNumberIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(fullLyrics);
        // Lets the lyrics scroll inside the text view when they run past the visible height.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu only because of this registration.
        registerForContextMenu(lyricsContainer);
        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A recognised item returns true to mark it as consumed, and anything else is handed to
        // the superclass.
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
        // This callback runs only while the fragment is resumed, because the listener is
        // unregistered in onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings changed while the page was paused raised no callback here. The restore call
        // applies them when the page becomes visible again.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Removing the listener here pairs with the registration in onResume, so the listener is
        // registered at most once at a time.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
