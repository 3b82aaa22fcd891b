/*
 * Presents the short hymn 906 as a scrollable lyrics page whose heading is styled by spans set in
 * onCreateView. The view and plain lyrics saved there are used afterwards by the long-press menu,
 * which copies or shares the text through Common, and by the appearance calls to
 * ScreenAppearanceHelper on resume and, while resumed, on each preference change.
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

public class TarisaiMwenjeWaKristoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Assigned once in onCreateView and reused by the appearance calls, which need the layout
     * rather than the TextView alone.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView mLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Only the heading line carries spans, so the lines below can be reworded without touching
        // any offset.
        hymnLyrics = "906. Tarisai Mwenje WaKristo – Magodo\n\n" +
                "M: Tarisai mwenje waKristo\n\n" +
                "S/A: Tinomupururudzira tinomupururudzira \ntinomupururudzira Kristo anotivhenekera\n\n" +
                "B: Tinomupururudzira tinomupururudzira \ntarisai Kristo anotivhenekera\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // "906. Tarisai Mwenje WaKristo" is 28 characters, so 0..28 bolds exactly the number and
        // title.
        builder.setSpan(new StyleSpan(BOLD), 0, 28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//"906. Tarisai Mwenje WaKristo"
        // Adding the 3-character " – " gives 31 as the composer start; "Magodo" has 6 characters,
        // ending at 37.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//composer
        // Enlarges the entire heading, 0 to 37, to 1.3 times the base text size.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLyricsContainer.setText(builder);
        mLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Ties a long press on the lyrics to the floating menu inflated in onCreateContextMenu.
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
        // The copied or shared text is the unstyled field, the displayed lyrics without
        // formatting.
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
        // Restoring after registration applies the current settings, and the listener handles any
        // later change.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
