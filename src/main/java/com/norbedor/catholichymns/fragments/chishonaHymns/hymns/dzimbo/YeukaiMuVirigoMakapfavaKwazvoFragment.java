/*
 * Renders one hymn as a scrollable, styled page whose words can be copied or shared from a
 * long-press menu. onCreateView inflates the common hymn layout, styles the first line and the
 * "Madetembo:" label through spans at hard-coded character positions, and saves the view and the
 * unstyled lyrics in fields. Those fields feed the menu handler, which passes the lyrics to the
 * copy and share helpers, and the appearance helper, which is called from onResume and, while the
 * page is resumed, on every preference change.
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

public class YeukaiMuVirigoMakapfavaKwazvoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView; later callbacks restyle through it.
     */
    private View view;
    /**
     * Copy and share read this field, so it holds text without spans.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Offsets in the spans below count characters of this string exactly.
        hymnLyrics = "1197. Yeukai MuVirigo Makapfava Kwazvo – Ms. Rutendo Chidzvanyangawe (PBVM)\n" +
                "\n" +
                "M: Yeukai Muvirigo \n" +
                "makapfava kwazvo\n" +
                "Muvirigo makapfava kwazvo\n" +
                "\n" +
                "V: S/A: Hakuna kunzwika nakare kose\n" +
                "Kuti makarumbidza akatizira kunemi\n" +
                "Achichemera kubatsirwa, \n" +
                "nokurevererwa nemi\n" +
                "\n" +
                "B: --- Hakuna kunzwika \n" +
                "hakuna kuti makarambidza \n" +
                "ani naani achichemera \n" +
                "kubatsira nokurevererwa nemi\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndizvo izvi zvinondipa \n" +
                "mwoyo amai vaYesu \n" +
                "\n" +
                "2. Nditizire kwamuri ndiri \n" +
                "mutadzi amai vaYesu \n" +
                "\n" +
                "3. Ndiuye kwamuri ndiri \n" +
                "mutadzi amai vaYesu \n" +
                "\n" +
                "4. Ndinogara pamemi ndichichema \n" +
                "misodzi amai vaYesu\n" +
                "\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold over 0 to 38: "1197. " is 6 characters and the title 32, ending before the dash.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                38,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic over the 34-character credit from 41 to 75, after the 3-character " – ".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                41,
                75,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3 times larger text over the whole heading line, 0 to 75.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0,
                75,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" sits at 360 to 369, after the blank line at 359; the span also covers the
        // two newlines at 370 and 371. No span follows, so the four verses keep the plain style.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                360,
                372,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Routes long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated menu must contain copy_hymn and share_hymn for onContextItemSelected to
        // act.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each matched id returns true to end handling; unmatched ids fall to the superclass.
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
        // Passes the changed key along so the helper can act on that one setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listener is active only while resumed; the restore call covers changes made while
        // paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this, the preference store would keep calling a paused page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
