/*
 * Displays one Shona hymn in a scrollable TextView with a bold, enlarged title, and offers copy
 * and share through a long-press context menu. onCreateView builds the styled text from a
 * hardcoded string and remembers both the root view and that string. onResume restores the saved
 * page appearance and subscribes to preference changes; each change is passed with its key to
 * ScreenAppearanceHelper until onPause unsubscribes.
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

public class MwariTendeukiraiKunesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView; ScreenAppearanceHelper restyles it, and it stays null before
     * the view exists.
     */
    private View view;
    /**
     * Plain lyrics; the spans decorate a builder made from it, while copy and share send this
     * unstyled string.
     */
    private String hymnLyrics;

    public MwariTendeukiraiKunesuFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "623. Mwari Tendeukirai Kunesu – Sr. Lioba Gana (LCBL)\n\n" +
                "M: Mwari tendeukirai kunesu\n\n" +
                "V: All: Mwari tendeukirai kunesu – \n" +
                "mutipewo rupenyu rutsva-a, Mwari tendeukirai \n" +
                "kunesu mutipewo rupenyu rutsva\n\n" +
                "Madetembo:\n\n" +
                "1. Mambo batai mwoyo wangu, \n" +
                "ndigotya zita renyu\n\n" +
                "2. Rudzi rwenyu ruchakuteurirai, \n" +
                "zvipo zvomupiro nomufaro\n\n" +
                "3. Ndinokumirirai kubvira magwanani kusvikira \n" +
                "manheru, nokuti ndimi mununuri wangu\n\n" +
                "4. Imi mugere pamusoro pamakore, \n" +
                "muzviratidze kurudzi rwenyu \n\n" +
                "5. Penyesai chiso chenyu pamusoro pedu, \n" +
                "togoponeswa\n\n" +
                "6. Uyai nesimba nembiri, vanhu vose vachazokuonai\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Indices count chars in hymnLyrics, the en dash being one char: 0–29 is "623. Mwari
        // Tendeukirai Kunesu" and 32–53 is the attribution after " – ". Any edit to the lyrics
        // above an offset moves it, and an end beyond the text length makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full title line, 0–53, by 1.3 relative to the TextView's text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.30f), 0, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This heading span is bold rather than italic: 197–210 covers "Madetembo:" at 198–207,
        // one newline before it and two after.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 197, 210, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the long-press menu to the lyrics view.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Menu items come from floating_context_menu; their IDs are the ones matched in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unhandled items go to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, that is between onResume and onPause; the key tells the
        // helper which setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view ,sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so a paused fragment gets no callbacks that would
        // touch its context.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Brings the page in line with settings saved while it was not showing.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
