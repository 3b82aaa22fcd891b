/*
 * Shows hymn 554, laid out in several parts, as scrollable lyrics with bold and italic spans, and
 * lets a long press copy or share the text. onCreateView inflates the shared hymn layout, sets the
 * lyrics on its text view, and places spans at hard-coded character offsets into the lyrics
 * string. The unstyled string is kept for the menu actions, and the root view is kept for the
 * preference callback. The fragment listens to the default shared preferences only while resumed,
 * and on every resume it also restores the saved appearance onto that view.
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

public class MwariBabaVedu3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view created in onCreateView; onSharedPreferenceChanged and onResume both pass it to
     * the appearance helper, and it is null until onCreateView.
     */
    private View view;
    /**
     * Unspanned lyrics kept so copy and share hand over plain text.
     */
    private String hymnLyrics;

    /**
     * Required public no-argument constructor that lets the framework recreate the fragment.
     */
    public MwariBabaVedu3Fragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All offsets below index into this literal, each \n and the one-char dash included; any
        // change before a range means recounting it.
        hymnLyrics = "554. Mwari Baba Vedu – J. K. Dzingai\n" +
                "\n" + "Part 1: \n" +
                "\n" + "M: S/A: Mwa-ri Ba-ba ve-du.\n" +
                "\n" + "V: S/A: Ti-nofara zvikuruu pamusana \n" +
                "pechitendero chedu chinotiumba \n" +
                "nokutibatanidza semhuri imwe chete.\n" +
                "\n" + "T/B: Tinofara zvikuru pamusana pechitende-ro \n" +
                "--- chinotiumba semhuri imwe chete\n" +
                "\n" + "Part 2: \n" +
                "\n" + "All: Tinoziva nokutya kuti undingoveni \n" +
                "nokungozvifunga zvingatiparadzanise naMwari\n" +
                "\n" + "Part 3: \n" +
                "\n" + "All: Zvino tinokumbira kuti girasiya renyu \n" +
                "rirambe richitisimbaradza, rambai makatibatanidza \n" +
                "norudo, rodoo runotiita mhuri imwe chete.\n" +
                "\n" + "Madetembo:\n" +
                "\n" + "1. Tibatsirei mumhuri dzedu.\n" +
                "\n" + "2. Kuti tigare upenyu hunowirirana.\n" +
                "\n" + "3. Hunowirirana neshokorenyu.\n" +
                "\n" + "4. Neshoko renyu ratinotendera.\n" +
                "\n" + "5. Tigosvika kwamunogara muchitonga.\n" +
                "\n" + "6. Muchitonga kwemisi isingaperi.\n" +
                "\n" + "Chorus:\n" +
                "\n" + "All: Rambai makatibatanidza norudo \n" +
                "runotiita mhuri imwe chete.\n";

        SpannableStringBuilder lyricsStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "554. Mwari Baba Vedu" is 20 chars, so 0–20 is bold; after " – ", the 13-char "J. K.
        // Dzingai" is italic at 23–36.
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges only the first line, 0–36, stopping before the newline at 36.
        lyricsStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 36 is the title's newline, 37 is the blank line's newline, and "Part 1: " spans
        // 38–45 before its \n at 46, so 37–46 italicises that label.
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Further labels and the closing chorus use fixed offsets; each end must not exceed the
        // string's length or setSpan throws IndexOutOfBoundsException.
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 263, 274, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 358, 370, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 507, 519, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 723, 796, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(lyricsStringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu from onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater  = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share return true as handled; any other item is passed to the superclass.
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
        // Called for each changed key while registered; the key tells the helper which setting
        // changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Change fragment appearance based on settings preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Balances the registration in onResume so callbacks stop once the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
