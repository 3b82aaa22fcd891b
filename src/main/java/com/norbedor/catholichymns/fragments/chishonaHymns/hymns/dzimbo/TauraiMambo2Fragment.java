/*
 * Shows hymn 908 on a scrollable page, with its heading and verse label emphasised by spans and a
 * long-press menu for copying or sharing. onCreateView must run first because it stores the root
 * view and lyrics that the menu handler, onResume and the listener read; the preference listener
 * is attached in onResume and detached in onPause, bracketing the period in which appearance
 * changes are pushed to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.graphics.Typeface.BOLD;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TauraiMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Set in onCreateView; copy and share read it as plain text with no spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView mLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are counted on this exact string, so any edit before the verse label
        // requires recounting them.
        hymnLyrics = "908. Taurai Mambo – C. Chisi\n\n" +
                "M: Taurai Mambo\nTaurai\n\n" +
                "V: All: Muranda wenyu anoterera \nMambo taurai Alleluya\n\n" +
                "Madetembo:\n\n" +
                "1. Tarirai ndauya ndinofara kwazvo \nkuita chamunoda taurai\n\n" +
                "2. Mabasa enyu mazhinji anoshamisa \nhapana angaenzaniswa nemi, taurai\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // "908. Taurai Mambo" is 17 characters, so bold covers 0..17.
        builder.setSpan(new StyleSpan(BOLD), 0, 17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//"908. Taurai Mambo"
        // The composer starts after " – " at 20, and the 8 characters of "C. Chisi" end at 28.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 20, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//composer
        // Scales only the heading, 0..28, by 1.3.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setSpan throws if 121 exceeds the text length, and the range drifts off the label if
        // earlier lines change length.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 109, 121, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//"Madetembo:"
        mLyricsContainer.setText(builder);
        mLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registering the lyrics view lets a long press trigger onCreateContextMenu for it.
        registerForContextMenu(mLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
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
        // Ids outside the two handled entries return the superclass result, leaving them unhandled
        // here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // The restore runs on every resume, so settings changed while no listener was attached
        // still reach the page.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
