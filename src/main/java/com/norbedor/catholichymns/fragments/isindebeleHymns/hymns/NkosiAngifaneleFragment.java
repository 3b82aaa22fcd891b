/*
 * Shows hymn 367 as styled, scrollable text and keeps the page's look in step with the app's
 * default shared preferences. onCreateView builds the page and stores the root view and the plain
 * lyrics in fields. The context menu handlers read the lyrics to copy or share them. The
 * preference callback and onResume hand the root view to ScreenAppearanceHelper. The listener
 * exists only between onResume and onPause.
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

/**
 * The fragment is its own preference listener, so the same instance is registered in onResume and
 * unregistered in onPause.
 */
public class NkosiAngifaneleFragment extends Fragment implements SharedPreferences
        .OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, set in onCreateView; onResume and the preference callback pass
     * it on, so both rely on onCreateView having run first.
     */
    private View view;
    /**
     * Unstyled lyric text that the copy and share actions receive, rather than the spanned text
     * shown on screen.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below use fixed indices into this string, so editing the title shifts which
        // characters they cover.
        hymnLyrics = "367. Nkosi Angifanele\n" +
                "\n" +
                "1. Nkosi angifanele, \n" +
                "Nkosi angifanele, \n" +
                "ukwamukela wena. \n" +
                "Ungenze ngifanele, \n" +
                "ungenze ngifanele, \n" +
                "ngicela kuwe, Nkosi. \n" +
                "Vumake ukungena kimi engiyisoni. \n" +
                "Wozake Jesu wami, \n" +
                "wozake Jesu, \n" +
                "uhlale njalo kimi. \n" +
                "\n" +
                "2. Ngizinikela kuwe, \n" +
                "ngizinikela kuwe, \n" +
                "ukuba ngib’ngowakho. \n" +
                "Ngiphila ngawe Nkosi, \n" +
                "ngiphila ngawe Nkosi, \n" +
                "uyintokozo yami. \n" +
                "E! Kudla okumnandi, \n" +
                "O! Sinkwa sezithunywa, \n" +
                "ngigcina ngisekhona, \n" +
                "ngigcina ngisekhona \n" +
                "lasekufeni kwami.";
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold runs from index 0 to 21, exactly the 21 characters of "367. Nkosi Angifanele", and
        // stops before its newline; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of
        // the span.
        mSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // Draws the same title range at 1.3 times the TextView's text size.
        mSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F),
                0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(mSpannableStringBuilder);
        // The TextView scrolls its own content, so long lyrics stay reachable without an outer
        // scroll container.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu that onCreateContextMenu fills.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // requireActivity throws if the fragment is not attached to an activity.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each handled item returns true to mark the selection consumed, and any other id falls
        // through to the superclass.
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
        // Runs for every key changed in the default preferences while registered, and forwards the
        // key so the helper can pick what to update.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs after registering, so settings changed while this page was paused are shown when it
        // returns.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener from the same default preferences that onResume registered it with.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
