/*
 * Renders the short hymn 311 with a bold, enlarged title and an italic closing name in a
 * scrollable TextView, plus a long-press menu to copy or share it. onCreateView sets the view and
 * hymnLyrics fields that every other callback uses. The fragment listens for preference changes
 * only between onResume and onPause, and onResume first restores the stored appearance.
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
 * Serves as its own preference listener, which `this` refers to in onResume and onPause.
 */
public class UKristuWasifelaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The same text as displayed but without spans, used for copying and sharing.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, which the appearance helpers restyle later.
     */
    private View view;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count characters in this string, including each newline and
        // trailing space.
        hymnLyrics = "311. UKristu Wasifela (630)\n\n" +
                "UKristu, uKristu wasifela \n" +
                "UKristu, uKristu wavuka \n" +
                "UKristu, uKristu uzabuya njalo. \n\n" +
                "S. Magonya";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // Only bold, applied to the title range.
        StyleSpan boldItalic = new StyleSpan(Typeface.BOLD);
        // Used once, on the closing name only, so no extra instance is created for it.
        StyleSpan italic = new StyleSpan(Typeface.ITALIC);
        // 27 is the length of "311. UKristu Wasifela (630)". There is no chorus, so the verse
        // lines stay unstyled.
        sb.setSpan(boldItalic, 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicize composer's name at the end
        sb.setSpan(italic, sb.length() - 10, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The enlarged range matches the bold title, 0 to 27. The italic tail above spans 10
        // characters, exactly "S. Magonya".
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sb);

        textView.setMovementMethod(new ScrollingMovementMethod());

        // Sends long presses on the lyrics to onCreateContextMenu.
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
        // Copy and share both return true to mark the item handled. Anything else goes to the
        // default handling.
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
        // Only called while the listener is registered between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Catches up on appearance settings changed while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops callbacks once the fragment leaves the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
