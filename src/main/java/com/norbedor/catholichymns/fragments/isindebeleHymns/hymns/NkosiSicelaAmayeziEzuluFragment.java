/*
 * Presents a single hymn as scrollable styled text and offers copy and share actions through a
 * long-press context menu. onCreateView builds the text, applies spans at fixed offsets counted
 * against the literal, and keeps the raw lyrics and root view in fields. The menu handler reads
 * the lyrics field, and the preference callback and onResume pass the root view to
 * ScreenAppearanceHelper. The preference listener is active from onResume until onPause.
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

/**
 * Shows the lyrics of a single hymn in {@link R.layout#fragment_hymns_layout }
 **/
public class NkosiSicelaAmayeziEzuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Raw lyrics without spans, passed to the copy and share helpers.
     */
    private String hymnLyrics;
    /**
     * Root view for the appearance helper; null before onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsLyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "478. Nkosi Sicela Amayezi Ezulu (540)\n" +
                "\n" +
                "Chorus: Nkosi, \n" +
                "Nkosi sicel’amayezi ezulu,\n" +
                "Nkosi, sicela amayezu ezulu. (4x)\n" +
                "\n" +
                "1. Nkosi, siyizidalwa zakho, \n" +
                "Nkosi, lapha emhlabeni.\n" +
                "Nkosi, sicel’izulu lakho, \n" +
                "Nkosi, elisizayo.\n" +
                "\n" +
                "2. Umbus’ungowakho, \n" +
                "Nkosi, izulu lingelakho.\n" +
                "Nkosi, umus’ ungowakho, \n" +
                "Nkosi, uthando lungolwakho.\n" +
                "\n" +
                "3. Umhlaba womile, \n" +
                "Nkosi, sicel’izulu lakho.\n" +
                "Nkosi, lisize amasimu, Nkosi, \n" +
                "lisize yonk’imfuyo.\n" +
                "\n" +
                "4. Izinanakazana zakho, \n" +
                "Nkosi lezinyamazana zakho.\n" +
                "Nkosi, seziswela ukudla, \n" +
                "Nkosi, umhlaba womile.\n" +
                "\n" +
                "E. Tavaro";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // 0 to 37 covers exactly the 37-character title "478. Nkosi Sicela Amayezi Ezulu (540)".
        spannable.setSpan(new StyleSpan(Typeface.BOLD),
                0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 39 starts the "Chorus:" line after the title newline and blank line. 117 runs past the
        // "(4x)" line and its newline, so the three chorus lines are italic.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC),
                39, 117, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Last 9 characters are the credit "E. Tavaro"; counting from the end keeps it italic if
        // verse lengths change.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC),
                spannable.length() - 9, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Title drawn at 1.3 times the base size, matching the bold range; both must change
        // together.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnsLyricsTV.setText(spannable);
        hymnsLyricsTV.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the floating menu.
        registerForContextMenu(hymnsLyricsTV);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }


    /**
     * Returns true for the copy and share ids only; unmatched items go to the base class.
     */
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
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause, so change callbacks arrive only while resumed.
        mPrefs.registerOnSharedPreferenceChangeListener(this);
        // Reapplied on every resume, after the listener is attached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        mPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }

}
