/*
 * Shows hymn 887 as fixed text in the shared hymn layout, and offers copy and share through a
 * long-press context menu. The title, the author credit and two section blocks are styled by
 * hand-counted character offsets. onCreateView stores the plain lyrics and the inflated root view
 * in fields. The menu handlers read the lyrics, while the preference callback and onResume pass
 * the root view to ScreenAppearanceHelper. The preference listener is added in onResume and
 * removed in onPause, so appearance changes reach this page only while it is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class RuponesoRunobvaMuchipiyanisoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans. Copy and share hand out this String, so the bold, italic and
     * size styling stays on screen only.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so that later appearance callbacks can reach it. It is
     * null until onCreateView runs.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "887. Ruponeso Runobva Muchipiyaniso – Sr. Ruvimbo Dzete (Holy Cross)\n"+
                "\n" +
                "M: Ruponeso runobva muchipiyaniso\n" +
                "\n" +
                "V: S/A: Ruponeso runobva muchipiyaniso-ho \n" +
                "chinopa makomborero --- kuna vanotenda\n" +
                "\n" +
                "B: --- Runobva muchipiyaniso \n" +
                "chipiyaniso chinopa makomborero \n" +
                "makomborero kuna vanotenda\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Chipiyaniso chichapa mvumo \n" +
                "yedenga kuna vanotenda\n" +
                "\n" +
                "2. Chipiyaniso chinopa ruvimbo \n" +
                "noushingi kuna vanotenda\n" +
                "\n" +
                "3. Kunyangwe tikaremerwa murupenyu, \n" +
                "isu ngative nechitarisiro muna Mwari \n" +
                "\n" +
                "4. Chipiyaniso chinotidzivirira, uipi hwose\n" +
                "\n" +
                "5. Kutambura pane zvinorema \n" +
                "zvoupenyu kunoda kutsungirira\n" +
                "\n" +
                "6. Chipiyaniso chichava \n" +
                "mucherechedzo wokukunda\n" +
                "\n" +
                "7. Nesimba raMwari, tikazvikwanisa \n" +
                "tichararama murupenyu ruchauya \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ngatisiyanei nezvapasi zvisingatisvitsi \n" +
                "kuna Mwari --- ngatizvirereke tichinamata \n" +
                "mazuva ose oupenyu hwedu\n" +
                "\n" +
                "B: --- Nezvapasi zvisingatisvitsi kuna \n" +
                "Mwari tizvirereke --- tichinamata \n" +
                "--- ose oupenyu hwedu\n";
        //Styling the title, the author and the section headings.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hymnLyrics);
        // A span object marks only one range, so each later italic range gets a fresh StyleSpan
        // rather than reusing this one.
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);

        // Offsets are end-exclusive and counted by hand. 0 to 35 is exactly "887. Ruponeso Runobva
        // Muchipiyaniso", and 38 to 68 is "Sr. Ruvimbo Dzete (Holy Cross)", which skips the " – "
        // at 35 to 37. Editing any character of the title shifts this range and every later one.
        spannableBuilder.setSpan(boldStyleSpan, 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(italicStyleSpan, 38, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the whole first line, 0 to 68, so the title and the credit both draw 1.3 times
        // the body text size.
        spannableBuilder.setSpan(relativeSizeSpan, 0, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 278 to 290 is the newline before "Madetembo:", the heading itself and its newline, so
        // only that heading is slanted.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 278, 290, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Covers the Chorus block at the end of the lyrics. An end past the text length would make
        // setSpan throw IndexOutOfBoundsException.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 703, 924, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannableBuilder);
        // Lets the TextView itself scroll text that is taller than its own height.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu that onCreateContextMenu builds.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled items return true to mark the selection as consumed. Any other id falls
        // through to the Fragment default.
        switch (item.getItemId()) {
            case R.id.copy_hymn:
                Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
                return true;
            case R.id.share_hymn:
                Common.shareHymn(requireContext(), hymnLyrics);
                return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // requireContext() throws when the fragment is detached, but this callback is only
        // registered between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the default SharedPreferences never keep this
        // fragment as a listener while it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs after onCreateView on every resume, so view is already set when it is passed here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
