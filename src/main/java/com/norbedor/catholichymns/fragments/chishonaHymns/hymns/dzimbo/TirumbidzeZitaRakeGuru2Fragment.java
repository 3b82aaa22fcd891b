/*
 * Shows hymn 982 in a scrollable text view. The long "Kudavira & Chorus" block between the opening
 * call and the numbered verses is italicised as one range. The title and credit line is bolded,
 * italicised in part and enlarged. Everything is positioned by character offsets counted in the
 * lyrics literal. The copy and share menu items send that literal as plain text. Preference
 * callbacks are registered on resume and removed on pause.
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

public class TirumbidzeZitaRakeGuru2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Kept in a field so the menu handler can reach the lyrics after onCreateView has returned.
     */
    private String hymnLyrics;

    /**
     * The fragment manager relies on this public, argument-free constructor when recreating the
     * fragment.
     */
    public TirumbidzeZitaRakeGuru2Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each setSpan range below counts characters in this literal, so an edit before a range
        // shifts it. A range ending past the length throws IndexOutOfBoundsException.
        hymnLyrics = "982. Tirumbidze Zita Rake Guru – C. Takura\n" +
                "\n" +
                "M: Tirumbidze zita rake guru ndiye Mutsvene \n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "B: Tirumbidze zita rake ndiye Mutsvene \n" +
                "– hakuna Mutsvene akafanana naMwari \n" +
                "– hakuna mumwe – kunze kwake, \n" +
                "tirumbidze Ishe wedu ndiye Mutsvene\n" +
                "\n" +
                "S/A: --- Tirumbidze Mwari Ishe wedu \n" +
                "ndiye Mutsvene – hakuna Mutsvene akafanana\n" +
                "Mwari-i – hakuna mumwe kunze kwake \n" +
                "– tirumbidze Mwari Ishe wedu ndiye Mutsvene.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kudzai Mwari Ishe wedu nokuti ndiye Mutsvene \n" +
                "\n" +
                "2. Namatai kuna Mwari Ishe wedu nokuti ndiye Mutsvene\n";
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // 0 to 30 is "982. Tirumbidze Zita Rake Guru"; this longer title moves the later offsets
        // past those of the other hymns.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 33 to 42 is "C. Takura".
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 33, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges 0 to 42, the full first line before its newline.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 87 is the trailing space of the "M:" line, so the italic range begins there. It ends at
        // 428, after "Madetembo:\n", which covers the Kudavira and Chorus block and the verse
        // heading but not the numbered verses.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 87, 428, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(spannable);
        // Gives the text view its own scrolling for the long chorus.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // Lets a long press on the lyrics raise the copy and share menu.
        registerForContextMenu(hymnContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only copy_hymn and share_hymn are consumed. Any other id reaches super, which returns
        // false.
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
        // The listener is registered only while the fragment is resumed, so requireContext
        // succeeds here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs every time the page returns to the foreground, reapplying the saved appearance to
        // the stored view.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends the listening window opened in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
