/*
 * Displays a single hymn page: formatted lyrics in a scrollable TextView, with copy and share
 * actions on long press. The lyrics string is built once in onCreateView. Spans at hard-coded
 * character offsets style the title line and later sections, and the same unstyled string is what
 * the menu actions hand to Common. Between onResume and onPause the fragment is a preference
 * listener, and it passes every change to ScreenAppearanceHelper together with the stored root
 * view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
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

public class YesuAkatiKunaVadzidziVakeFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view saved from onCreateView. The appearance helper restyles this view from onResume
     * and from the preference callback.
     */
    private View view;
    /**
     * Unstyled lyrics kept for the clipboard and share actions.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Spans below index into this text by position. Changing a line means recounting every
        // offset that comes after it.
        hymnLyrics = "1126. Yesu Akati Kuna Vadzidzi Vake – T. Mazvimba\n" +
                "\n" +
                "M: Yesu akati kuna vadzidzi vake \n" +
                "Kuna vadzidzi vake\n" +
                "\n" +
                "V: S/A: Kana munhu achida \n" +
                "kunditevera ngaazvirambe \n" +
                "atakure muchinjiko \n" +
                "wake anditevere\n" +
                "\n" +
                "B: --- Uyo anoda kunditevera \n" +
                "ngaazvirambe atakure \n" +
                "--- wake anditevere\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Nokuti munhu anoda kuchengeta \n" +
                "hupenyu hwake achahurasa\n" +
                "\n" +
                "2. Asi munhu anorasa hupenyu \n" +
                "hwake pamusana pangu achahuwana\n" +
                "\n" +
                "3. Nokuti Mwanakomana womunhu \n" +
                "achauya navatumwa vake mumbiri \n" +
                "yaBaba vake\n" +
                "\n" +
                "4. Ipapo munhu mumwe nomumwe \n" +
                "achazopiwa mubairo wamabasa ake \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Zvinobatsireiko kuti munhu \n" +
                "awane zvinhu zvose zviri pasi \n" +
                "panoho achirasikirwa noupenyu \n" +
                "hwake zvinobatsirei\n" +
                "\n" +
                "B: Zvinobatsireiko zvinobatsireiko \n" +
                "zvinhu zvose --- pasi panoho asi\n" +
                "rasikirwa noupenyu hwake zvinobatsirei\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // "1126. " (6) plus "Yesu Akati Kuna Vadzidzi Vake" (29) gives the bold end of 35.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic for the 11-char credit "T. Mazvimba", from 38 to 49, skipping the three chars of
        // " – ".
        str.setSpan(new StyleSpan(Typeface.ITALIC), 38, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the entire title line, 0 to 49, by a factor of 1.3 without touching the
        // trailing newline.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises a 12-char run starting at 268. Offsets past the string's length would make
        // setSpan throw.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 268, 280, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 234-char italic block near the end of the text.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 542, 776, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        lyricsTextView.setText(str);
        // A ScrollingMovementMethod lets the TextView scroll long lyrics on its own.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Registering the TextView makes a long press open the floating menu built below.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu items whose ids the selection handler checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both use the plain hymnLyrics and return true. Unknown ids are left to
        // the base Fragment.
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
        // Only reachable while registered, so view is already non-null and the fragment is
        // attached when this runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts before the saved appearance is reapplied, so no change slips between
        // the two steps.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restore the hymn page appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the callbacks once the page is no longer in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
