/*
 * Displays hymn 553 as styled, scrollable lyrics and offers copy and share through a long-press
 * context menu. onCreateView inflates the common hymn layout, puts the lyrics into its text view,
 * and marks title, author and later passages with spans at fixed character positions. The plain
 * lyrics string is kept for the menu actions, and the root view is kept for appearance updates.
 * Preference listening is turned on in onResume and off in onPause, and each resume also restores
 * the saved appearance onto the root view.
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

public class MwariBabaVedu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, reused by onSharedPreferenceChanged and onResume; it is null
     * before onCreateView.
     */
    private View view;
    /**
     * Plain lyrics without spans, which is what copy and share send.
     */
    private String hymnLyrics;

    public MwariBabaVedu2Fragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span positions below are char indexes into this literal, counting each \n and the
        // one-char dash; changing earlier text moves what they cover.
        hymnLyrics = "553. Mwari Baba Vedu – A. Mudhuva\n" +
                "\n" + "M: S/A: Mwari Baba vedu\n" +
                "\n" + "V: All: Matiunganidza isu tose, sevana\n" +
                "Venyu, muzita raJesu Kristo mwanakomana-a wenyu.\n" +
                "Tauya nemifaro nenhamo, dzorupenyu rwedu-u.\n" +
                "\n" + "Madetembo:\n" +
                "\n" + "1. Tipeiwo zvipo zvaMweya Mutsvene, kuti tive \n" +
                "neshungu dzokuda kutevera mwanakomana wenyu-u.\n" +
                "\n" + "2. Kuti tikurumbidzei mumifaro nemumatambudziko.\n" +
                "\n" + "3. Jesu Kristo tisvitsireiwo munamato wedu uyu kuna Baba.\n" +
                "\n" + "4. Imi munogara muchitonga pamwe navo \n" +
                "naMweya Mutsvene kwemisi isingaperi-i.\n" +
                "\n" + "Chorus:\n" +
                "\n" + "S/A: Tinotenda Mweya Mutsvene wamakatitumira, \n" +
                "anoshanda matiri, achitiunganidza, kuti tikunamatei, \n" +
                "tikukudzei nokunyatsokushandirai-i. \n" +
                "\n" + "B: Tinotenda Mweya Mutsvene wamakatitumira, \n" +
                "anoshanda, achitiunganidza, tikunamatei, \n" +
                "tikukudzei nokunyatsokushandirai-i.\n";

        SpannableStringBuilder lyricsStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Indexes are start-inclusive and end-exclusive: "553. Mwari Baba Vedu" is 20 chars, so
        // 0–20 is bold, " – " takes 20–22, and the 10-char "A. Mudhuva" is italic at 23–33.
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the first line, up to but not including its newline, by 1.3.
        lyricsStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Later ranges use fixed offsets; each end has to be within the string's length or setSpan
        // throws IndexOutOfBoundsException.
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 191, 204, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 487, 759, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(lyricsStringBuilder);
        // Lets the text view scroll its own content when the lyrics are longer than the view.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates through the host activity; requireActivity throws IllegalStateException if the
        // fragment is detached.
        MenuInflater menuInflater  = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The copy and share items return true as handled, and other items go to the superclass.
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
        // Runs for each changed key while registered; the helper uses the key and the stored view
        // to apply the change.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Change fragment appearance based on settings preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the current settings on each resume, so changes made while paused still show.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
