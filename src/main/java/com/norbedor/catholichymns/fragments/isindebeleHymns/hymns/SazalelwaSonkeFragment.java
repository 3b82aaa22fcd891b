/*
 * Shows one fixed hymn text in a scrollable TextView and lets a long-press copy or share it.
 * onCreateView inflates the shared hymn layout and styles the lyrics with spans at hard-coded
 * character offsets. It keeps the root view and the plain lyrics in fields for the later
 * callbacks. onResume registers the fragment as a listener on the default SharedPreferences and
 * onPause unregisters it, so appearance changes reach the shared helper only while the fragment is
 * resumed.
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

public class SazalelwaSonkeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view set in onCreateView; onResume and the preference callback pass it to the
     * appearance helper, so both depend on onCreateView having run first.
     */
    private View view;
    /**
     * Unstyled lyrics kept for the copy and share actions, which therefore send plain text without
     * any of the spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "22. Sazalelwa Sonke (13)\n\n" +
                "Chorus:  Sazalelwa, \n" +
                "Sazalelwa sonke. \n" +
                "Sazalelwa, \n" +
                "uJesu Kristu. (2x) \n\n" +
                "1. Jabulani lonke, \n" +
                "makholwa lamhlanje. \n\n" +
                "2. Isipho sethu sonke, \n" +
                "nguMsindisi womhlaba. \n\n" +
                "3. Jabulani lonke, \n" +
                "eBetlehema. \n\n" +
                "4. Jabulani mhlaba, \n" +
                "wonke lamhla. \n\n" +
                "T. Morawe";

        SpannableStringBuilder hymnNumberAndTitleStyle = new SpannableStringBuilder(hymnLyrics);
        // Offsets count chars of the literal: "22. Sazalelwa Sonke (13)" is 24 chars, so 0 to 24
        // bolds exactly the title line. Changing the title means recounting here and in the size
        // span below.
        hymnNumberAndTitleStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 26 skips the two newlines after the title; the chorus lines add 21, 18, 12 and then 18
        // chars up to "(2x)", giving 26 + 69 = 95, so only the chorus is italic.
        hymnNumberAndTitleStyle.setSpan(new StyleSpan(Typeface.ITALIC), 26, 95, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 9 chars are "T. Morawe", so counting from the end keeps the closing name italic
        // even if verses above change length.
        hymnNumberAndTitleStyle.setSpan(new StyleSpan(Typeface.ITALIC), hymnNumberAndTitleStyle.length() - 9, hymnNumberAndTitleStyle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnNumberAndTitleStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(hymnNumberAndTitleStyle);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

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
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items other than copy and share fall through to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume, after registering, because preference changes made while paused
        // reached no listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
