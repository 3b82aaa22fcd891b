/*
 * Displays a single hymn as styled, scrollable text and lets a long press copy or share the
 * unstyled lyrics. onCreateView builds the text once and keeps the raw string and root view in
 * fields; the context-menu handler reads the string, and the preference listener and onResume pass
 * the root view to ScreenAppearanceHelper. The listener is registered in onResume and removed in
 * onPause, so appearance updates only reach a resumed fragment.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VoseVanobvumaKutungamirirwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Raw string reused by copy and share; spans live only in the builder below.
     */
    private String hymnLyrics;
    /**
     * Root view kept for the appearance helper, which needs it after onCreateView returns.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView lyrics_tv;
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        lyrics_tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets in the setSpan calls are positions in this string, so changing its text requires
        // recounting them.
        hymnLyrics = "1106. Vose Vanobvuma Kutungamirirwa – D. Mudiwa\n" +
                "\n" +
                "M: Vose vanobvuma kutungamirirwa\n" +
                "\n" +
                "V: All: Vanobvuma vose kutungamirirwa \n" +
                "naMweya ndivo vana vaMwari\n" +
                "vanobvuma vose kutungamirirwa \n" +
                "naMweya ndivo vana vaMwari\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tumai Mweya wenyu Mambo \n" +
                "zvose zvichasikwa patsva \n" +
                "\n" +
                "2. Tungidzai moto worudo \n" +
                "rwenyu mumwoyo medu\n" +
                "\n";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // Ends at 35, just past "Kutungamirirwa" at indices 21 to 34, excluding the space before
        // the dash at 36.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymnNumber and title
        // Indices 38 to 46 are "D. Mudiwa"; the newline at 47 is left out.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 38, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymnAuthorName
        // Scales the whole heading line, title and author, by 1.3 relative to the base size.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//heading
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 207, 219, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Madetembo

        lyrics_tv.setText(spannable);
        // Makes the TextView itself scrollable through its content.
        lyrics_tv.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(lyrics_tv);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item handled; other ids fall through to the superclass.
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
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called after registering, so the page reflects preferences saved while the listener was
        // off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
