/*
 * Shows hymn 957, a short hymn of a refrain and three verses with no chorus, in a scrollable text
 * view with copy and share available on long press. The lyric string is built once per view
 * creation, styled through fixed offsets for display and kept unstyled for the menu actions.
 * Appearance follows shared preferences through the helper while the fragment is resumed.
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

public class TinokupfugamiraiYesuFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Plain text reused by both menu actions after the view is created.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                                    Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnReferenceAndTitle = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets below count characters in this string exactly; the heading span ends at 153,
        // so changes above that point shift it.
        hymnLyrics =
                "957. Tinokupfugamirai Yesu – Sr. Rudo Mhepo (LCBL)" + "\n" +
                "\n" +
                "M: Tinokupfugamirai yesu" + "\n" +
                "\n" +
                "V: All: Tinokupfugamirai Yesu, " + "\n" +
                "ndimi Mwari naMambo, Alleluya " + "\n" +
                "\n" +
                "Madetembo:" + "\n" +
                "\n" +
                "1. Tarirai Ishe naMambo anouya" + "\n" +
                "\n" +
                "2. Anouya nokukunda noumambo" + "\n" +
                "\n" +
                "3. Nokuti zvose zviri kudenga " + "\n" +
                "nezviri pasi ndezvenyu" + "\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Bold spans "957. " (5 characters) and the 21-character title, ending at 26.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips " – " at 26 to 28 and italicises the 21-character credit from 29 to the first
        // newline at 50.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges everything on the first line, 0 to 50.
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 141 is the blank line before "Madetembo:", which sits at 142 to 151; the span ends at
        // 153, after its newline.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 141, 153, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnReferenceAndTitle.setText(builder);

        // Needed for the text view to respond to scroll gestures on its own content.
        hymnReferenceAndTitle.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnReferenceAndTitle);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true only for the copy and share ids; anything else is left to Fragment's
        // default handling.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Applies the saved settings to the freshly resumed page, because updates during the pause
        // were not received.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks once paused, matching the registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
