/*
 * Renders hymn 150 in a scrollable TextView, with the title bolded, the composer italic, and the
 * chorus block italic. onCreateView builds those spans over a fixed string and keeps both the root
 * view and that plain string. Long-press copy and share send the plain string. Appearance settings
 * are restored in onResume and followed live through a preference listener that is attached in
 * onResume and detached in onPause.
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

public class ImiTenziNdichengetei2Fragment extends Fragment implements SharedPreferences
        .OnSharedPreferenceChangeListener {
    /**
     * Inflated root kept for the appearance helper calls in onResume and
     * onSharedPreferenceChanged. It is null until onCreateView runs.
     */
    private View view;
    /**
     * Plain lyrics with no spans; this is exactly what copy and share hand out.
     */
    private String hymnLyrics;

        
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container, false);
        TextView hymnTextView =
            view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        
        // The span indexes below count chars in this literal, so any edit before a span's end
        // moves which text is styled.
        hymnLyrics = "150. Imi Tenzi Ndichengetei \u2013 A. B. Songwriter\n\nM: Imi Tenzi ndichengetei\n\nKudavira & Chorus:\n\nS/A: Ndichengetei Tenzi ndirege kuwira \nmumaoko avakaipa, Tenzi ndichengetei \nndirege kuwira kumharadzi dzinofunga \nnezvokundiparadza. \n\nB: Imi Tenzi ndichengetei, ndinunurei imi \nTenzi ndirege kuwira --- dzinofunga \nnezvokundiparadza\n\nMadetembo:\n\n1. Ndinunurei Tenzi kuvanhu vakaipa\n\n2. Vanoita rurimi rwavo rupinze serwenyoka\n\n3. Mumiromo yavo mune uturu hwakafanana nehwechiva\n\n4. Ndinoti kuna Tenzi ndimi Mwari wangu \ntererai imi Tenzi munyengetero wangu\n";

        SpannableStringBuilder spannableHymn = new SpannableStringBuilder(hymnLyrics);
            int start = 0;
            //title in bold
            int end = 27;

            // The title span ends at 27: '150. ' is 5 chars and 'Imi Tenzi Ndichengetei' is 22.
            spannableHymn.setSpan(
            new StyleSpan(Typeface.BOLD),
                 start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //composer in italics
            int start1 = 30;
            int end1 = 46;
            // 'A. B. Songwriter' is 16 chars starting at 30, past the space, en dash and space at
            // 27–29, so it ends at 46.
            spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC),
            start1,  end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Enlarges title and composer together to 130% of the TextView's text size, ending at
            // 46 where the first newline sits.
            spannableHymn.setSpan(new RelativeSizeSpan(1.30f),
                    0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

           //chorus section in italics
            int start2 = 75;
            int end2 = 341;

            // Starts at the 'Kudavira & Chorus:' label at index 75 and runs through the S/A and B
            // parts. End 341 is the newline after 'Madetembo:' (331–340), so that heading is
            // italic through this same span, and the numbered verses are not.
            spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hymnTextView.setText(spannableHymn);
            // Makes the TextView scroll its own text once the lyrics outgrow its height.
            hymnTextView.setMovementMethod(new ScrollingMovementMethod());
            // Long-press on the lyrics now raises onCreateContextMenu.
            registerForContextMenu(hymnTextView);
        
        return view;
    }
    
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,@NonNull View v,@Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu,v,menuInfo);
        // Inflates floating_context_menu; the selection handler below reacts only to the copy_hymn
        // and share_hymn ids.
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
        // Other menu ids go to the base Fragment; the two branches above return true to mark their
        // items handled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
        // Only delivered between onResume and onPause, so requireContext() is safe to call here.
        // The changed key is forwarded so the helper can apply just that setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Catches up on settings changed while paused, since the listener was detached then.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the same fragment instance registered in onResume, ending live appearance
        // updates while the page is hidden.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
