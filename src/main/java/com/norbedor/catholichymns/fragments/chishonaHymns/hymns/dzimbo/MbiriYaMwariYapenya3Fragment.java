/*
 * Renders a fixed hymn with span styling on the title, the author and the verse heading, then lets
 * the user scroll it and long-press to copy or share the plain text. Display settings come from
 * the default shared preferences. They are applied when the page resumes and again on each change
 * while it stays resumed.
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

public class MbiriYaMwariYapenya3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics read by onContextItemSelected for the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for the appearance helper calls.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsScreen = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "435. Mbiri YaMwari Yapenya \u2013 L. Kaseke\n\n" +
                "M: S: Mbiri yaMwari\n\n" +

                "V: S/A: Yapenya pamusoro pedu mbiri \n" +
                "yaMwari yapenya Alleluya \n\n" +

                "B: Yapenya pamusoro pedu mbiri yaMwari \n" +
                "mbiri yaMwari Alleluya\n\n" +

                "Madetembo:\n\n" +

                "1. Vhenekerai Yerusarema\n\n" +
                "2. Nokuti chiedza chako chakasvika\n\n" +
                "3. Rima rakafukidza nyika\n\n" +
                "4. Asi mbiri yaMwari yakaonekwa pamusoro payo\n";

        // Worked offsets: "435. Mbiri YaMwari Yapenya" ends at index 25, the dash is at 27, and
        // "L. Kaseke" fills 29 to 37. So bold is 0 to 26, italic is 29 to 38, and the size span
        // stops at the first newline at 38.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//number and song title
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 29, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//author
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicizes the span ending just after the "Madetembo:" heading that starts the numbered
        // verses. It must move if the parts above change length.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 187, 199, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsScreen.setText(spannableString);
        lyricsScreen.setMovementMethod(new ScrollingMovementMethod());
        // The long-press menu is what exposes copy and share for this page.
        registerForContextMenu(lyricsScreen);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Sends the unstyled field, not the spanned text shown on screen.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @Nullable String key) {
        // Updates the view only for the key that changed, using the root saved in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores saved settings each time the page returns, since changes made while paused were
        // not heard.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same instance registered in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
