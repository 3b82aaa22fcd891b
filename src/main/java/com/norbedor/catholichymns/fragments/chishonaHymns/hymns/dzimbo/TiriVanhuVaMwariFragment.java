/*
 * Shows the short lyrics of hymn 978, made of call-and-response lines with no numbered verses or
 * chorus. onCreateView inflates the shared hymn layout, fills it with the text and styles only the
 * title line through three fixed-offset spans. The context menu copies or shares the stored
 * lyrics. The preference listener is held from onResume to onPause, and each change is applied to
 * the stored root view.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TiriVanhuVaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * The lyrics as an unstyled String, set in onCreateView and passed unchanged to copy and
     * share.
     */
    private String hymnLyrics;

    /**
     * An empty public constructor, so the framework can rebuild the fragment by reflection.
     */
    public TiriVanhuVaMwariFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Only the first line is styled, so the span offsets depend on the title and credit alone.
        // Edits below the first newline cannot misplace any formatting.
        hymnLyrics = "978. Tiri Vanhu VaMwari – A. Nyika\n" +
                "\n" +
                "M: Tiri vanhu vaMwari\n" +
                "\n" +
                "V: All: Tiri munda wake --- waanochengeta\n" +
                "\n" +
                "M: Vanhu vaMwari  (x2)\n" +
                "\n" +
                "V: S: Munda wake --- waanochengeta\n" +
                "\n" +
                "B: Munda wake --- munda waanochengeta\n";
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // 0 to 23 makes "978. Tiri Vanhu VaMwari" bold.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 26 to 34 italicises "A. Nyika", which is the same length as the credit in hymn 979, so
        // the same offsets apply.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 26, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Grows the first 34 characters, the title line without its newline, to 1.3 times the base
        // size.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(spannable);
        // Lets the user drag the lyrics within the text view if they exceed its height.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-press now triggers onCreateContextMenu for this view.
        registerForContextMenu(hymnContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from the shared floating_context_menu resource, whose copy_hymn and
        // share_hymn ids are checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Non-matching ids go to super, which returns false so other fragments can handle their
        // own menus.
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
        // Forwards the changed key and the root view from onCreateView to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance on each resume, covering changes made while the listener
        // was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here keeps callbacks from arriving while the fragment is in the
        // background.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
