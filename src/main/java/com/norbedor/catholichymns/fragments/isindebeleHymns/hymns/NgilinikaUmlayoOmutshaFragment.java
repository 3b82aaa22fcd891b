/*
 * Displays a single repeated-line Isindebele hymn in a scrollable TextView whose title and closing
 * lines are styled with spans, and offers copy and share through a long-press menu. The plain
 * lyrics string and the inflated root view are set in onCreateView and read later by the menu
 * handlers and appearance calls. Appearance follows the default shared preferences: the listener
 * is registered on resume, unregistered on pause, and the stored appearance is reapplied on each
 * resume.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import org.jetbrains.annotations.NotNull;

public class NgilinikaUmlayoOmutshaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title line is exactly 33 characters and the text ends with a reference line and a
        // credit line; the span ranges below are counted against these.
        hymnLyrics = "79. Ngilinika Umlay’omutsha (213)\n\n" +
                "1. Ngilinika, umlay’omutsha;  (3x) \n\n" +
                "2. Wokuba, lithandane lonke;  (3x) \n\n" +
                "3. Njengoba, ngilithanda mina;  (3x) \n\n" +
                "4. Ngilipha, ukuthula kwami;  (3x) \n\n" +
                "5. Inhliziyo, zingakhathazeki;  (3x) \n\n" +
                "6. Ekhaya, ekhaya likaBaba;  (3x) \n\n" +
                "7. Kukhona, izindlu ezinengi;  (3x) \n\n" +
                "8. Ngiyahamba, ngililungisele indawo;  (3x) \n\n" +
                "9. Ngizabuya, ngilithathe njalo;  (3x) \n\n" +
                "10. Kuze kuthi, lapho engikhona;  (3x) \n\n" +
                "11. Libe khona, libe khona lani;  (3x) \n\n" +
                "12. Ngothumela, uMoya oNgcwele;  (3x) \n\n" +
                "13. Yena uza, uzakuliduduza.  (3x) \n\n" +
                "(c/f Joha 13, 34; 14, 2-3) \n" +
                "J. Villescas";

        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bolds 0 to 33: "79." is 3 characters, " Ngilinika" reaches 13, " Umlay’omutsha" reaches
        // 27 with the ’ as one char, and " (213)" ends at 33.
        hymnLyricsSpannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                33,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The last 41 characters are the newline ending verse 13 (1), the reference line with its
        // trailing space and newline (28) and the credit line (12); the italic newline has no
        // visible effect.
        hymnLyricsSpannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                hymnLyricsSpannableStringBuilder.length() - 41,
                hymnLyricsSpannableStringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Enlarges the same 0 to 33 title range as the bold span to 1.3 times the view's text
        // size.
        hymnLyricsSpannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                33,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        hymnLyricsContainer.setText(hymnLyricsSpannableStringBuilder);
        // Lets the TextView scroll its own content, so all thirteen verses can be reached within
        // the view.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Needed for onCreateContextMenu to be called on a long press of the lyrics.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    /**
     * Unstyled lyrics for copy and share; null before onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, reused by onResume and the preference callback.
     */
    private View view;

    @Override
    public void onCreateContextMenu(@NotNull ContextMenu menu, @NotNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items come from floating_context_menu; only copy_hymn and share_hymn are acted on below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NotNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unknown ids fall to the Fragment default, which leaves the selection unconsumed.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener is registered only while resumed, so requireContext() here finds the
        // fragment attached and the view field already set.
        ScreenAppearanceHelper
                .changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies appearance on every resume because changes made while paused were not
        // delivered to the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration so no callbacks arrive once the fragment is paused.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
