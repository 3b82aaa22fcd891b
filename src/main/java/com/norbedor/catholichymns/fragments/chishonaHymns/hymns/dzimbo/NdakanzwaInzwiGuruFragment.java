/*
 * Displays a short hymn as a styled, scrollable text page with a long-press menu to copy or share
 * the plain lyrics. onCreateView fills the text and keeps the lyrics and root view in fields.
 * These fields are later used by the menu handler and by the preference listener, which is
 * registered on resume and removed on pause.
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

public class NdakanzwaInzwiGuruFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;
    /**
     * Root view handed to the appearance helper. It is assigned in onCreateView, which runs before
     * onResume, so it is set before the listener is registered.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "681. Ndakanzwa Inzwi Guru – B. Tonde Chirimbe\n\n" +
            "M: Ndakanzwa inzwi guru\n\n" +

            "V: All: Richiti areruya areruya\n\n" +

            "Madetembo:\n\n" +
            "1. Ndakanzwa inzwi renhume zhinji, \n" +
            "sokutimhira kwamapopopo makuru \n\n" +

            "2. Vakuru vokudenga vakamirira, \n" +
            "kunzwa shoko raMwari\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Offsets index straight into hymnLyrics: 0..25 bolds "681. Ndakanzwa Inzwi Guru", 28..45
        // italicises "B. Tonde Chirimbe", and 0..45 scales the first line by 1.3. A longer author
        // name would need every later offset recomputed.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 28, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 104..116 covers "Madetembo:", which starts at 105, together with the newline just before
        // it and the first newline after it.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 104, 116, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricTextView.setText(str);
        // Lets the TextView itself scroll text that is taller than its height.
        hymnLyricTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each matching branch returns true to mark the item as handled. Only these two menu IDs
        // are acted on.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // If we got here, the user's action was not recognized.
        // Invoke the superclass to handle it.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //----Change Appearance of Hymn Page----//
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listening only while resumed means requireContext() in the callback runs while the
        // fragment is attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //----Restore appearance Settings of Hymns Page----//
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
