/*
 * Displays hymn 149 as scrollable formatted text and offers copy and share through a long-press
 * menu. onCreateView lays a bold title, an italic composer, an enlarged first line, an italic
 * verse heading and an italic chorus over a fixed string. It stores the root view for later
 * restyling and the plain string for the menu actions. Appearance preferences are restored on each
 * resume and tracked by a listener that lives only from onResume to onPause.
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

public class ImiTenziNdichengeteiFragment extends Fragment implements SharedPreferences
        .OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, reused by the appearance helper after creation; null before
     * onCreateView.
     */
    private View view;
    /**
     * Span-free lyrics used by copy and share, so formatting is never copied or shared.
     */
    private String hymnLyrics;

        
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container, false);
        TextView hymnTextView =
            view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        
        // All span bounds below are fixed char positions in this string, so text edits before a
        // span's end change what each span covers.
        hymnLyrics = "149. Imi Tenzi Ndichengetei \u2013 C. Hymnmaker\n\nM: S/A: Imi Tenzi ndichengetei \nTe-nzi ndichengetei\n\nV: S/A: Ndichengetei Te-nzi --- \nimi Tenzi ndinunure-i kumharadzi \ndzinoda kundiparadza\n\nB: Ndichengetei Te-nzi ndichengetei \n\u2013 ndinunure Te-nzi kumharadzi \ndzinoda kundiparadza\n\nMadetembo:\n\n1. Vanodada vakanditeya nemisungo \nyamapote, ndinoti kuna Tenzi \n\n2. Vakateya munzira dzangu misungo \nyokundibata, ndinoti kuna Tenzi \n\n3. Mwa-ri musape vavengi va---ngu \nzvavanotsvaga, ndinoti kuna Tenzi \n\nChorus:\n\nS/A: Ndimi Mwari wangu \u2013 tererai imi \nTenzi tererai Tenzi \u2013 tererai imi \nTe-nzi munyengetero wangu\n\nB: --- Ndimi Mwari \u2013 tererai Tenzi \u2013 \ntererai Tenzi \u2013 imi Tenzi \nmunyengetero wangu\n";

        SpannableStringBuilder spannableHymn = new SpannableStringBuilder(hymnLyrics);
            int start = 0;
            //title in bold
            int end = 27;

            // Bold over [0, 27): '149. ' (5 chars) plus 'Imi Tenzi Ndichengetei' (22 chars).
            spannableHymn.setSpan(
            new StyleSpan(Typeface.BOLD),
                 start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //composer in italics
            int start1 = 30;
            int end1 = 42;
            // 'C. Hymnmaker' is 12 chars from index 30, so it ends at 42, the first newline.
            spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC),
            start1,  end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 1.3× size on the full first line, 0–42. The text after the first newline keeps the
            // base size.
            spannableHymn.setSpan(new RelativeSizeSpan(1.30f),
                    0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

           //section heading in italics
            int start2 = 275;
            int end2 = 287;

            // Range 275–287 is the newline before 'Madetembo:', the heading itself at 276–285, and
            // the newline at 286.
            spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //chorus in italics
            int start3 = 494;
            int end3 = 688;

            // Index 494 is the newline just before 'Chorus:' at 495. End 688 equals the string's
            // length, so the italic runs through the final newline.
            spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hymnTextView.setText(spannableHymn);
            // Allows the TextView to scroll its own text when it is taller than the view.
            hymnTextView.setMovementMethod(new ScrollingMovementMethod());
            // Ties long-press on the lyrics to onCreateContextMenu.
            registerForContextMenu(hymnTextView);
        
        return view;
    }
    
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,@NonNull View v,@Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu,v,menuInfo);
        // Menu items come from floating_context_menu; only copy_hymn and share_hymn are acted on
        // below.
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
        // Unrecognised items go to the base Fragment; true above means the item was consumed here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
        // Called only while registered, from onResume to onPause, so a context is attached. The
        // key says which setting the helper must apply.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Restores the stored appearance, covering any setting changed while the listener was
        // detached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume, using the same instance, so a hidden page gets
        // no callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
