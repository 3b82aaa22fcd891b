/*
 * Displays one hymn, including a scripture reference before the credit, as formatted text that
 * scrolls and can be copied or shared from a long-press menu. All formatting is decided in
 * onCreateView by spans at hand-counted offsets over a single string. That string and the inflated
 * root view stay in fields. The menu callback hands the string to Common, and appearance updates
 * hand the view to ScreenAppearanceHelper, on resume and on each preference change while
 * registered.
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

public class UJesuUthiKhangelaNgimiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics as plain text, shared by onCreateView and the menu actions.
     */
    private String hymnLyrics;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "180. UJesu Uthi Khangela Ngimi (105)\n\n" +

                        "Chorus: UJesu uthi: khangela ngimi, \n" +
                        "ngasemnyango, Ngiqoqoda, \n" +
                        "Ngimi ngasemnyango ngiqoqoda. \n" +
                        "Ngimi... \n\n" +

                        "1. Uba umuntu, ezwa izwi lam\u2019avule \n" +
                        "umnyango, ngizangena, ngidle, \n" +
                        "laye laye adle lami. \n\n" +

                        "2. Onqobayo, uzakuhlala lami, \n" +
                        "esihlalweni, \n" +
                        "esihlalweni sami sobukhosi. \n\n" +

                        "3. Njengalokhu lami, nganqoba,\n" +
                        "ngihlezi, ngihlezi \n" +
                        "loBab\u2019esihlalweni sobukhosi.\n\n" +

                        "4. Olendlebe kezwe, \n" +
                        "lokho umoya akutshoyo, \n" +
                        "emabandleni, \n" +
                        "lokho umoya akutshoyo. (2x) \n\n" +

                        "(1 Sam 3, 20-22) \n" +
                        "S. Varindo";

        SpannableStringBuilder string = new SpannableStringBuilder(hymnLyrics);
        // Bold title, 0 to 36: "180. UJesu Uthi Khangela Ngimi (105)" is 36 characters.
        string.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Chorus italic from 38 to 140 covers four chorus lines, ending right after "Ngimi..." so
        // the trailing space and newlines are not styled. Adding or removing text before 140 moves
        // the chorus and breaks this range.
        string.setSpan(new StyleSpan(Typeface.ITALIC), 38, 140, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 28 covers two lines: the bracketed reference "(1 Sam 3, 20-22)" with its space and
        // newline (18) plus the 10-character credit.
        string.setSpan(new StyleSpan(Typeface.ITALIC),
                string.length() - 28,
                string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarged title range; keep its end equal to the bold span's 36.
        string.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(string);
        // Lets the user scroll the lyrics inside the TextView itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu contextMenu, @NonNull View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // Adds the copy and share entries to the menu created for the long-pressed lyrics.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Each changed key is forwarded with the stored view for the helper to apply.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the register call in onResume, so callbacks stop once the fragment pauses.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
