/*
 * Shows one hymn as a scrollable page with a styled header and offers copy and share from a
 * long-press menu. onCreateView builds the lyrics, styles them through hard-coded character ranges
 * and keeps both the root view and the plain text in fields. onResume and the preference listener
 * hand that view to ScreenAppearanceHelper, while the context menu hands the plain text to Common.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TinotenderaMwari3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and read by onResume and the preference listener, which both run only
     * after it is set.
     */
    private View view;
    /**
     * Plain lyrics without spans, so copy and share send only the text.
     */
    private String hymnLyrics;
    public TinotenderaMwari3Fragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each span offset below indexes into this exact string; adding or removing a character
        // ahead of a span shifts what it covers.
        hymnLyrics = "969. Tinotendera Mwari – T. M. Dunduru\n" +
                "\n" +
                "M: Tinotendera Mwari Baba\n" +
                "\n" +
                "V: S/A: Mwari Baba vana masimba \n" +
                "ose tinotendera Mwanakomana \n" +
                "naMweya Mutsvene\n" +
                "\n" +
                "B: Mwari Baba vana masimba ose \n" +
                "ho-o Mwanakomana naMweya Mutsvene\n\n"+
                "Madetembo:\n\n" +
                "1. Musiki wedenga napasi tinotendera\n\n" +
                "2. Muridzi wazvose zvose tinotendera\n\n" +
                "3. Mwana wake mumwe chete tinotendera\n\n" +
                "4. Wakafa pachipiyaniso tinotandera\n\n" +
                "5. Wakamuka muvafi ndokukwira kudenga tinotendera \n\n" +
                "6. Mweya musande kirike katorike tinotendera\n\n" +
                "7. Kubatana kwavasande tinotendera\n\n" +
                "8. Kuregererwa kwamatadzo tinotendera\n\n" +
                "9. Nokumuka kwomuviri tinotendera\n\n" +
                "10. Norupenyu rusingaperi rusingaperi amen tonotendera\n\n"+
                "Chorus:\n\n" +
                "S/A: --- Nomwanakomana noMweya Mutsvene\n\n"+
                "B: Baba --- Mwanakomana noMweya Mutsvene\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets are counted on the first line: "969. " is 5 characters and "Tinotendera Mwari"
        // 17, so 0 to 22 holds number and title; the dash with its two spaces takes 22 to 25 and
        // the 13-character name fills 25 to 38.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),25,38,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//composer
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,38,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" begins at 214, so 213 to 225 takes it together with the newline just before
        // and just after it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),213,225,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),641,732,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//chorus at the end
        hymnLyricsContainer.setText(spannableStringBuilder);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            // Returning true marks the item as handled; ids other than copy and share fall through
            // to the Fragment default.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so appearance changes are applied live only while
        // the page is resumed, and requireContext inside the listener therefore runs while the
        // fragment is attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
