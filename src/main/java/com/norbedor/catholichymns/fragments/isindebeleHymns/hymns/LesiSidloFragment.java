/*
 * Shows a hymn with voice-part cues as a scrollable page. Its title is bold and enlarged; the
 * opening Bass and B: T: lines, one cue inside verse 1 and the attribution are italic.
 * onCreateView builds the styled text from the lyric string and keeps that string and the root
 * view in fields. The context-menu copy and share actions later read the string, and the
 * preference callback reads the view. The preference listener is active only between onResume,
 * which also restores the saved appearance, and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class LesiSidloFragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics that copy and share send without any styling.
     */
    private String hymnLyrics;
    /**
     * Root view that preference changes restyle through ScreenAppearanceHelper.
     */
    private View view;

    public LesiSidloFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Three of the spans below use fixed offsets into this string, so any edit before the
        // verse-1 cue moves the text they cover.
        hymnLyrics = "358. LesiSidlo (600)\n\n" +
                "Bass: WoMsindisi \n" +
                "B: T: LesiSidlo esingelantengo. \n\n" +
                "1. LesiSidlo, esingelantengo, \n" +
                "nguMzimba woMsindisi. \n" +
                "Abasidlayo, balokuphila, \n" +
                "okungapheliyo. \n" +
                "B: T: - Abasidlayo. \n\n" +
                "2. Le - yiMana, evel’ezulwini, \n" +
                "nguMzimba woMsindisi \n" +
                "Abayidlayo, balokuphila, \n" +
                "okungapheliyo. \n\n" +
                "3. LesiSidlo, esingelantengo, \n" +
                "nguMzimba okaJesu \n" +
                "Abawudlayo, \n" +
                "balokuphila okungapheliyo. \n\n" +
                "4. Abasidlayo, ngokufaneleyo, \n" +
                "iSidlo esiNgcwele, bazakuvuswa, \n" +
                "babelokuphila okungapheliyo. \n\n" +
                "5. Abasidlayo, ngokungafanele, \n" +
                "iSidlo esiNgcwele, Bazakujeziswa, \n" +
                "esihogweni, ngokungapheliyo. \n\n" +
                "6. Wozanini lonke, linfabalambileyo, \n" +
                "kuJesu uMsindisi; \n" +
                "Wozanini lonke, lin’abalambileyo, \n" +
                "kuJesu uMsindisi, uMsindisi \n" +
                "Uzakulisuthisa, aliph’ukuphila \n" +
                "okungapheliyo. Ukulisuthisa, \n" +
                "aliph’ukuphila okungapheliyo, \n" +
                "kungapheliyo. \n\n" +
                "7. Wozanini lonke, lina elomileyo, \n" +
                "kuJesu uMsindisi, aqede umhawu, \n" +
                "aliph’ukuphila, okungapheliyo. \n\n" +
                "8. Abalenhlupheko, lokukhathazeka, \n" +
                "wozani kuMsindisi; Uzaliduduza, \n" +
                "aliph’ukuphila, okungapheliyo. \n\n" +
                "9. Adunyisw’, uYise, leNdodana yakhe, \n" +
                "loMoya oyiNgcwele, kuze kube nini, \n" +
                "lanini lanini ngokungapheliyo. \n\n" +
                "T. Moyana";
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // "358. LesiSidlo (600)" is 20 characters: "358." is 4, " LesiSidlo" brings it to 14 and "
        // (600)" to 20.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 20,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From offset 22, after the two newlines, "Bass: WoMsindisi \n" takes 18 characters to
        // reach 40. "B: T: LesiSidlo esingelantengo. " takes 32 more, so the span ends at 72, just
        // before that line's newline.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 22, 72,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the cue lines and their two newlines end at 74, the verse-1 lines of 31, 23, 26
        // and 16 characters reach 170. So 169 to 192 spans the newline before "B: T: -
        // Abasidlayo.", that 19-character cue, and the space and two newlines after it.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 169, 192,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 9 characters are exactly "T. Moyana"; counting from the end keeps this span
        // fixed however the verses change.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC),
                spannable.length() - 9, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Relative to the TextView's text size, so the title stays 1.3 times the body size.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 20,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannable);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the floating menu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A matched id returns true to mark the selection handled; others go to the superclass.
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
        // Runs only while resumed, after onCreateView has stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removed again in onPause, so a paused page gets no preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Applies the saved appearance, including changes made while the page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
