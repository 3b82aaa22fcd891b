/*
 * Shows hymn 350 in a scrolling TextView with a larger, bold and italic title line, and offers
 * copy and share on long press. onCreateView builds the styled text and keeps the raw string in
 * hymnLyrics, which the context-menu handler reads later. While resumed, the fragment listens to
 * the default SharedPreferences and hands each changed key, with the inflated view, to
 * ScreenAppearanceHelper; onPause removes the listener.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboTinokurumbidzaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, assigned only in onCreateView; the preference callback and onResume pass it
     * to the appearance helper.
     */
    private View view;

    /**
     * Plain lyrics without spans, so copy and share get the text without its styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "350. Mambo Tinokurumbidzai – R. B. Mutasane\n" +
                        "\n" +
                        "M: Mambo tinokurumbidzai\n" +
                        "Tinokurumbidzai\n" +
                        "\n" +
                        "V: S: Imi makatifira, imi makamuka, \n" +
                        "muchazouyazve \n" +
                        "\n" +
                        "B: ---- Makatifira --- makamuka, \n" +
                        "muchazouyazve\n" +
                        "\n" +
                        "M: Imi makatifira\n" +
                        "\n" +
                        "V: All: Muchazouyazve\n" +
                        "\n" +
                        "M: Makamuka\n" +
                        "\n" +
                        "V: All: Muchazouyazve\n";

        // The span offsets are char indices into hymnLyrics, with the dash counted as one char:
        // bold 0–26 is "350. Mambo Tinokurumbidzai", italic 29–43 is "R. B. Mutasane", and the
        // 1.3x size spans 0–43, the full title line before its newline. Editing the title means
        // recounting them.
        final SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 29, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setText(str);

        hymn.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now triggers onCreateContextMenu; hymnLyrics is assigned above,
        // so it is set before any menu item can be chosen.
        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // Both actions send hymnLyrics; other ids are left to the base Fragment handling.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered on resume and removed in onPause, so preference changes reach
        // changeHymnPageAppearance only while the page is in the foreground and attached.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume with the saved view, so the page is passed to the helper again even
        // when preferences changed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
