/*
 * Displays a six-verse hymn with a chorus and a closing credit line in a scrollable TextView, then
 * offers copy and share through a long-press context menu. onCreateView builds a
 * SpannableStringBuilder from the lyric string and uses hard-coded character offsets to bold and
 * enlarge the title, italicise the chorus and italicise the credit line. The plain string stays in
 * a field for the menu actions, and the inflated root view stays in a field for appearance
 * updates. Preference listening is switched on in onResume and off in onPause.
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

public class JabulaEbutsheniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root view, read by the appearance helper calls; it is null before onCreateView.
     */
    private View view;
    /**
     * Plain lyric text without spans, reused by the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView=view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics="436. Jabul\u2019ebutsheni (204)\n" +
                "\n" +
                "1. Jabul\u2019ebutsheni \n" +
                "bakho nhliziyo yami, \n" +
                "ukhonz\u2019iNkosi ngensuku \n" +
                "zempilo yakho. \n" +
                "\n" +
                "2. Wena Bandla, Bandla \n" +
                "leNkosi hlabelela, \n" +
                "uzubonge ubong\u2019uMdali wakho, \n" +
                "uzubonge, ubonge ngokuthakazela, \n" +
                "ikhulu, elikhulu iminyaka. \n" +
                "\n" +
                "Chorus: Ngal\u2019umkhosi, \n" +
                "ngalo umkhos\u2019omkhulu, \n" +
                "weminyak\u2019elikhulu, \n" +
                "busisa amakholwa, \n" +
                "busisa amakholwa, \n" +
                "sesicela, \n" +
                "sicel\u2019abafundisi. \n" +
                "\n" +
                "3. Dumisani lonke makholwa, \n" +
                "ukwanda kobukhosi, \n" +
                "litsho kanye labangcwele, \n" +
                "kulemnyak\u2019elikhulu.\n" +
                "\n" +
                "4: ILizwe lakithi eZimbabwe, \n" +
                "thokozel\u2019iVangeli, \n" +
                "la\ufb01kel\u2019Empandeni, \n" +
                "kuleminyaka elikhulu. \n" +
                "\n" +
                "5. Hlambul\u2019inhliziyo zethu, \n" +
                "zibemhlophe zithi qhwa! \n" +
                "Uxotshe ubumnyama bonke, \n" +
                "kukhanye umhlaba wonke. \n" +
                "\n" +
                "6. Thokozani sizwe sonke, \n" +
                "olaMadl\u2019ulenzele, \n" +
                "wehlisa uMoya oNgcwele, \n" +
                "wasifundisa ukholo. \n" +
                "\n" +
                "A. Tembani";
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(hymnLyrics);
        // The title "436. Jabul’ebutsheni (204)" has 5 + 15 + 6 = 26 chars, counting the curly
        // apostrophe as one char, so the bold ends right before the first newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,26,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The lines before the chorus sum to 247, which makes that index the blank line before
        // "Chorus:". The seven chorus lines run to the newline at 381, which the exclusive end
        // leaves out. Any change to the verses above shifts both numbers.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),247,381,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counts back from the end, so it stays on the last line even if earlier verses change
        // length; "A. Tembani" is exactly 10 chars, and a longer or shorter credit would need a
        // new number.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),(spannableStringBuilder.length()-10),(spannableStringBuilder.length()),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0..26 range as the bold, so the title is drawn 1.3 times the normal size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,26,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own lyrics without a surrounding ScrollView.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Registers the TextView so that a long press opens the floating context menu built in
        // onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items, whose ids onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Hands the plain string rather than the styled builder to Common, so no formatting is
        // copied.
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
        // Forwards the changed key with the inflated view; because registration lasts only from
        // onResume to onPause, requireContext() is attached here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Registers first and then restores, so a change that arrives right after resuming is
        // still applied to the view.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener registered in onResume, so notifications stop while the page is not
        // in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
