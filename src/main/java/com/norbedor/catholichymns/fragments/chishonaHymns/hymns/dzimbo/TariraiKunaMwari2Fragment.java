/*
 * Builds the page for hymn 903: the lyrics go into a scrollable TextView with bold, italic and
 * enlarged spans at fixed character offsets, and a long-press menu copies or shares them.
 * onCreateView fills the view and hymnLyrics fields, which the menu handler and the preference
 * listener read later. The listener is registered in onResume and removed in onPause, so
 * appearance changes reach the page only while it is resumed.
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

public class TariraiKunaMwari2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept because onResume and the preference callback restyle it
     * after onCreateView has returned.
     */
    private View view;
    /**
     * Plain lyrics; copy and share send this string, so none of the spans go with it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView mLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "903. Tarirai Kuna Mwari – E.N.M. Dhliwayo Chimuti\n\n" +
                "M: Tarirai kuna Mwari\nKuna Mwari\n\n" +
                "V: All: Tarirai kuna \nMwari --- nama-zuva ose \n\n" +
                "Madetembo:\n\n" +
                "1. Mwoyo wangu hauzvikudzi\n\n" +
                "2. Meso angu haana manyawi\n\n" +
                "3. Handine hanya nezvinhu zvikuru\n\n" +
                "4. Kana nezvinhu zvinondikurira\n\n" +
                "5. Mweya wangu wakaita kwandiri \n\n" +
                "6. Somwana wakarumurwa\n\n" +
                "Chorus:\n\n" +
                "All: Zvino namazuva ose Mwari Areruya\n";
        // Every span below indexes hymnLyrics by hard-coded character positions, so changing any
        // earlier text means recounting the later offsets; setSpan throws if an end lies past the
        // text length.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // "903. Tarirai Kuna Mwari" is 23 characters long, so 0..23 bolds the number and title
        // only.
        builder.setSpan(new StyleSpan(BOLD), 0, 23,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//"903. Tarirai Kuna Mwari"
        // The title ends at 23 and the separator " – " takes three characters, so the composer
        // starts at 26; its 23 characters end at 49.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//composer
        // A single size span across 0..49 enlarges title and composer together by 30%, independent
        // of the bold and italic spans.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 132, 144, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//"Madetembo:"
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 326, 373, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//"Chorus"
        mLyricsContainer.setText(builder);
        mLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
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
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with removal in onPause; the restore call then runs on the
        // stored view at each resume, which covers preference changes made while no listener was
        // registered.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
