/*
 * Displays a single hymn as styled, scrollable text, with a bold, larger title and an italic
 * credit, and offers copy and share of the raw lyrics from a long-press menu. The text and the
 * root view are set once in onCreateView and shared with the later callbacks. Preference changes
 * reach ScreenAppearanceHelper only while the fragment is resumed.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class HambaLathiNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics used by copy and share. The field stays null until the view has been
     * created.
     */
    private String hymnLyrics;
    /**
     * Inflated root that the appearance helper receives in onResume and on each preference change.
     */
    private View view;

    public HambaLathiNkosiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets depend on this exact text, so changing it means recounting them.
        hymnLyrics = "391. Hamba Lathi Nkosi (180)\n\n" +
                     "1. Hamba lathi Nkosi, \nemakhaya, \nhamba lathi Nkosi emakhaya. (2x) \n\n" +
                     "2. Sikhokhele Kristu, \nNdodana eyodwa, \nezelwe nguMariya, \nMariya oyiNgcwele.  (2x) \n\n" +
                     "3. Sivulel’indlela, \neya ezulwini, \nkuBaba wethu, \niNkosi yodumo.  (2x)\n\n" +
                     "J. Nkomba";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // "391. Hamba Lathi Nkosi (180)" is 28 characters long, bracketed number included, so 0 to
        // 28 covers the whole title line.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 9 characters are the credit "J. Nkomba". No chorus span is set because this
        // text has no chorus line.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), ssb.length()-9, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The same 0 to 28 range is also drawn 1.3 times larger than the surrounding text.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 28,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size

        tvLyrics.setText(ssb);
        tvLyrics.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(tvLyrics);
        // A long press on the lyrics now opens the menu inflated in onCreateContextMenu.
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
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unrecognised ids fall through to Fragment, which returns false for them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This runs only while the fragment is resumed, so requireContext() has an attached
        // fragment and view is non-null.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This pairs with the unregister in onPause, so no changes are delivered while the
        // fragment is paused. The helper is then called on every resume.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
