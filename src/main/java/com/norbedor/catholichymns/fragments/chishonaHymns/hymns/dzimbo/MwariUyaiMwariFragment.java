/*
 * Presents a single Shona hymn in the shared lyrics layout, with bold, italic and enlarged ranges,
 * and offers copy and share through a context menu. onCreateView builds the text, styles it by
 * hard-coded offsets and stores both the root view and the plain lyrics in fields. The copy and
 * share handlers read those lyrics, while the preference listener and onResume hand the root to
 * ScreenAppearanceHelper. The listener is registered in onResume and unregistered in onPause, so
 * it is live only while the fragment is resumed.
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

public class MwariUyaiMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView; the appearance helper needs it in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;
    /**
     * Plain text kept for copy and share, so exported lyrics carry no formatting.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "633. Mwari Uyai Mwari – B. Samplename\n" +
                "\n" +
                "M: Mwari uyai Mwari Mwari Baba Uyai\n" +
                "Mwari Mwanakomana Uyai\n" +
                "Mwari Mweya Mutsvene uyai\n" +
                "\n" +
                "V: All Mwari uyai, Mwari uyai, \n" +
                "Mwari uyai kuzondibatsira \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uyai mutinunure\n" +
                "\n" +
                "2. Itai kuti vanyare\n" +
                "\n" +
                "3. Nokudzimaidza\n" +
                "\n" +
                "4. Avo vanoda kuparadza \n" +
                "\n" +
                "5. Rupenyu rwangu\n" +
                "\n" +
                "6. Vadzokere kwavabva\n" +
                "\n" +
                "7. Vazere nenyadzi\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Chimbidzai kuzondibatsira\n";
        // Offsets below count chars in hymnLyrics, end exclusive; editing any line above them
        // means recounting every later offset.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "633. Mwari Uyai Mwari" is 5 + 6 + 5 + 5 = 21 chars, hence 0 to 21.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips the 3-char spaced dash at 21 to 24 and italicises the 13 chars that follow.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 24, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title line, 0 to 37, by 1.3 on top of the bold and italic runs.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 184 is the blank line's newline; "Madetembo:" sits at 185 to 194 and its newline at 195.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 184, 196, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From the newline before "Chorus:" at 343 up to 384, the string's full length.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 343, 384, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(str);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated menu has to contain the copy_hymn and share_hymn ids checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled ids return true; unknown ids go to the superclass.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // s names the changed preference; the helper decides what to restyle on the stored root.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balanced by the unregister in onPause, so the listener is only active while resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored appearance each time the page comes back, covering changes made while
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
