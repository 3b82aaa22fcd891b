/*
 * Shows hymn 152 with a bold title, an italic composer, an italic 'Madetembo:' heading and an
 * italic chorus, in a scrollable TextView with a long-press copy and share menu. onCreateView
 * builds the spans over a fixed string and stores the root view and the unstyled text. The menu
 * uses the text, and preference callbacks restyle the stored view. The listener is attached in
 * onResume, right before saved settings are reapplied, and detached in onPause.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class ImiYesuMakatiFragment extends Fragment implements SharedPreferences
        .OnSharedPreferenceChangeListener {
    /**
     * Root view retained for the appearance helper after onCreateView; null before that call.
     */
    private View view;
    /**
     * The lyrics as plain text; copy and share use this, without any of the spans.
     */
    private String hymnLyrics;

        
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container, false);
        TextView hymnTextView =
            view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        
        // Span positions below are literal indexes into this text, so any change before a span's
        // end moves what that span styles.
        hymnLyrics = "152. Imi Yesu Makati \u2013 F. G. Composer\n\nM: S/A: Imi Yesu makati\n\nV: All: Regai vaduku vauye \nkwandiri musavarambidza nokuti \numambo hwedenga ndohwavakadai\n\nMadetembo:\n\n1. Zvino vakanga vauya navacheche \nkwaari asi vadzidzi vakavatuka \n\n2. Kuti agoisa maoko ake pamusoro pake\n\n3. Yesu akazviona akati regai \nvadiki vauye --- kwandiri\n\nChorus:\n\nS/A: Zvirokwazvo ndinoti kwamuri \nasingagamuchiri --- ushe hwaMwari \nsomuduku haangatopindi ma-huri\n\nB: Regai vana, regai vana vauye \nkwandiri musava-rambidza nokuti \nhumambo hwedenga ndohwavakadai\n";

        SpannableStringBuilder spannableHymn = new SpannableStringBuilder(hymnLyrics);
            int start = 0;
            //title in bold
            int end = 20;

            // Title span [0, 20): '152. ' (5 chars) plus 'Imi Yesu Makati' (15 chars).
            spannableHymn.setSpan(
            new StyleSpan(Typeface.BOLD),
                 start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //composer in italics
            int start1 = 23;
            int end1 = 37;
            // 'F. G. Composer' runs 14 chars from 23, after the space, en dash and space at 20–22,
            // so it ends at 37, the first newline.
            spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC),
            start1,  end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Scales the first line, 0–37, to 1.3× the TextView's size; later text is unscaled.
            spannableHymn.setSpan(new RelativeSizeSpan(1.30f),
                    0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

           //section heading in italics
            int start2 = 154;
            int end2 = 166;

            // Covers the newline at 154, 'Madetembo:' at 155–164, and the newline at 165.
            spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //chorus in italics
            int start3 = 332;
            int end3 = 539;

            // Starts at the newline before 'Chorus:' at 333. The text is 540 chars long, so the
            // exclusive end 539 leaves only the closing newline unstyled.
            spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hymnTextView.setText(spannableHymn);
            // Gives the TextView its own scrolling for lyrics taller than the view.
            hymnTextView.setMovementMethod(new ScrollingMovementMethod());
            // Long-press on the lyrics then triggers onCreateContextMenu.
            registerForContextMenu(hymnTextView);
        
        return view;
    }
    
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,@NonNull View v,@Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu,v,menuInfo);
        // Loads floating_context_menu; the item handler below looks only for copy_hymn and
        // share_hymn.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        // Other items are passed to the base Fragment; true above means this fragment handled the
        // item.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
        // Only reached while the listener is registered, from onResume to onPause, so a context is
        // attached. The key names the changed setting for the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored appearance, including any change made while this page was paused and
        // unlistened.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same instance added in onResume, so appearance callbacks stop while the
        // page is hidden.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
