/*
 * Shows a fixed hymn with a styled heading and two italic sections in a scrolling text view, and
 * offers copy and share through a long-press context menu. onCreateView stores the root view and
 * the plain lyrics in fields that later callbacks read. The shared-preference listener is active
 * only between onResume and onPause, and every resume restores the saved appearance on the stored
 * view. All styling depends on exact character positions in the lyrics text.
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

public class TinokurumbidzaiMambo3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Plain lyrics, kept unstyled so the clipboard and share paths get text without spans.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each \s escape keeps a trailing space that the text block would otherwise strip, and
        // every such space counts toward the span offsets set below.
        hymnLyrics = """
                960. Tinokurumbidzai Mambo – T. M. Dunduru

                M: Tinokurumbidzai Mambo

                V: S/A: Tinokurumbidzai Mambo\s
                tinokuomberai mununuri tinokurumbidzai

                B: --- Kurumbidzai Mambo tinokuomberai\s
                mununuri tinokurumbidzai

                Madetembo:

                1. Ndimi Mambo waIsiraeri mwanakomana waDavidi\s

                2. Ndimi Mambo makauya muzita rababa

                3. Vangere vari kukuimbirai kuuzu

                4. Vanhu vose nezvisikwa zvose zvirikubvumira

                5. VaHeberu vakakupembererai nemashizha\s

                6. Tinokupembererai isu nenziyo dzedu

                7. Vakakupembererai musati matambudzika\s

                8. Isu tinopemberera imi makamuka

                9. Mambo imi munofarira chete zvakanaka

                10. Tambirai minamato yedu yatinopira

                Chorus:

                S/A: Imi makaomberwa makaomberwa\s
                navadiki vachiti hosanna\s

                B: --- Makaomberwa makaomberwa\s
                navadiki vachiti hosana
                """;

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        // Title trace: "960. " plus "Tinokurumbidzai Mambo" ends at 26. After " – ", "T. M.
        // Dunduru" runs from 29 for 13 characters and ends at 42, so the italic and 1.3× spans
        // stop there.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 29, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting the lines above with one space per \s, 206 to 218 covers the two line breaks
        // before "Madetembo:" and ends on its colon.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 206, 218, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A second italic range far into the text. Adding or removing even one character above it
        // moves the styled region.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 625, 752, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableString);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this registration, the long press never builds the menu inflated below.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Items come from floating_context_menu through the activity's inflater, and their IDs are
        // what onContextItemSelected compares against.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched item IDs go to the Fragment default, so this fragment does not consume them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires only while registered, which is between onResume and onPause, so requireContext()
        // is attached and view is set when it runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs after registration on every resume, since changes made while the listener was
        // removed are not delivered afterwards.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
