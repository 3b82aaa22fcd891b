/*
 * Displays the "Azikh'izinyembezi" song on the shared hymn page, with the title and closing note
 * styled. The raw lyrics field feeds the copy and share actions of a long-press context menu.
 * Display settings are applied through ScreenAppearanceHelper: in full on each resume, and per key
 * from preference changes while resumed.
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

public class AzikhoIzinyembeziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Plain lyrics string, read later by onContextItemSelected. Verses 2 and 4 appear only as
     * their first line followed by "...".
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "536. Azikh’izinyembezi\n\n" +
                "1. Azikh’izinyembezi ekhaya likaBaba,\n" +
                "ekhaya likaBaba, ekhaya likaBaba.\n" +
                "Azikh’izinyembezi ekhaya likaBaba\n" +
                "ukuthokoza kodwa.\n\n" +
                "2. Azikh’izinhlupheko...\n\n" +
                "3. Wozani siye khona ekhaya likaBaba,\n" +
                "ekhaya likaBaba, ekhaya likaBaba.\n" +
                "Wozani siye khona ekhaya likaBaba\n" +
                "ukuthokoza kodwa.\n\n" +
                "4. Sizodumisa khona...\n\n" +
                "(Zulu Song)";

        // "536. Azikh’izinyembezi" is 22 chars, with the curly apostrophe counting as one UTF-16
        // char. So [0,22) bolds and enlarges the whole title and stops before "\n\n". There is no
        // chorus, so no middle italic span is set.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 11 chars are "(Zulu Song)", so the closing note is italicised by counting back
        // from the end.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), spannableString.length()-11, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableString);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Ties the long-press menu to the lyrics TextView and not to the whole page.
        registerForContextMenu(hymnLyricsTextView);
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
            // Passes the unstyled string, so the copied text carries no spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids other than copy and share go to super, which returns its own result.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the saved settings here because changes made while paused were not delivered
        // to onSharedPreferenceChanged.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration from onResume, so preference callbacks stop once the page is
        // paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
