/*
 * Shows a short hymn in the common hymn layout, with the title line styled by spans and the text
 * scrollable, and lets users copy or share it from a long-press menu. onCreateView stores both the
 * root view and the plain lyrics. The menu actions use the stored lyrics, and the appearance
 * helper works on the stored view. The preference listener is active only from onResume to
 * onPause, and onResume also restores the saved appearance so that changes made meanwhile are
 * shown.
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

public class MamboWeduAchipinda2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept for the appearance helper; it is null until onCreateView runs.
     */
    private View view;
    /**
     * Plain lyrics used by copy and share, so the shared text has no styling.
     */
    private String hymnLyrics;

    /**
     * Public empty constructor the framework calls when recreating this fragment.
     */
    public MamboWeduAchipinda2Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below index into this literal, so edits to the text require recounting
        // them.
        hymnLyrics = "376. Mambo Wedu Achipinda – Zukwa\n\n" +
                "M: Mambo wedu achipinda\n\n" +
                "V: S: --- Muguta dzvene vana vakamuimbira \n" +
                "vachiti hosana kumusoro-soro \n\n" +
                "B: Achipinda muguta dzvene vakamuimbira --- hosana\n\n" +
                "Madetembo:\n\n" +
                "1. Vakaparidza kumuka kwakazoita Kristo vachiti \n\n" +
                "2. Vaina masanzu emirara vachiti\n\n" +
                "3. Vanhu vakati vachinzwa kuti Yesu auya vachiti \n\n" +
                "4. Auya muYerusarema vachiti\n\n" +
                "5. Vakaenda kunomugamuchira vachiti\n\n" +
                "Chorus:\n\n" +
                "S: Hosana kumusoro-soro\n\n" +
                "B: Hosana hosana\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "376. " (5) plus "Mambo Wedu Achipinda" (20) ends at 25, so bold covers the number and
        // title only.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Past the " – " separator at 25 to 27, the five-letter author name sits at 28 to 33 and
        // is italicized.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full title line, 0 to 33, by 1.3 times.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The heading "Madetembo:" begins at 187, so 186 to 198 wraps it with one line break on
        // each side.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 186, 198, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Its end must stay within the length of hymnLyrics, because setSpan rejects out-of-range
        // ends.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 400, 450, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnText.setText(spannableStringBuilder);
        // Makes the TextView scroll its own text.
        hymnText.setMovementMethod(new ScrollingMovementMethod());

        //apply context menu to hymn
        registerForContextMenu(hymnText);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Supplies the copy and share items matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each recognised item returns true; other ids fall through to the superclass.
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
        // Runs only while registered, and the changed key tells the helper which setting to update
        // on the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(MamboWeduAchipinda2Fragment.this);
        // Applies settings changed while the fragment was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Undoes the onResume registration on the same default preferences, so callbacks stop
        // while the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(MamboWeduAchipinda2Fragment.this);
    }
}
