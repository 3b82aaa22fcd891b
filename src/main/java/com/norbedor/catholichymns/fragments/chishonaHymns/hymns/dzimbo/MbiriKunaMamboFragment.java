/*
 * Presents hymn 428 as spanned text in the common hymn layout, scrollable and with a long-press
 * menu to copy or share the lyrics. The lyrics string is built and styled in onCreateView, and the
 * unstyled copy is kept for the menu actions. Preference changes are handled only while resumed
 * and are passed, with the root view, to ScreenAppearanceHelper, which is also called to restore
 * the page on each resume.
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

public class MbiriKunaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and read by the preference callbacks, which are registered only after
     * the view exists.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span positions below index into this literal as written, so changes to the text must be
        // matched by new offsets.
        hymnLyrics = "428. Mbiri Kuna Mambo – B. Machingauta\n" +
                "\n" +
                "M: Mbiri kunaMambo\n" +
                "\n" +
                "V: S: Alleluya mbiri kuna Mambo \n" +
                "Alleluya mbiri kunaMambo\n" +
                "\n" +
                "B: Mbiri mbiri kunaMambo Alleluya kunaMambo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Pururudzirai Mambo\n" +
                "\n" +
                "2. Mambo wokumusorosoro\n" +
                "\n" +
                "3. Pururudzirai Mwari\n" +
                "\n" +
                "4. Nenzwi romufaro\n" +
                "\n" +
                "5. Rumbidzai Mwari\n" +
                "\n" +
                "6. Imi ndudzi dzose dzavanhu\n" +
                "\n" +
                "7. Nokuti ngoni dzake hadziperi\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mbiri kuna Mambo Alleluya mbiri kuna Mambo\n";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Set the hymn title to bold text
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set the composer's name to italic
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Heading scale of 1.3. "428. Mbiri Kuna Mambo" is 21 chars, " – " fills 21–24 and "B.
        // Machingauta", at 14 chars, fills 24–38.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the "Madetembo:" heading, which ends at 174, inside this 163–175 range.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 163, 175, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the closing chorus section, 350–407.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 350, 407, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(stringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Needed so that long-pressing the lyrics shows the floating menu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated through the activity's MenuInflater. Selections come back through
        // onContextItemSelected.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so this fragment listens only while resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Because the listener is off while the fragment is paused, changes made during that time
        // reach this page only through this call.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
