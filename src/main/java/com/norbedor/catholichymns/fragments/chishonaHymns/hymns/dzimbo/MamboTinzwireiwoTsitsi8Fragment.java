/*
 * Shows one hymn as a scrolling text page with a styled title line and lets a long press copy or
 * share its plain lyrics. onCreateView inflates the shared hymn layout, applies the spans, sets
 * the text and registers the context menu, keeping the lyrics and root view in fields. onResume
 * reapplies saved appearance and starts listening to the default shared preferences, and onPause
 * stops listening.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboTinzwireiwoTsitsi8Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics, so copied or shared text carries no spans.
     */
    private String hymnLyrics;
    /**
     * Used after onCreateView by onResume and the preference callback.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are counted in this exact string.
        hymnLyrics = "360. Mambo Tinzwireiwo Tsitsi – F. Gora\n\n"
                + "M: Mambo tinzwireiwo tsitsi (x2)\n\n"
                + "V: All: Mambo tinzwireiwo tsitsi \n"
                + "Mambo Mambo tinzwireiwo (x2)\n\n"
                + "M: Kristo tinzwireiwo (x2)\n\n"
                + "V: S/A: Kristo tinzwireiwo tsitsi \n"
                + "Kristo – Kristo tinzwireiwo tsitsi\n\n"
                + "B: Kristo --- Kristo tinzwireiwo tsitsi\n";

        SpannableStringBuilder span = new SpannableStringBuilder(hymnLyrics);
        // 0 to 29 covers the three-digit number, dot, space and the 24-character title.
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space, dash and space fill 29 to 31, so the 7 characters after the dash run from 32
        // to 39.
        span.setSpan(new StyleSpan(Typeface.ITALIC), 32, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges only the first line, ending at 39 before its line breaks.
        span.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(span);

        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu whose items onContextItemSelected handles.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled ids return true to consume the click; others go to the default handling.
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
        // Runs only while resumed, since the listener is added in onResume and removed in onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored settings whenever the page returns to the foreground.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
