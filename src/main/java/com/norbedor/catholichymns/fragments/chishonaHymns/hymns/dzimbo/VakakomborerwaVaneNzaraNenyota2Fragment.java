/*
 * Shows hymn 1066 as a scrollable, partly bold and italic text page with copy and share actions on
 * long press. The plain lyrics live in hymnLyrics for those actions, while a span-styled copy is
 * what the TextView displays. From onResume to onPause the fragment listens to the default
 * SharedPreferences and restyles the stored root view through ScreenAppearanceHelper, and each
 * resume also reapplies the saved look.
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

public class   VakakomborerwaVaneNzaraNenyota2Fragment extends Fragment  implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Inflated root, read again by the preference callbacks long after onCreateView returns.
     */
    private View view;

    /**
     * Unstyled lyrics shared by the display code and the copy and share actions.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tvHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span positions below count characters in this string, so any edit ahead of a styled part
        // means recounting them.
        hymnLyrics = "1066. Vakakomborerwa Vane Nzara Nenyota – Fr. R. Mutendawana\n\n" +

                "M: Vakakomborerwa vane nzara nenyota\n\n" +

                "V: S/A: Vakahakomborererwa vane-a " +
                "\nnenyota you-rurami noku-uti vachazo " +
                "\n– vacha-azoo-gutiswa\n\n" +

                "B: --- Komborerwa-ha --- nenyota " +
                "\nyoururami nokuti – vachazo-o " +
                "\n– vachazogutiswa-ha\n\n" +

                "Madetembo:\n\n" +

                "1. Mambo Yesu achauya\n\n" +

                "2. Kuzosika denga idzva " +
                "\nnenyika yakanaka\n\n" +

                "3. Simukai nesimba renyu Yesu" +
                "\n\n4. Muuye kuzotinunura\n\n" +

                "Chorus:\n\n" +

                "S/A: Vakakomborerwa nokuti-i " +
                "\nvachazo-o vacha-azo-o gutiswa-a" +
                " \n\nB: Vakakomborerwa nokuti " +
                "--- \nvachazo vachazogutiswa-ha\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Title in bold, the rest of the heading and marked sections in italics
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 39-character title "1066. Vakakomborerwa Vane Nzara Nenyota" ends before index 39, "
        // – " takes 39 to 41, and 42..60 covers the 18 characters of "Fr. R. Mutendawana".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 42, 60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title and author together by 1.3, ending just before the newlines that follow
        // the heading.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Traced through the lyrics, index 278 is the newline just before "Madetembo:", so this
        // 12-character range is that newline, the 10-character heading and the newline after it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 278, 290, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fixed range near the end of the lyrics, recounted by hand like the others if the text
        // moves.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 410, 540, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHymn.setText(spannableStringBuilder);

        // Touch scrolling inside the TextView, needed because the lyrics can overflow the view.
        tvHymn.setMovementMethod(new ScrollingMovementMethod());

        // Hooks long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(tvHymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The inflated items are the ones onContextItemSelected matches by id.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delivered only while resumed, since registration happens in onResume and removal in
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts listening for appearance settings each time the page comes to the front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies stored settings on resume, catching changes made while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops listening so the preferences no longer call into this fragment once it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
