/*
 * Shows hymn 738 as a scrollable page with a styled title, italic headings and an italic closing
 * chorus, and offers copy and share from a long-press menu. onCreateView creates the lyrics,
 * stores them and the inflated root in fields, and applies spans at fixed character offsets into
 * that string. The menu handlers and the preference callbacks then work from those two fields. The
 * preference listener is active only between onResume and onPause, and each resume re-applies the
 * saved page appearance.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

/**
 * Acts as its own preference listener so onResume and onPause pass the same object.
 */
public class NdinokupfugamiraiMwariBabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, used later by ScreenAppearanceHelper; null before onCreateView.
     */
    private View view;

    /**
     * Plain String of the hymn; copy and share send it without any of the styling.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, since the fragment manager attaches the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets in the setSpan calls index into this exact text, with each "\n" and the dash
        // counted as one character. Adding or removing text before an offset moves the styling.
        hymnLyrics = "738. Ndinokupfugamirai Mwari Baba – M. Mukucha\n" +
                "\n" +
                "M: Ndinokupfugamirai Mwari Baba\n" +
                "\n" +
                "V: S/A: Ndinokupfugamirai Mwari Baba \n" +
                "kunyangwe zvangu ndisiri chinhu pamberi \n" +
                "poukuru hwenyu, kunyangwe zvangu \n" +
                "ndisingakodzeri ndinokukudzai\n" +
                "\n" +
                "B: --- Kunyangwe zvangu, Mwari Baba, \n" +
                "ndisiri chinhu pamberi poukuru hwenyu, \n" +
                "kunyangwe zvangu ndisingakodzeri ndinokukudzai\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari Baba ndinokudai, pamwe chete \n" +
                "nomwanakomana wenyu Yesu Kristo \n" +
                "\n" +
                "2. Ndi-noi-sa mweya wangu nezviito \n" +
                "zvangu zvose mumaoko enyu \n" +
                "\n" +
                "3. Ndinokushuvai, ndinokukudza-i\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ndinovimba nemi ndinotarisira \n" +
                "kwamuri kuti ndizviite-e, sokuda kwenyu\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // "738. " is 5 characters, "Ndinokupfugamirai" is 17, and " Mwari Baba" is 11, which ends
        // the bold at 33, just before the space and dash.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space, dash and space take 33 to 35. The 10 characters after the dash fill 36 to 45,
        // so the end is 46, where the first "\n" sits.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 36, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line by 1.3, stopping before its newline at 46.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting line by line, the blank line's "\n" lands at 350, then "Madetembo:" and its
        // "\n" take 351 to 361. The range therefore italicises that heading.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 350, 362, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The range is 86 characters long. That equals the blank line, the "Chorus:" line, another
        // blank line and the two "All:" lines (1 + 8 + 1 + 36 + 40), which run to the end of the
        // string.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 532, 618, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);
        // Allows the text view to scroll its own content when the hymn is longer than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Routes a long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must be the same default store used in onPause, or the listener would not be removed
        // there.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Ends preference updates once the fragment leaves the resumed state.
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
