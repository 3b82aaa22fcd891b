/*
 * Presents one hymn as styled, scrollable text with copy and share actions in a long-press menu.
 * onCreateView inflates the shared hymn layout, keeps its root view, and styles the heading, the
 * "Madetembo:" label and the chorus through spans at fixed indices into the lyrics string. The
 * preference listener is registered in onResume, which also restores the saved appearance, and
 * removed in onPause, so live restyling happens only while the page is resumed.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Being its own OnSharedPreferenceChangeListener lets the fragment register and remove the same
 * object across resume and pause.
 */
public class MwariNdinokupfugamiraiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreateView and passed to the appearance helper in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;

    /**
     * Span-free copy of the lyrics used for the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {

        // The layout is returned unattached, and the fragment manager then places it in container.
        view = inflate.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // This string is 654 characters long, and every span index below is counted against it,
        // newlines and trailing spaces included.
        hymnLyrics = "598. Mwari Ndinokupfugamirai – D. E. Sample\n\n" +
                "M: S/A: Mwari ndinokupfugamirai\n" +
                "\n" +
                "V: S/A: Mwari Baba ndinokupfugamirai \n" +
                "pamwechete nomwanakomana wenyu\n" +
                "Yesu Kristo kunyangwe zvangu \n" +
                "ndisingakodzeri ndinokukudzai\n" +
                "\n" +
                "B: Ndinokupfugamirai nomwanakomana \n" +
                "wenyu Yesu Kristo --- zvangu \n" +
                "ndisingakodzeri ndinokukudzai\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinoisa mweya wangu mumaoko enyu\n" +
                "\n" +
                "2. Nezviito zvangu zvose mumaoko enyu \n" +
                "\n" +
                "3. Kunyangwe ndisiri chinhu pamberi poukuru hwenyu \n" +
                "\n" +
                "4. Uye kuti ndizviite sokuda kwenyu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mwari Baba ndinotarisira kwamuri \n" +
                "ndinovimba nemi – ndinokushuvai \n" +
                "ndinokutendai Amen\n" +
                "\n" +
                "B: Ndinotarisira kwamuri --- nemi \n" +
                "ndinokushuvai ndinokutendai Amen\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Fixed offsets into hymnLyrics: title, composer, heading size, "Madetembo" label, chorus
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked offsets: "598. " (5) plus the 23-character name ends bold at 28; " – " takes 28
        // to 30, so the 12-character credit covers 31 to 43.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan hymnHeadingRelativeSize = new RelativeSizeSpan(1.3f);
        // Scales title and credit together, 0 to 43, to 1.3 times the base text size.
        builder.setSpan(hymnHeadingRelativeSize, 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" starts at 305 after the blank line at 304, so 304 to 316 spans that
        // newline, the label and its newline.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 304, 316, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 485, where "Chorus:" begins, and ends at 653, one short of the 654-character
        // length, so only the final newline is left plain.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 485, 653, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(builder);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu into the supplied menu using the activity's inflater.
        MenuInflater menuInflater = requireActivity().getMenuInflater();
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

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and stored view to the helper; it runs only while registered,
        // so requireContext() does not throw here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Applies the saved appearance on each resume, since preference changes made while paused
        // never reached the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the onResume registration so the listener is not left active while the page is
        // paused.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
