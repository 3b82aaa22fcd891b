/*
 * Shows hymn 261 as a styled, scrollable text page with a long-press menu to copy or share its
 * words, and hands preference changes on to ScreenAppearanceHelper. onCreateView builds the
 * lyrics, styles only the first line and fills the TextView; the inflated view and the plain text
 * are kept in fields for the later callbacks. The preference listener is registered in onResume
 * and removed in onPause.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MadzimaiEJerusaremaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView; onResume and onSharedPreferenceChanged read it later in the lifecycle,
     * when it is already set.
     */
    private View view;
    /**
     * Kept as a plain String so copy and share send the words without styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework inserts the returned view into
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are counted in this exact first line, so changing the number,
        // title or composer means recounting them.
        hymnLyrics = "261. Madzimai EJerusarema – Fr. E. Ribeiro\n" +
                "\n" +
                "M: B: Madzimai eJerusarema \n" +
                "musandicheme ini\n" +
                "\n" +
                "V: All: Zvichemei imi pachenyu \n" +
                "pamwe navana venyu\n" +
                "\n" +
                "S/A: Musandicheme musandicheme ini \n" +
                "zvichemei imi pachenyu pamwe navana venyu\n" +
                "\n" +
                "B/T: --- cheme --- imi zvichemei \n" +
                "imi pachenyu pamwe navana venyu\n" +
                "\n" +
                "S/A/T: Dzakakombererwa mhanje nemimba \n" +
                "dzisina kutakura nemazamu asina kuyamwisa\n" +
                "\n" +
                "B: Dzakakombererwa mhanje – \n" +
                "dzakakombererwa dzakakomborerwa\n" +
                "\n" +
                "S/A: Musandicheme musandicheme ini \n" +
                "zvichemei imi pachenyu pamwe navana venyu\n" +
                "\n" +
                "B/T: --- cheme --- imi zvichemei \n" +
                "imi pachenyu pamwe navana venyu\n" +
                "\n" +
                "B: Imi makomo wirai pamusoro pedu, \n" +
                "nemi zvikomo tifukidzei\n" +
                "\n" +
                "S/A/T: ..................tifukidzei\n" +
                "\n" +
                "S/A: Musandicheme musandicheme ini \n" +
                "zvichemei imi pachenyu pamwe navana venyu\n" +
                "\n" +
                "B/T: --- cheme --- imi zvichemei \n" +
                "imi pachenyu pamwe navana venyu\n" +
                "\n" +
                "B: Kana vachiita izvi kumuti munyoro, \n" +
                "ko wakaoma uchaitirweiko?\n" +
                "\n" +
                "S/A/T: ..................uchaitirweiko?\n" +
                "\n" +
                "S/A: Musandicheme musandicheme ini \n" +
                "zvichemei imi pachenyu pamwe navana venyu\n" +
                "\n" +
                "B/T: --- cheme --- imi zvichemei \n" +
                "imi pachenyu pamwe navana venyu\n";

        SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);
        // "261. " is five characters and "Madzimai EJerusarema" ends at index 25, so 0–25 bolds
        // the number and title.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.BOLD),
                0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The " – " separator takes 25–27; "Fr. E. Ribeiro" runs from 28 to 42, right before the
        // newline.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC),
                28, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        /*
            Identifying the hymn's title using SpannableStringBuilder().
            Result will be bigger than other text.
         */
        hymnLyricsSpannable.setSpan(new RelativeSizeSpan(1.3f),
                0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView keeps the spans because the builder is a Spanned.
        textView.setText(hymnLyricsSpannable);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Connects a long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // floating_context_menu must supply the copy_hymn and share_hymn ids checked in
        // onContextItemSelected.
        MenuInflater floatingContextMenu = requireActivity().getMenuInflater();
        floatingContextMenu.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both return true; other items fall through to the base method, which
        // returns false by default.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards every changed key with the kept view; requireContext is reached only while the
        // fragment is resumed, since that is when the listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance on each resume so changes made while paused are not
        // missed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Uses the same default preferences as onResume so this removes the very listener that was
        // added there.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
