/*
 * Shows hymn 410, a short hymn with six verses and a chorus, as styled, scrollable lyrics.
 * onCreateView keeps the plain text in a field for the copy and share actions, then puts a styled
 * copy in the TextView. The root view is kept as well, so the appearance helper can restore
 * settings on resume and apply them while the preference listener is registered between onResume
 * and onPause.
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

public class MariaMusandeSandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view reused by the appearance helper.
     */
    private View view;
    /**
     * Plain text handed to copy and share, assigned in onCreateView.
     */
    private String hymnLyrics;

    /**
     * Public empty constructor for framework recreation.
     */
    public MariaMusandeSandeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "410. Maria Musande-sande – S. Zari\n\n" +
                "M: Maria musande-sande\n\n" +
                "V: All: Maria musande, amai vakanaka, \n" +
                "mutare kuneni mwana murombo \n\n" +
                "Madetembo:\n\n" +
                "1. Kana mondisiya ndinoendepi?\n\n" +
                "2. Imi moga amai mondichengeta\n\n" +
                "3. Kwose ndinonyengwa nasatani navanhu\n\n" +
                "4. Kwose kwondofamba ndinokusuwai\n\n" +
                "5. Ndinomwoyo mudiki ndinodedera\n\n" +
                "6. Panemi Maria ndinorega kutya\n\n" +
                "Chorus:\n\n" +
                "All: Mutare kuneni, mwana murombo\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // 0–24 is "410. Maria Musande-sande", stopping before " – " at 24–26; all offsets are hand
        // counts into hymnLyrics.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "S. Zari" is 7 characters from 27, so it ends at 34.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),
                27, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.3f),
                0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Traced from 99: the 28-character "mutare kuneni mwana murombo " line ends at 127. Its
        // two newlines fill 127–128, and "Madetembo:" fills 129–138, so 127–139 italicises that
        // heading.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),
                127, 139, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Continuing the count, the six verses end at 345. The span then covers two newlines,
        // "Chorus:", its newlines and the 33-character chorus line, stopping at 389, before the
        // final newline of the 390-character text.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),
                345, 389, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(spannableString);
        // Lets the text scroll inside the TextView.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics.
        registerForContextMenu(hymnTextView);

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
        // Both actions pass the unstyled text and return true to mark the item handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered; reapplies the changed setting to the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed; the unregister call in onPause ends this.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Catches up on changes made while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
