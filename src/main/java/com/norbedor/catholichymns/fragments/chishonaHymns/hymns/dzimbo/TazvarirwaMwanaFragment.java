/*
 * Shows hymn 915 as scrollable text with a bold, enlarged title, an italic composer and an italic
 * Madetembo heading, and supports copy and share on long-press. The spans sit at fixed offsets
 * into the lyrics literal built in onCreateView, which also saves the plain string and root view.
 * While the fragment is resumed it listens for preference changes. It hands each change, and the
 * restore on resume, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class TazvarirwaMwanaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics read by the copy and share branches.
     */
    private String hymnLyrics;
    /**
     * Kept so ScreenAppearanceHelper can restyle the inflated page later.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The offsets below are valid only for this text; changes to the opening lines must be
        // matched by new span indexes.
        hymnLyrics = "915. Tazvarirwa Mwana – S. M. Ponde\n" +
                "\n" +
                "M: Tazvarirwa mwana\n" +
                "\n" +
                "V: All: Mwana ndiye Mambo \n" +
                "wamarudzi ose Areruya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Imbirai Mambo ruyo rutsva \n" +
                "nokuti wakaita zvinhu zvose\n" +
                "\n" +
                "2. Akazivisa kuponesa kwake akaratidza \n" +
                "pachena kururama kwake pamberi pamarudzi ose\n" +
                "\n" +
                "3. Pururudzirai Mambo pasi \n" +
                "pose imbai nziyo dzokurumbidza \n" +
                "\n" +
                "4. Akarangarira ngoni dzake \n" +
                "mokutendeka kwake kunesu \n" +
                "\n" +
                "5. Danidzirai muimbe nomufaro \n" +
                "makomo ngaaimbe pamberi paMwari \n" +
                "\n" +
                "6. Migumo yapasi pose yakaona \n" +
                "ruponeso rwaMwari wedu\n";
        final SpannableStringBuilder styledString = new SpannableStringBuilder(hymnLyrics);
        // "915. Tazvarirwa Mwana" is 0 to 21: a 5-char prefix plus 16 chars of title.
        styledString.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "S. M. Ponde" occupies 24 to 34, after the " – " at 21 to 23.
        styledString.setSpan(new StyleSpan(Typeface.ITALIC), 24, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the header line by 1.3, stopping before its newline at 35.
        styledString.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 107 is the blank line, 108 to 117 is "Madetembo:" and 118 its newline, so the
        // heading itself is italic.
        styledString.setSpan(new StyleSpan(Typeface.ITALIC), 107, 119, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(styledString);

        // The TextView handles scrolling itself.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Allows long-press to open the menu from onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies or shares the stored plain string, without the spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unmatched ids defer to the superclass result.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only arrives between onResume and onPause, so requireContext does not throw here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listener active from here until onPause. The restore call catches settings changed while
        // the page was hidden.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration so a paused page gets no preference callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
