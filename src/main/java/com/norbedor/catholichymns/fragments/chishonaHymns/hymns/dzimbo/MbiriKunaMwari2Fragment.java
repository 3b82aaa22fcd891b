/*
 * Shows hymn 431 as styled lyrics in a scrollable TextView, with a context menu for copying or
 * sharing the text. onCreateView stores the root view and the plain lyrics, adds spans at fixed
 * character offsets and registers the TextView for the menu. Between onResume and onPause, the
 * fragment listens to the default shared preferences and hands each change and the root view to
 * ScreenAppearanceHelper.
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

public class MbiriKunaMwari2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * The plain version of the lyrics. Common receives this String, so the formatting does not
     * travel with copied or shared text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The setSpan calls below use fixed indices into this text, so editing it shifts the
        // styled ranges.
        hymnLyrics = "431. Mbiri Kuna Mwari – N. Mudzingaidzwa\n" +
                "\n" +
                "M: Mbiri kuna Mwari tinokutunhidzai\n" +
                "\n" +
                "V: All: Mwari tinokutunhidzai, \n" +
                "Mwari tinokurumbidzai, \n" +
                "Mwari tinokutendai, tinokutunhudzai\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Yesu Mambo m’kuru wenyika dzose (x2)\n" +
                "\n" +
                "2. Hwayana yaMwari yakatibairwa, \n" +
                "hwayana yakatibairwa\n" +
                "\n" +
                "3. Nokuti ndimi moga mutsvene – tsvene \n" +
                "Mambo, ndimi moga mutsvene Mambo \n" +
                "\n" +
                "4. Nokuti ndimi moga, ndimi moga Mambo, \n" +
                "Mambo ndimi moga\n" +
                "\n" +
                "5. Nokuti ndimi moga mukurukuru Mambo, \n" +
                "ndimi moga mukurukuru\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Tinokutunhidzai, tinokurumbidzai, \n" +
                "tinokutendai, Mwari tinokutunhidzai \n" +
                "\n" +
                "B: Mbiri kuna Mwari, mbiri kuna Mwari, \n" +
                "mbiri kuna Mwari, Mwari tinokutunhidzai\n";

        // If any span end exceeds this text's length, setSpan throws IndexOutOfBoundsException and
        // the view is never returned.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Set the hymn title to bold text
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set the composer's name to italic
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the heading by 1.3. "431. Mbiri Kuna Mwari" ends at 21, " – " fills 21–24 and "N.
        // Mudzingaidzwa", at 16 chars, fills 24–40.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the "Madetembo:" heading, which ends at 182.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 170, 182, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the chorus section at the end of the lyrics, 478–644.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 478, 644, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(stringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics opens the floating menu only because of this registration.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True ends the dispatch once the lyrics are copied or shared. Unknown ids go to
        // Fragment's default, which returns false.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the key and the root view, and leaves the choice of what to restyle to
        // ScreenAppearanceHelper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume and covers changes made while the fragment was paused, when it was
        // not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
