/*
 * Shows hymn 803 as styled, scrollable text in the shared hymn layout, with a long-press menu that
 * copies or shares the plain lyrics. onCreateView builds the string, styles a copy of it, and
 * stores the root view and the string for later callbacks. Between onResume and onPause the
 * fragment listens to the default preferences and forwards each change to the appearance helper
 * along with the view.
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

public class NgatiombereToseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and read by onResume and the preference listener, both of which the
     * framework calls only after the view exists.
     */
    private View view;
    /**
     * Plain text used for copy and share, so the spans do not travel with it.
     */
    private String hymnLyrics;

    public NgatiombereToseFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below index this exact string, with each \n as one character.
        hymnLyrics = "803. Ngatiombere Tose – A. Shamu Maurunge\n\n" +
                "M: Ngaa-tiombere tose\n\n" +
                "V: All: Ngaatiombere tose...\n\n" +
                "M: Ngaatiombere...\n\n" +
                "V: All: Tichiti Alleluya\n" +
                "(Tinodzokorora ka4) \n";
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "803. " (5) plus "Ngatiombere Tose" (16) ends at 21, so the title is bold; after " – ",
        // 24 to 41 italicises "A. Shamu Maurunge" (17 characters).
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 24, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the heading line, 0 to 41, to 1.3 times the base size.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text before the last line adds up to 140 characters, so 140 to 160 starts at the
        // newline before "(Tinodzokorora ka4)" and ends just after its closing parenthesis.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 140, 160, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(str);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view up to onCreateContextMenu on long press.
        registerForContextMenu(hymnTextView);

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

        } else if (item.getItemId() == R.id.share_hymn) {
            // Shares the unstyled string kept in the field, not the spanned text.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so appearance updates reach the view only while
        // it is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called on each resume after registering, so settings changed while the fragment was
        // paused still get applied.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
