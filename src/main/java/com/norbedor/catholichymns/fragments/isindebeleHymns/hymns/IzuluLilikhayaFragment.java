/*
 * Shows one hymn's lyrics in a scrollable TextView, with the title bold and enlarged and the
 * chorus in italics, and offers copy and share actions through a long-press context menu.
 * onCreateView inflates the layout and keeps both the root view and the plain lyric string in
 * fields. The menu handler reads the lyric string, and the appearance callbacks read the root
 * view. The fragment listens to the default SharedPreferences only between onResume and onPause,
 * so appearance changes reach the page only while it is in the foreground.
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

public class IzuluLilikhayaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, which is handed to ScreenAppearanceHelper on resume and on
     * every preference change; it stays null until onCreateView has run.
     */
    private View view;
    /**
     * Unstyled lyrics that copy and share pass on, so the copied or shared text carries none of
     * the bold, italic or size spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView=view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics="545. Izulu Lilikhaya (237)\n" +
                "\n" +
                "1. Izulu lilikhaya \n" +
                "engilifunayo.\n" +
                "Kumnandi enhliziyweni \n" +
                "ukulikhumbula.\n" +
                "\n" +
                "Chorus: Izulu, izulu; \n" +
                "izulu lilikhaya,\n" +
                "izulu lilikhaya, \n" +
                "lilikhaya.\n" +
                "\n" +
                "2. Izulu liyintuso \n" +
                "uJes\u2019uthi kithi:\n" +
                "lahlan\u2019izono zonke, \n" +
                "liyakulizuza.\n" +
                "\n" +
                "3. Izulu lilikhaya \n" +
                "likaNkulunkulu.\n" +
                "Aba\ufb01kayo kilo \n" +
                "bayathaba laye.";
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(hymnLyrics);
        // Offsets count the UTF-16 chars of hymnLyrics. The title "545. Izulu Lilikhaya (237)" is
        // 5+6+10+5 = 26 chars, so 0..26 stops just before its newline. Any edit to the lyrics
        // means recounting these offsets, and an end past the text length makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The lines before the chorus add up to 27+1+20+14+23+15 = 100, so index 100 is the blank
        // line before "Chorus:". Index 170 falls just after "lilikhaya.\n", so the italic covers
        // the four chorus lines.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),100,170,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,26,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics call onCreateContextMenu below.
        registerForContextMenu(textView);
        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for the copy and share items so that the event is consumed here; every
        // other id falls through to the superclass.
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
        // Runs only while this fragment is registered, which is between onResume and onPause, so
        // requireContext() finds it attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance on every return to the foreground, because changes made
        // while paused were not heard.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the preferences object stops notifying this
        // fragment once it leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
