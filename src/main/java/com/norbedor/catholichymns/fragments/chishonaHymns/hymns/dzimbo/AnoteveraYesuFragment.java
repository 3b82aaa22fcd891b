/*
 * Shows hymn 29 as scrollable styled text with copy and share through a long-press menu.
 * onCreateView keeps the plain lyric string in a field, wraps it in a SpannableStringBuilder with
 * bold, italic and 1.3-times-size ranges at hard-coded offsets, and shows the result. The inflated
 * root is kept so ScreenAppearanceHelper can restore saved settings in onResume and apply changes
 * reported to onSharedPreferenceChanged. onPause removes the preference listener that onResume
 * adds.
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

public class AnoteveraYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, used by ScreenAppearanceHelper. It is set in onCreateView, which runs before
     * onResume.
     */
    private View view;
    /**
     * Plain lyrics, the text sent by the copy and share actions, without display spans.
     */
    private String hymnLyrics;

    public AnoteveraYesuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView display_lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "29. Anotevera Yesu – R. Tavanesa\n\n" +
                "M: Anotevera. \n\n" +
                "V: All: Anotevera Yesu Kristo " +
                "\nachava nomwenje. \n\n" +
                "M: Achava nomwenje. \n\n" +
                "V: All: Worupenyu Alleluya. " +
                "\n\nMadetembo:\n\n" +
                "1. Kunyange wakarurama woda kuwa " +
                "\nhaawiswi nokuti Mwari anomutsigira " +
                "\nnoruoko rwake. \n\n" +
                "2. Wakarurama ana matambudziko " +
                "\nmazhinji asi Mwari anomubatsira. " +
                "\n\n3. Wakadana Mwari akamunzwa " +
                "\nakamurwira panjodzi dzake dzose. \n";
        SpannableStringBuilder spannableText = new SpannableStringBuilder(hymnLyrics);
        // "29. Anotevera Yesu" takes indices 0 to 17, so bold ends at 18. Then a space, an en dash
        // and a space sit at 18 to 20, and "R. Tavanesa" fills 21 to 31, so the italic ends at 32.
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Title bold
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 21, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Composer italic
        // The relative size follows the TextView's current text size, and 0 to 32 spans the full
        // title line up to its two newlines.
        spannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Title
        // Indices 150 and 151 are the two newlines after "Alleluya. ", and "Madetembo:" fills 152
        // to 161. Changing any earlier text shifts this range, and an end beyond the string length
        // makes setSpan throw.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 150, 162, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Madetembo heading italic

        display_lyrics.setText(spannableText);
        // Makes the lyrics TextView scroll its own content.
        display_lyrics.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then reaches onCreateContextMenu.
        registerForContextMenu(display_lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Inflates the menu whose copy_hymn and share_hymn items are handled in
        // onContextItemSelected.
        menuInflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once a known item is acted on. Other ids are left to the superclass.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only between onResume and onPause, while the listener is registered, so the
        // fragment is attached when requireContext runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register preference listener when fragment is visible
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undone in onPause, which limits preference callbacks to the resumed state.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restore last saved appearance settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
