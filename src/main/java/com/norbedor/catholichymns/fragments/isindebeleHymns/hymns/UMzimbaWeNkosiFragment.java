/*
 * Displays a short two-verse hymn with a bold, enlarged heading and an italic author line. The
 * resume and pause hooks connect preference changes to ScreenAppearanceHelper only while the page
 * is in front. The long-press menu hands the unstyled lyrics to Common for copying or sharing.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class UMzimbaWeNkosiFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unformatted text; this string, not the spanned copy, is what copy and share send out.
     */
    private String hymnLyrics;
    /**
     * Assigned on each onCreateView; the helper calls restyle this inflated layout.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "312. UMzimba WeNkosi (648)\n\n" +
                "1. UMzimba weNkosi \nUsusa izono \nIzono zonke zomhlaba. \n\n" +
                "2. IGazi leMvana \nLigezisi zono, \nIzono zonke zomhlaba. \n\n" +
                "K. Khalema";

        SpannableStringBuilder hymnSpannableString = new SpannableStringBuilder(hymnLyrics);
        // The heading "312. UMzimba WeNkosi (648)" is 26 characters, so 0 to 26 styles it and
        // leaves the following blank line alone.
        hymnSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 10 characters are exactly the author line after the last blank line; measuring
        // from the end keeps the range correct if verse text changes.
        hymnSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), hymnSpannableString.length() - 10, hymnSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 0 to 26 range as the bold span, so only the heading is enlarged 1.3 times.
        hymnSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnSpannableString);
        // Lets the TextView scroll its own content when the text is taller than the view.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,
                                    @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Builds the floating menu whose copy_hymn and share_hymn items onContextItemSelected
        // handles.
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
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every changed key goes to the helper with the stored view, which exists by then because
        // registration only happens in onResume.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registration in onResume so no preference callback reaches this fragment
        // after it leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
