/*
 * Shows hymn 904, a call-and-response text whose opening block appears twice, on a scrollable page
 * with a copy and share menu. Only the heading line is styled, through three spans applied in
 * onCreateView; the stored root view and plain lyrics are then used by the menu handler, by
 * onResume and by the preference listener, which is attached only while the fragment is resumed.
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

public class TariraiMutiUyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView mLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The tab characters indent the continuation lines; since only the heading is styled,
        // edits below the first line move no span offsets.
        hymnLyrics = "904. Tarirai Muti Uyu – A. Nyika\n\n" +
                "M: Tarirai muti uyu wechipiyaniso, \n\t\t  uyai tipfugamire tose\n" +
                "V: S/A: Uyai tipfugamire tose\n" +
                "B: --- Tipfugamire tose\n" +
                "M: Uyai\n" +
                "V: All: Tipfugamire tose\n" +
                "M: Uyai\n" +
                "V: All: Tipfugamire tose tipfugamire\n\n" +
                "M: Tarirai muti uyu wechipiyaniso, \n\t\t  uyai tipfugamire tose\n" +
                "V: S/A: Uyai tipfugamire tose\n" +
                "B: --- Tipfugamire tose\n" +
                "M: Uyai\n" +
                "V: All: Tipfugamire tose\n" +
                "M: Uyai\n" +
                "V: All: Tipfugamire tose tipfugamire\n\n" +
                "M: Wakarovererwa mununuri wapasi pose, uyaii\n" +
                "V: All: Tipfugamire tose\n" +
                "M: Uyai\n" +
                "V: All: Tipfugamire tose tipfugamire\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // "904. Tarirai Muti Uyu" is 21 characters: 5 for "904. " and 16 for the title words with
        // their spaces.
        builder.setSpan(new StyleSpan(BOLD), 0, 21,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//"904. Tarirai Muti Uyu"
        // Three characters of " – " follow the title, so "A. Nyika" occupies 24 to 32.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//composer
        // Spanning 0..32 makes title and composer 30% larger than the lyrics below.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLyricsContainer.setText(builder);
        mLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(mLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated anew each time the menu opens, from the activity's inflater.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both use the plain field, so clipboard and share targets receive the
        // lyrics without styling.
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
        // Passes the changed key and the preferences with the stored view to
        // ScreenAppearanceHelper; requireContext finds a context here because the listener is
        // registered only while the fragment is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs after registration, so the page starts from the stored settings and then follows
        // any change through the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
