/*
 * Displays an eight-verse hymn with a chorus and a closing credit line in one scrollable TextView,
 * with copy and share available from a long-press context menu. onCreateView builds the styled
 * text from fixed offsets and keeps both the plain string and the root view in fields. The
 * context-menu handler and the preference callbacks read those fields later. The fragment hears
 * appearance preference changes only while resumed, and it reapplies the stored appearance each
 * time it resumes.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class JabulaniLonkeNgalolusukuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Inflated root view, passed to ScreenAppearanceHelper; it is null until onCreateView.
     */
    private View view;
    /**
     * Plain lyric string, the text that copy and share pass on, without any spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView=view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics="86. Jabulani Lonke Ngalolusuku (45)\n" +
                "\n" +
                "1. Jabulani lonke ngalolusuku \n" +
                "ngob\u2019ivukile iNkosi yamakhosi. \n" +
                "\n" +
                "Chorus: Aleluya, Aleluya, Aleluya, \n" +
                "Aleluya, Aleluya ivukil\u2019iNkosi! \n" +
                "Aleluya, Aleluya, Aleluya; \n" +
                "Aleluya, Aleluya, \n" +
                "iNkosi yamakhosi. \n" +
                "\n" +
                "2. Lamhl\u2019unqobile ukufa konke, \n" +
                "uvuk\u2019ekufeni, \n" +
                "iNkosi... \n" +
                "\n" +
                "3. Uhlale lathi kulezinsuku, \n" +
                "sikuthande, \n" +
                "iNkosi... \n" +
                "\n" +
                "4. Kiwo wonk\u2019amazwe, \n" +
                "kwaba lodumo ngokuvuka kwakho, \n" +
                "iNkosi... \n" +
                "\n" +
                "5. Izizwe zonke ziyakwesaba \n" +
                "wena Msindisi, \n" +
                "iNkosi... \n" +
                "\n" +
                "6. Kwakusemnyama besiy\u2019elibeni \n" +
                "bafic\u2019livuliwe, \n" +
                "iNkosi... \n" +
                "\n" +
                "7. Bathi kuPhetro eloJohane: \n" +
                "Bayikhuphile, \n" +
                "iNkosi... \n" +
                "\n" +
                "8. Hambani liye kwelaseGalili \n" +
                "lizayifica, \n" +
                "iNkosi... \n" +
                "\n" +
                "D. Mavuthe";
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(hymnLyrics);
        // "86. Jabulani Lonke Ngalolusuku (45)" is 4+9+6+12+4 = 35 chars, so 0..35 bolds the title
        // and stops at its newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,35,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Start 99 is the newline ending verse 1: 37 chars before the verse, plus 31 for its first
        // line and 32 for its second, gives 100, and one back is 99. End 234 falls on the space
        // after "yamakhosi.", so the italic covers the blank line and the whole chorus. Changes to
        // the lyrics above shift both numbers.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),99,234,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counts from the end of the text, so it always lands on the last characters; "D. Mavuthe"
        // is exactly 10 chars, which keeps the italic on the credit line only.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),(spannableStringBuilder.length()-10),(spannableStringBuilder.length()),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0..35 range as the bold, so only the title is drawn 1.3 times larger.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,35,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // The TextView scrolls its own lyrics, which is needed for this long hymn.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics call onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu whose copy_hymn and share_hymn ids are handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for the two known items to consume the selection; anything else goes to the
        // superclass.
        if (item.getItemId()==R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if (item.getItemId()==R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item) ;
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only between onResume and onPause, while the fragment is attached, so
        // requireContext() does not throw here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the saved appearance after registering, so changes made while paused, and any
        // made immediately after resume, both end up applied.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Drops the listener added in onResume, so preference changes are ignored while the page
        // is off screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
