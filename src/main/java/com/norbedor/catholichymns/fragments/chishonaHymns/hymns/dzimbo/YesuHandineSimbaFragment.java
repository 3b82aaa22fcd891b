/*
 * Shows hymn 1139, a short lyric page, with a bold, enlarged title, an italic name after the dash,
 * and an italic "Madetembo:" heading, and offers copy and share through a long-press menu.
 * onCreateView prepares both fields before the other callbacks use them. Saved display settings
 * are applied on each resume and followed between onResume and onPause.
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

/**
 * 1139. Yesu Handine Simba
 */
public class YesuHandineSimbaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept for ScreenAppearanceHelper; unset until onCreateView runs.
     */
    private View view;
    /**
     * Plain lyrics, without the spans, for copy and share.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "1139. Yesu Handine Simba \u2013 G. H. Sampleson\n\n" +
                        "M: Yesu handine simba\n\n" +
                        "V: All: Yesu handine simbaa \n" +
                        "\u2013 kunyatsonamatira Baba \n" +
                        "wedenga \u2013 mutifundise\n" +
                        "kunamata nomwoyoo pamwe nomuromo\n\n" +
                        "Madetembo:\n\n" +
                        "1. Mangamuchiri mwana makachenesa \n" +
                        "Baba nokunamata kwenyu \n\n" +
                        "2. Mutidzidzise tose kunamata \n" +
                        "nomwoyo pamwe nomuromo \n\n" +
                        "3. Mutibatsire isu tinatsirwe mumwoyo\n";

        SpannableStringBuilder sb =
                new SpannableStringBuilder(hymnLyrics);

        // "1139. " (6) plus "Yesu Handine Simba" (18) ends the bold title at 24. The name after
        // the dash is 15 characters starting at 27, so it ends at 42.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 27, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Both header parts, 0 to 42, are drawn at 1.3 times the base size, so 15sp text gives
        // 19.5sp.
        sb.setSpan(
                new RelativeSizeSpan(1.3f),
                0, 42,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicises the "Madetembo:" heading. Its offsets depend on the exact length of the
        // single verse above, so any edit there needs new numbers here.
        sb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                176, 188,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        tv.setText(sb);
        tv.setMovementMethod(new ScrollingMovementMethod());


        // Without this registration, the long press that leads to copy and share does nothing.
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // The plain string is sent because the spans are only for display.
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
        // Reapplies the changed setting to the stored root view while the page is listening.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts listening here; onPause removes the listener again.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Applies the saved appearance to catch up on changes that were made while the page was
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }


    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
