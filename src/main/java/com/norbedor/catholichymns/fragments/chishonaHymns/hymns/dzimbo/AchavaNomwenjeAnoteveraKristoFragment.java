/*
 * Sets one hymn's lyrics into a scrollable TextView, making the title bold and the composer italic
 * with spans at fixed character offsets. The same plain string is what the long-press menu copies
 * or shares. The page follows the shared appearance settings, restored in onResume and followed by
 * a preference listener registered in onResume and removed in onPause.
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
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class AchavaNomwenjeAnoteveraKristoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Saved so the preference callbacks can restyle the layout created in onCreateView.
     */
    private View view;
    /**
     * Unstyled lyrics, shared by the display and by the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "3. Achava Nomwenje Anotevera Kristo – C. Chifana\n\n" +
                "M: Achava nomwenje anotevera Kristo. \n\n" +
                "V: S/A: Anotevera Kristo – anomutevera\n" +
                "Achava nomwenje – woupenyu Alleluya. \n\n" +
                "B: Anotevera Kristo – anomutevera \n" +
                "Achava nomwenje – woupenyu Alleluya.\n\n" +
                "Madetembo:\n\n" +
                "1. Kunyange wakarurama oda kuwa haawiswi \n" +
                "nokuti Mwari anomutsigira noruoko rwake.\n\n" +
                "2. Wakarurama ana matambudziko mazhinji \n" +
                "asi Mwari anomubatsira. \n\n" +
                "3. Wakadana Mwari akanzwa akamurwira \n" +
                "panjodzi dzake dzose.\n";

        // Span positions are literal indexes into hymnLyrics and must be recounted after any edit
        // to the text.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // set the title bold
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set the composer italic
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 38, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set the verses heading italic
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 238, 250, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set the title a little bit bigger
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(spannableStringBuilder);

        // Gives the TextView its own scrolling.
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view up to onCreateContextMenu on long press.
        registerForContextMenu(lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Inflates the copy and share items into the menu being built.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // True tells the framework the selection was handled.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Falls back to the default handling for other items.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delegates restyling of this page's view to the helper, keyed by the changed preference.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved settings that may have changed while this fragment was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener registered in onResume, so paused fragments get no callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
