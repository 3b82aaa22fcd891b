/*
 * Renders hymn 899 as styled, scrollable text with a long-press menu for copying or sharing it.
 * onCreateView inflates the common hymn layout and builds hymnLyrics. It then bolds, italicises
 * and enlarges the header and italicises the verses heading and chorus by fixed offsets. The copy
 * and share handlers use the plain string rather than the styled one. Appearance preferences are
 * applied on each resume and, while resumed, whenever one changes.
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

public class TakaitwaVanhuVatsvaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The unstyled text handed to Common for copy and share; it is reassigned each time the view
     * is recreated.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //finding id
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //change content of layout
        hymnLyrics = "899. Takaitwa Vanhu Vatsva – F. K. Mukanyi\n\nM: Takaitwa vanhu vatsva\n\nV: All Takaitwa vanhu vatsva, \n" +
                "ngatifambei murugare, \n" +
                "murugare rwechokwadi\n\n" +
                "Madetembo:\n\n1. Vose vanofamba nomurairo uyu, \n" +
                "ngavave norugare\n\n2. Ngavave norugare nenyasha pamusoro pavo, \n" +
                "ivo navanhu vose vaMwari \n\n" +
                "3. Kubvira zvino ngakurege \n" +
                "kuva nomunhu anonditambudza\n\n" +
                "4. Nokuti ndina mavanga aJesu \n" +
                "pamuviri wangu – mavanga aJesu \n" +
                "pamuviri wangu \n\n" +
                "5. Muchinjikwa waTenzi Yesu Kristo \n" +
                "unoita kuti pasi rive chinhu \n" +
                "chakafa kwandiri \n\n" +
                "6. Ini ndichivawo chinhu chakafa \n" +
                "kune pasi, chinhu chakafa kwariri pasi\n\n" +
                "7. Nyasha dzaTenzi wedu Jesu Kristo\n" +
                "ngadzive nomweya yenyu hama dzangu \n\n" +
                "Chorus:\n\nS/A: Chinhu chinokosha kwandiri kuva \n" +
                "chisikwa chitsva, chinhu chinokosha kuva \n" +
                "chisikwa chitsva\n\nB: --- Chinokosha kwandiri kuva \n" +
                "chisikwa chitsva, chinokosha kuva \n" +
                "chisikwa chitsva\n";

        // Offsets are counted on hymnLyrics: bold 0–26 covers "899. Takaitwa Vanhu Vatsva", and
        // italic 29–42 covers "F. K. Mukanyi". The three characters " – " between them stay plain.
        // The verses heading span, 145–157, is "Madetembo:" plus two newlines.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // bold number and title, italicise composer
        builder.setSpan(new StyleSpan(Typeface.BOLD),0,26,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC),29,42,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //enlarge the title line
        float resizedTo1Point3=(float) 1.3;
        // Covers 0–42, the entire header line, so the composer is enlarged as well as the title.
        builder.setSpan(new RelativeSizeSpan(resizedTo1Point3),0,42,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //italicise verses heading and chorus
        builder.setSpan(new StyleSpan(Typeface.ITALIC),145,157,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A hard-coded range for the chorus near the end of the string. Adding or removing a verse
        // earlier in hymnLyrics moves the chorus but leaves this range on the old characters. An
        // end beyond the length throws.
        builder.setSpan(new StyleSpan(Typeface.ITALIC),648,842,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Without this call, long-pressing the lyrics never builds the floating menu, so copy and
        // share cannot be reached.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId()==R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if (item.getItemId()==R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key together with the stored root view. It runs only between
        // onResume and onPause, when requireContext has a context to return.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener registered in onResume, keeping the two calls paired across each
        // resume and pause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
