/*
 * Shows hymn 100 as styled text in a scrollable TextView, with copy and share offered from a
 * long-press menu. The appearance follows the default shared preferences. onCreateView stores the
 * root view and plain lyrics for the later callbacks. Preference changes are only listened for
 * between onResume and onPause, and onResume also restores the saved look.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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

/**
 * Acts as its own preference listener, so `this` is what onResume registers and onPause removes.
 */
public class UKristuUvukileAleluyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics used for copy and share, without any of the styling.
     */
    private String hymnLyrics;
    private View view;

    // Inflate the fragment layout
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below depend on this exact text, down to each newline and trailing
        // space. The curly apostrophe in the title counts as a single character.
        hymnLyrics = "100. UKrist’uvukile, Aleluya! (54)\n\n" +
                "UKrist’uvukile, Aleluya, \n" +
                "uvukile, aleluya! \n" +
                "Msindisi wethu, Aleluya, \n" +
                "uvukile, aleluya! \n\n" +
                "1. Uzasivusa lathi. \n\n" +
                "2. Ekufeni kwethu. \n\n" +
                "3. Sithabe kanye laye. \n\n" +
                "F. Sitwala";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // Bold only, despite the variable name. Separate span objects are needed per range,
        // because reusing one instance in setSpan moves it.
        StyleSpan boldItalic = new StyleSpan(Typeface.BOLD);
        StyleSpan italic = new StyleSpan(Typeface.ITALIC);

        // Bold the title and italicize the chorus
        sb.setSpan(boldItalic, 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title ends at 34 and two newlines follow, so the chorus starts at 36. Its lines add
        // 26, 19 and 26 characters to reach 107, and the last line's 17 visible characters end at
        // 124, just before its trailing space.
        sb.setSpan(italic, 36, 124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicize composer's name at the end
        sb.setSpan(new StyleSpan(Typeface.ITALIC), sb.length() - 10, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 0–34 range as the bold span. The tail span above covers the last 10 characters,
        // which are exactly "F. Sitwala".
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sb);

        textView.setMovementMethod(new ScrollingMovementMethod());

        // Registering the lyrics view routes its long press to onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Sends the unstyled String, so the copied text carries no bold or italic.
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
        // Delivered only while registered, that is, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Starts listening only while the fragment is in the foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Catches up on any appearance changes made while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregisters from the same default preferences file that onResume registered with.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
