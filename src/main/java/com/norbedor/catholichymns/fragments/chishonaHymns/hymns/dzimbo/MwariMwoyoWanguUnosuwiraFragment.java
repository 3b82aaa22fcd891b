/*
 * Displays hymn 590 as formatted, scrollable lyrics and offers copy and share actions on long
 * press. The view is built once in onCreateView. There the lyrics are stored in a field, wrapped
 * in a SpannableStringBuilder whose spans sit at hard-coded character positions, and shown in the
 * layout's TextView. Display settings come from ScreenAppearanceHelper, which is called with the
 * saved root view on resume and on each preference change while the fragment is resumed.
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

public class MwariMwoyoWanguUnosuwiraFragment extends Fragment implements SharedPreferences
        .OnSharedPreferenceChangeListener {

    /**
     * Kept unstyled for copying and sharing; stays null until onCreateView runs.
     */
    private String hymnLyrics;

    /**
     * The inflated root, needed by the ScreenAppearanceHelper calls in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Not attached here; the fragment manager places the returned view in the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        //Initializing a TextView using findViewById method.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // the lyrics shown in the textView.

        hymnLyrics = "590. Mwari Mwoyo Wangu Unosuwira – T. R. Sango\n" +
                "\n" +
                "M: S/A: Mwari mwoyo wangu unosuwira\n" +
                "\n" +
                "V: S/A: Mwoyo wangu unosuwira \n" +
                "kugamuchira Yesu nokumugumbatira \n" +
                "– chimbidzai kuuya Yesu mupinde \n" +
                "mumwoyo mangu unotsva nokuda imi Mambo.\n" +
                "\n" +
                "B: Mwoyo wangu unosuwira kugamuchira \n" +
                "– Yesu nokumugumbatira – chimbidzai \n" +
                "kuuya Yesu mupinde mumwoyo mangu \n" +
                "– u-unotsva nokuda imi Mambo.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari wangu Mwambo wedenga napasi \n" +
                "munopinda muneni mutadzi. \n" +
                "\n" +
                "2. Mwoyo wangu unongoshama kwazvo \n" +
                "kugamuchira muridzi wazvose. \n" +
                "\n" +
                "3. Mambo chenesai mwoyo wangu kuti \n" +
                "mude kuppinda muneni.\n" +
                "\n" +
                "4. Mambo mukuwidze rudo mumwoyo mangu \n" +
                "ndinokumbira ndidei saamai Maria. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Uyai kwandiri Yesu wangu ndinokusuwai \n" +
                "ndinokuchemerai chimbidzai kupinda muneni.\n" +
                "\n" +
                "B: --- Yesu wangu ndinokusuwai – \n" +
                "ndinokusuwai chimbidzai kupinda mu neni.\n";

        // Creating a SpannableStringBuilder object to add text-styling options to the hymn lyrics.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 32 bolds "590. Mwari Mwoyo Wangu Unosuwira", and positions 32 to 34 hold the space,
        // dash and space, which get no style. These indices are counts into hymnLyrics, so
        // changing any earlier text means recounting them. An end beyond its length makes setSpan
        // throw.
        spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 35 to 46 is the 11 characters of the composer name, stopping at the first newline.
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 46,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Applies 1.3 times the TextView's text size across the title line, newline excluded.
        spanBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 46,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two more italic ranges sit at fixed offsets. Like the title spans, they depend on every
        // character that precedes them.
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 362, 374,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 640, 813,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // formatted Spannable text here.
        textView.setText(spanBuilder);

        // enabling scrollbar here.
        textView.setMovementMethod(new ScrollingMovementMethod());

        //This enables the context menu to work with the TextView where the hymn lyrics are displayed.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from the floating_context_menu resource each time it is built, after the
        // superclass has run.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share both return true to stop further handling; unmatched ids fall through to
        // the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {
            // Hands the same plain lyrics to the share helper, without spans.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key with the preferences and root view; this runs only while
        // registered in onResume.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering here and unregistering in onPause keeps the callback limited to the resumed
        // state.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Also restores the stored look on each resume, since changes made while paused are not
        // delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
