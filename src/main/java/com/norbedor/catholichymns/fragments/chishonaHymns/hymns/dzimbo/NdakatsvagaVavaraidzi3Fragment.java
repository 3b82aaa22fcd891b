/*
 * Shows an eight-verse hymn with separate soprano/alto and bass lines as a styled, scrollable text
 * view. A long-press menu copies or shares the raw lyrics. onCreateView is the only place the text
 * and spans are built and the fields set. The menu handler and preference callback then read those
 * fields, and the preference listener exists only from onResume to onPause.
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

public class NdakatsvagaVavaraidzi3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the lyrics without styling. The menu actions pass this string, not the spanned copy
     * shown on screen.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "687. Ndakatsvaga Vavaraidzi – D. Chipanze\n\n" +
            "M: Ndakatsvaga vavaraidzi\n\n" +

            "V: S/A: Ndakatsvaga vavaraidzi asi \n" +
            "kwakanga kusina munhu ndakatsvaga \n" +
            "vavaraidzi kwakanga kusina munhu\n\n" +

            "B: --- Vavaraidzi kwakanga kusina \n" +
            "ndakatsvagaa kwakanga kusinaa\n\n" +

            "Madetembo:\n\n" +
            "1. Kushoorwa kwakaputsa mwoyo wangu, \n" +
            "ndaremerwa kwazvo\n\n" +

            "2. Isai joko rangu pamusoro penyu, \n" +
            "mudzidze kwandiri\n\n" +

            "3. Uyai kwandiri imi mose makaneta \n" +
            "makaremerwa, ini ndichakuzorodzai \n\n" +

            "4. Ndakaona mvura ichibuda, parutivi \n" +
            "rworudyi rweimba yaMwari\n\n" +

            "5. Avo vakadonherwa nayo, \n" +
            "ivo vose vakaponeswa\n\n" +

            "6. Kana munhu ane nyota, \n" +
            "ngaauye kwandiri kuti anwe\n\n" +

            "7. Kana muchinwa mvura yandinokupai, \n" +
            "hamuchazovi nenyota nokusingaperi \n\n" +

            "8. Pane chido norudo, Mwari aripowo\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // 0..27 bolds "687. Ndakatsvaga Vavaraidzi". 30..41 italicises "D. Chipanze", which is one
        // character longer than the author name in the similar hymn, hence 41 rather than 40.
        // 0..41 scales the first line by 1.3.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 30, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text before "Madetembo:" sums to 241 characters, so 240..252 spans the heading plus
        // one newline on each side. Editing the verse or bass lines above moves it.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 240, 252, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricTextView.setText(str);
        hymnLyricTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long-presses on the lyrics are now routed to onCreateContextMenu and then to
        // onContextItemSelected.
        registerForContextMenu(hymnLyricTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share each consume the event by returning true. Nothing else is done with the
        // selected item.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // If we got here, the user's action was not recognized.
        // Invoke the superclass to handle it.
        return super.onContextItemSelected(item);
    }

    /**
     * Called only while resumed, since registration happens in onResume and removal in onPause, so
     * view is set.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //----Change Appearance of Hymn Page----//
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration comes after super.onResume(), and the stored appearance is then reapplied
        // to view.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //----Restore appearance Settings of Hymns Page----//
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the listener added in onResume. If it is left out, a preference change after
        // detach would reach requireContext() and throw.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
