/*
 * Shows hymn 212 in a fragment as styled, scrollable text, and lets the user copy or share the
 * plain lyrics from a long-press menu. onCreateView builds the lyrics and inflates the layout, and
 * stores both in fields that the menu and appearance callbacks read later. Those callbacks
 * therefore depend on onCreateView having run first. While resumed, the fragment listens to the
 * default shared preferences and passes each change to ScreenAppearanceHelper. On every resume it
 * also reapplies the saved appearance.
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

public class KristoMamboMununuriTinokurumbidzaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Holds the lyrics with no spans. Copy and share send this String, so the bold, italic and
     * size styling stays on screen only.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "212. Kristo Mambo Mununuri Tinokurumbidzai – A. Composer\n\n" +
                "M: Kristo Mambo mununuri \n" +
                "tinokurumbidzai\n\n" +
                "Kudavira & Chorus:\n\n" +
                "All: Kristo Mambo mununuri \n" +
                "tinokurumbidzai tinokuomberai \n" +
                "imi makaomberwa navadiki vachiti \n" +
                "‘Hosana Hosana Hosana’ \n\n" +
                "Madetembo:\n\n" +
                "1. Vangere vari kukurumbidzai kuuzuru, \n" +
                "vanhu nezvisikwa zvose zviri kubvumira. \n\n" +
                "2. VaHebero vakakupembererai nemashizha \n" +
                "isu tinokupembererai nenziyo dzedu. \n\n" +
                "3. Vakakupembererai imi musati matambudzika, \n" +
                "isu tinokupembererai imi makamuka. \n\n" +
                "4. Mambo imi munofarira zvakanakisisa, \n" +
                "tambiraiwo minamato yedu yatinopira \n";

        // The span offsets below are character indexes into hymnLyrics, with exclusive ends.
        // "212." fills indexes 0-3 and "Tinokurumbidzai" ends at 41, so 0..42 bolds the number and
        // title. 45..56 italicises the attribution after the dash, and 0..56 enlarges the whole
        // title line up to its newline at 56. Any edit to the text before an offset shifts it.
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(hymnLyrics);

        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 42,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 45, 56,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 56,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Starts at the newline at index 100, just before "Kudavira & Chorus:", and ends after the
        // newline at 249 that follows "Madetembo:". This italicises the chorus block and that
        // heading.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 100, 250,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(spannableStringBuilder);

        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
            ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();

        menuInflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true marks the item as handled. Any other id falls through to the default
        // handling.
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume because preference changes made while paused never reached the
        // unregistered listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume. Without it, callbacks could arrive after
        // detach, where requireContext() throws.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }
}
