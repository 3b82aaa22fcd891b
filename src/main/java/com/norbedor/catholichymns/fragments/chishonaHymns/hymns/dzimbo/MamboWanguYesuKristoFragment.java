/*
 * Displays a single hymn as styled, scrollable text and lets the user copy or share the words
 * through a long-press context menu. onCreateView inflates the shared hymn layout, fills the text
 * view and stores the root view and lyric string for later callbacks. While the fragment is
 * resumed it is registered as a preference listener, and appearance changes are applied to the
 * stored view. onResume restores the saved appearance each time, since changes made during a pause
 * never reach the listener.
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

public class MamboWanguYesuKristoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, null until onCreateView runs; the appearance helper is handed this view, not
     * the TextView alone.
     */
    private View view;
    /**
     * Unstyled lyrics kept for the copy and share actions, which therefore send plain text without
     * bold or italics.
     */
    private String hymnLyrics;

    /**
     * No-argument public constructor, needed so the framework can re-instantiate the fragment.
     */
    public MamboWanguYesuKristoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Character positions in this literal drive the span offsets below; changing any text
        // shifts them.
        hymnLyrics = "372. Mambo Wangu Yesu Kristo – J. K. Dzingai\n\n" +
                "M: Mambo wangu Yesu Kristo\n\n" +
                "V: All: Ndinokupai maoko angu kuti \n" +
                "aite basa renyu, ndinokupai, makumbo \n" +
                "angu kuti afambe munzira dzenyu\n\n" +
                "Madetembo:\n\n" +
                "1. Ndinokupai meso angu kuti ndione \n" +
                "sokuona kwamunoita imi\n\n" +
                "2. Ndinokupai rurimi rwangu kuti \n" +
                "rutaure manzwi enyu\n\n" +
                "3. Ndinokupai pfungwa dzangu kuti \n" +
                "mufunge panzvimbo pangu\n\n" +
                "4. Ndinokupai mweya wangu kuti \n" +
                "munamate muri mandiri\n\n" +
                "5. Pamusoro pazvose, ndinokupai moyo \n" +
                "wangu kuti mude mandiri Baba venyu \n" +
                "nevanhu vose\n\n" +
                "6. Ndinozvipa kwamuri muve Mambo \n" +
                "wangu anogara nokusevenza \n" +
                "nokunamata nomuneni\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "372. " (5) plus "Mambo Wangu Yesu Kristo" (23) ends at 28, so the number and title are
        // bold and the separator is not.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " occupies 28 to 30; the author "J. K. Dzingai", 13 characters, spans 31 to 44 in
        // italics.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full title line, 0 to 44, to 1.3 times the base size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 180 to 192 wraps the "Madetembo:" heading together with the line breaks on either side,
        // which does not change how it looks.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 180, 192, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnText.setText(spannableStringBuilder);
        // Without this, lyrics longer than the view would be cut off instead of scrolling.
        hymnText.setMovementMethod(new ScrollingMovementMethod());

        //apply context menu to hymn
        registerForContextMenu(hymnText);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu resource supplies the copy_hymn and share_hymn items handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each matched action returns true to consume the selection; other ids go to the
        // superclass default.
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
        // The helper is given the key that changed so it can update only the affected setting on
        // the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(MamboWanguYesuKristoFragment.this);
        // Brings the page in line with settings changed while the listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Matches the registration in onResume, so callbacks never arrive while the fragment is
        // paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(MamboWanguYesuKristoFragment.this);
    }
}
