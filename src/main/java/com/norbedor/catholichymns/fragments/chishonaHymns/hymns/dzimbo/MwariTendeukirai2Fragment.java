/*
 * Displays hymn 622 as styled, scrollable lyrics and offers copy and share through a long-press
 * menu. onCreateView does all the setup: it inflates the shared layout, stores the view and lyric
 * fields, styles the title line and verse heading by character index, and registers the context
 * menu. The remaining callbacks only read those fields. Preference changes reach
 * ScreenAppearanceHelper only while the fragment is resumed, and onResume reapplies the stored
 * appearance each time.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariTendeukirai2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    private View view;

    /**
     * Unspanned lyrics, so the clipboard and share helpers receive text without styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span indexes below are counted against this literal, so any change before index 215
        // moves them onto the wrong characters.
        hymnLyrics = "622. Mwari Tendeukirai – R. Tonganai\n" +
                "\n" +
                "M: Mwari tendeukirai\n" +
                "\n" +
                "V: S/A: Kunesu mutipewo Mwari tendeukirai \n" +
                "mutipewo mutipewo rupenyu rutsva\n" +
                "\n" +
                "B: Mwa-ri tendeukirai tendeukirai \n" +
                "Mwarii mutipewo rupenyu rutsva\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo batai mwoyo wangu ndigotya zita renyu\n" +
                "\n" +
                "2. Rudzi rwenyu ruchakuteurirai \n" +
                "zvipo zvomupiro nomufaro\n" +
                "\n" +
                "3. Ndinokumirirai kubvira magwanani kusvikira \n" +
                "manheru, nokuti ndimi mununuri wangu\n" +
                "\n" +
                "4. Imi mugere pamusoro pamakore muzviratidze \n" +
                "kurudzi rwenyu \n" +
                "\n" +
                "5. Penyesai chiso chenyu pamusoro pedu togoponeswa\n" +
                "\n" +
                "6. Uyai nesimba nembiri vanhu vose vachazokuonai\n";

        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics);
        // "622. " (5) plus "Mwari Tendeukirai" (17) gives 22, so the bold stops before the dash.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " at 22 to 24, the 11-character "R. Tonganai" fills 25 to 36.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 25, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole title line, 0 to 36, to 1.3 times.
        hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 203 is the blank line before "Madetembo:" at 204 to 214, so this range covers that
        // heading and its newline.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 203, 215, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(hymn);
        // Lets the TextView scroll lyrics taller than its own height.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,@NonNull View v,@Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        FragmentActivity activity = requireActivity();
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share each return true once handled, and other ids go to the base Fragment.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key with the root view kept from onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because listening stops in onPause, this restore reapplies any appearance settings
        // changed while the page was not resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
