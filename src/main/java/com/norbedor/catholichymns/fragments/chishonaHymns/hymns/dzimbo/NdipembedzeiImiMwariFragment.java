/*
 * Presents hymn 760 in a scrollable view that can copy or share the lyrics, with its heading
 * enlarged and styled and its verse heading and chorus italicised. Display preferences are
 * reapplied by ScreenAppearanceHelper on each resume and on every change reported while the
 * fragment is resumed.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdipembedzeiImiMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    private String hymnLyrics;
    private View view;

    public NdipembedzeiImiMwariFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Vocal part labels such as "S/A:" and "All:" are plain text; only the offsets below add
        // any styling.
        hymnLyrics = "760. Ndipembedzei Imi Mwari – R. Mandigo\n" +
                "\n" +
                "M: S/A: Ndipembedzei imi Mwari\n" +
                "\n" +
                "V: All: Ndipembedzei pakutongwa \n" +
                "kwemhosva yangu navanhu vasina \n" +
                "tsitsi ndinunurei kuvanhu \n" +
                "vanonyengedza vasina kururama\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Nokuti imi ndimi Mwari botero rangu\n" +
                "\n" +
                "2. Tumai chiedza chenyu nechokwadi \n" +
                "chenyu zvinditungamirire \n" +
                "\n" +
                "3. Unosuwireiko mweya wangu, \n" +
                "vimba naMwari muponesi wangu \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ndinunurei kuvanhu vanonyengedza \n" +
                "vasina kururama\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "760. Ndipembedzei Imi Mwari" ends at index 26, so bold is 0 to 27; " – " then puts the
        // 10-character "R. Mandigo" at 30 to 39, closing the italic and the 1.3 size span at 40.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 196 is the blank line after the "V:" part, and 197 to 207 hold "Madetembo:" plus its
        // newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 196, 208, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Starts at the blank line before "Chorus:" (index 372) and ends at 437, the full length
        // of hymnLyrics, so the chorus heading and both of its lines are italic; lines appended to
        // the string would fall outside it unless 437 is raised.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 372, 437, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannableStringBuilder);
        // Makes the TextView scroll its own text when the lyrics are taller than it.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the host activity's menu inflater; requireActivity throws if the fragment is no
        // longer attached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }


        if (item.getItemId() == R.id.share_hymn) {
            // Sends the plain hymnLyrics string, so the shared text carries none of the spans.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The root view passed here is the one stored in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removing the listener stops setting changes from restyling a page that is no longer in
        // the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
