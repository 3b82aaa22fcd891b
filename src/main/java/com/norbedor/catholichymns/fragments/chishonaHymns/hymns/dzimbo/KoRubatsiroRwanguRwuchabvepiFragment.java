/*
 * Displays one hymn's lyrics with fixed-offset formatting and gives a long-press menu for copying
 * or sharing the unformatted text. onCreateView inflates the common hymn layout, styles the text
 * and registers the TextView for the context menu. It stores the root view and lyrics that the
 * menu and preference callbacks read later. Saved appearance is applied on each resume, and live
 * preference changes are heard only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class KoRubatsiroRwanguRwuchabvepiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Needed after onCreateView returns, because the appearance helper restyles this root on
     * resume and on preference changes.
     */
    private View view;
    /**
     * The version of the hymn without spans, used for clipboard and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "200. Ko Rubatsiro Rwangu Rwuchabvepi \u2013 H. N. Mavhurudza\n\nM: Ko rubatsiro rwangu ruchabvepi\n\nV: S/A: Rubatsiro rwangu rwunobva \nkunaTenzi muchengeti wangu inga ari \nparutivi rwangu haakotsiri kana \nkuvata hope\n\nB: Rubatsiro rwangu rwunobva kunaTenzi \nmuchengeti wangu --- ari parutivi \nrwangu haakotsiri kuvata hope\n\nMadetembo:\n\n1. Meso angu anotarira kuna Tenzi\n\n2. Pakuenda kwako napakudzoka kwako \nTenzi anokuchengeta nguva dzose \n\n3. Uri munjodzi, parwendo kana munhamo \nTenzi anofamba ari parutivi rwako \n\n4. Masikati kana usiku anokudzivirira \nTenzi wako\n\nChorus:\n\nS/A: Haangaregi uchiputsika tarira \nanokuchengeta Tenzi mudziviriri wako \n\nB: Haangaregi uchiputsika --- \nanokuchengeta --- mudziviriri wako\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // All offsets below are exact positions in the literal. 0 to 36 is "200. Ko Rubatsiro
        // Rwangu Rwuchabvepi"; a change to the title length shifts every later span.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                36,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 39 to 55 is the 16-character composer credit that follows the space, en dash and space.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                39,
                55,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                55,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 315 to 327 wraps the Madetembo: heading (316 to 326) with the line breaks just before
        // and after it.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                315,
                327,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 560 is the line break before "Chorus:" at 561, so this italic runs through the chorus up
        // to 711. It needs recounting whenever the verses above change length.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                560,
                711,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        hymnTextView.setText(spannableStringBuilder);
        // Gives the TextView its own drag scrolling for lyrics longer than the screen.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnTextView);
        return view;
    }

    // long press context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's menu inflater to add the shared floating_context_menu items to the
        // supplied menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both receive the plain string. True ends handling here; other item ids
        // fall back to the superclass.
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
        // Called by SharedPreferences only while this fragment is registered, between onResume and
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Restoring after registering means a change during the restore is still heard, and a
        // change made while paused is applied now.
        super.onResume();
        // register SharedPreference OnChangeListener to react to preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // restore user's saved hymn appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Unregistering on pause balances the onResume registration, so each resume adds exactly
        // one listener.
        super.onPause();
        // unregister SharedPreference OnChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
