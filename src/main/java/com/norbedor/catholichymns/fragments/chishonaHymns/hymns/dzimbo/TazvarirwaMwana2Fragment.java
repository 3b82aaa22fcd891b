/*
 * Renders hymn 916 in the shared hymn layout with spans marking the title, composer and Madetembo
 * heading, and handles copy and share from a long-press menu. The lyrics and root view are stored
 * once in onCreateView and then read by the menu handler and by the appearance code. Preference
 * changes are observed only while the fragment is resumed. ScreenAppearanceHelper restores the
 * look on resume and updates it for each changed key.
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

public class TazvarirwaMwana2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics without styling, used by the copy and share branches.
     */
    private String hymnLyrics;
    /**
     * Root view stored for ScreenAppearanceHelper calls made after onCreateView.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Hard-coded span offsets follow; they are only correct for this text as written.
        hymnLyrics = "916. Tazvarirwa Mwana – A. Chamunorwa\n" +
                "\n" +
                "M: Tazvarirwa mwana\n" +
                "\n" +
                "V: S: Tazvarirwa mwana, \n" +
                "mwana ndiye Mambo wamarudzi \n" +
                "ose Alleluya\n" +
                "\n" +
                "B: Tazvarirwa mwana, \n" +
                "mwana ndiye Mambo, \n" +
                "Mambo wamarudzi ose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Imbirai Mambo rwiyo rutsva \n" +
                "nokuti wakaita zvinhu zvose.\n" +
                "\n" +
                "2. Akazivisa kuponesa kwake \n" +
                "akaratidza pachena kururama \n" +
                "kwake pamberi pamarudzi ose.\n" +
                "\n" +
                "3. Pururudzirai Mambo pasi \n" +
                "pose imbai nziyo dzokurumbidza. \n" +
                "\n" +
                "4. Akarangarira ngoni dzake \n" +
                "nokutendeka kwake kunesu.\n";
        final SpannableStringBuilder styledString = new SpannableStringBuilder(hymnLyrics);
        // 0 to 21 is "916. Tazvarirwa Mwana": a 5-char prefix plus 16 chars of title.
        styledString.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " at 21 to 23, "A. Chamunorwa" runs from 24 to the newline at 37.
        styledString.setSpan(new StyleSpan(Typeface.ITALIC), 24, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Header line enlarged by 1.3, up to but not including its newline at 37.
        styledString.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 190 is the blank line before "Madetembo:" (191 to 200) and 201 is its newline, so
        // only the heading text shows italic.
        styledString.setSpan(new StyleSpan(Typeface.ITALIC), 190, 202, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(styledString);

        // The TextView scrolls its own content.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-press now opens the menu inflated in onCreateContextMenu.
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
        // Copy and share hand over the stored plain text, so no spans go with it.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Any other id is delegated to the superclass.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only between onResume and onPause, when the fragment is attached and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening starts on resume. The following restore call picks up anything changed while
        // paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the registration in onResume, so no callbacks arrive while the page is not in
        // the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
