/*
 * Presents a part-song hymn with its title enlarged and bold, and its opening call lines and
 * closing attribution in italics, in a scrollable text view. A long press offers copy and share of
 * the plain text. onCreateView builds the styled text and keeps the root view. onResume restores
 * the page appearance on that root and listens for preference changes, which
 * onSharedPreferenceChanged forwards to the appearance helper. onPause stops listening. All span
 * offsets are fixed numbers tied to the exact characters of the lyrics string.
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

public class AsithiAmenSiyakudumisaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, reused by onResume and onSharedPreferenceChanged to restyle the
     * page.
     */
    private View view;
    /**
     * Unstyled lyrics. Copy and share send this string, not the spanned one.
     */
    private String hymnLyrics;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "314. Asithi: Amen, Siyakudumisa (148)\n\n1/C - Asithi, Asithi (2x) \n2/C Ngothando, - Ngesihle! \n\t\t- Ngomoya wonke; \n\nS: Amen, siyakudumisa, \n\t\tAmen, siyakudumisa, \n\nA: Baba, Amen, siyakudumisa, \n\t\tAmen, siyakudumisa, \n\nT: Baba, Amen, siyakudumisa, \n\t\tNdodana Amen, siyakudumisa! \n\nB: Udumo alube kuYise, \n\t\tAmen lakuNdodana, \nC: Asithi: \nS: Amen, Amen, \n\t\tAmen siyakudumisa!\n\nA: LoMoy\u2019oNgcwele Amen-Amen- \n\t\tsiyakudumisa\nT: Amen- Amen-, \n\t\tAmen-Amen-siyakudumisa \nB: Amen, LoMoya oNgcwele, \n\t\takube njalo, laphakade!\n\nLumko; B. Ndlovu";
        SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // The end offset 37 is the title length "314. Asithi: Amen, Siyakudumisa (148)" (4 + 1 + 7
        // + 1 + 5 + 1 + 12 + 1 + 5).
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 39, skipping the two newlines after the title. It ends at 115, which is the
        // offset of "S:". The three call lines take 27 + 28 + 19 characters and are followed by
        // two newlines, so the italic covers them and stops where the voice parts begin.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 39, 115, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counts back 16 characters from the end, the length of the closing attribution line.
        // Appending text after it would shift this span onto the new text.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), spannableHymnLyrics.length() - 16, spannableHymnLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 0 to 37 title range to 1.3 times the text size.
        spannableHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableHymnLyrics);
        // Lets the text view scroll its own content.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true means this fragment handled the item. Other ids go to the superclass,
        // which does not handle them.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removed again in onPause, so change callbacks arrive only while the fragment is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored settings after the listener is attached, which also covers changes made
        // while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
