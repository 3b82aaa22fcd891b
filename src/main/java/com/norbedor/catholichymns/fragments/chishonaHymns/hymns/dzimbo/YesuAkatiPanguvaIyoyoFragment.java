/*
 * Builds and shows a single hymn page whose title, credit and two later ranges are styled by spans
 * over fixed offsets. The page can be scrolled, and a long press offers copying or sharing the
 * plain lyrics. While resumed, the fragment listens for preference changes and lets
 * ScreenAppearanceHelper update the stored root view. It also restores the saved look each time it
 * resumes.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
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

public class YesuAkatiPanguvaIyoyoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root layout view, reused by the preference callback and onResume.
     */
    private View view;
    /**
     * Lyrics as plain text for the clipboard and share actions.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is a position in this string and must be recounted if the text
        // changes.
        hymnLyrics = "1129. Yesu Akati Panguva Iyoyo – K. Gwenzire\n" +
                "\n" +
                "M: Yesu akati panguva iyoyo,\n" +
                "Panguva iyoyo\n" +
                "\n" +
                "V: S/A: Ndinokuvongai Baba \n" +
                "Tenzi vokudenga napasi pose\n" +
                "\n" +
                "B: --- Ndinokuvongai Baba \n" +
                "Tenzi vokudenga napasi pose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Baba vangu vakandipa \n" +
                "zvinhu zvose\n" +
                "\n" +
                "2. Hapana munhu anoziva \n" +
                "Baba kunze kwomwana woga \n" +
                "\n" +
                "3. Uye hapana munhu anoziva \n" +
                "mwana kunze kwaBaba voga \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Hongu Baba nokuti \n" +
                "makasarudza kuita \n" +
                "izvi nokuda kwenyu \n" +
                "\n" +
                "B: Hongu Baba --- makasarudza \n" +
                "kuita izvi nokuda kwenyu\n";


        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // "1129. " (6) plus "Yesu Akati Panguva Iyoyo" (24) puts the bold end at 30.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic over the 11-char credit "K. Gwenzire" at 33–44, skipping " – " at 30–32.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 33, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The whole title line, 0 to 44, is drawn at 1.3 times the base size.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A 12-char italic run at 202–214. Offsets outside the string would throw.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 202, 214, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 131-char italic range from 360 to 491, near the end of the lyrics.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 360, 491, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(str);
        // Gives the TextView its own scrolling for long lyrics.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the floating menu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the items that onContextItemSelected matches by id.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share consume the selection with true. Any other item goes to the base
        // implementation.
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
        // Reached only while the listener is registered, so view is non-null and the fragment is
        // attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts listening before the stored appearance is reapplied, so the page reflects current
        // settings.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restore the hymn page appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops callbacks while paused, pairing with the registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
