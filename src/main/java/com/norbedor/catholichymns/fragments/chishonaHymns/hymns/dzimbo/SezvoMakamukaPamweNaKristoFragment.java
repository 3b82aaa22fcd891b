/*
 * Shows hymn 889 as fixed text in the shared hymn layout, with a long-press menu to copy or share
 * it. onCreateView builds the lyrics string, styles the title line and the "Madetembo:" heading by
 * hand-counted offsets, and stores the plain text and root view. The menu handlers use the text,
 * and the preference callback and onResume use the view. Appearance updates arrive only while the
 * fragment sits between onResume and onPause.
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

public class SezvoMakamukaPamweNaKristoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics passed to Common for copy and share. The on-screen spans are never part of it.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, needed by ScreenAppearanceHelper in the later lifecycle
     * callbacks.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "889. Sezvo Makamuka Pamwe NaKristo – R. Gandwe\n"+
                "\n" +
                "M: Sezvo makamuka pamwe naKristo\n" +
                "\n" +
                "V: All: Sezvo makamuka pamwe naKristo \n" +
                "tsvagai zvokumusorosoro makamuka\n" +
                "pamwe naKristo-o tsvagai zvokumusorosoro\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kristo, hwayana yaMwari \n" +
                "yakapirwa pamusana pedu\n" +
                "\n" +
                "2. Muri vapiriri vatsvene kuti \n" +
                "mugamuchidze mupiro kuna Mwari\n" +
                "\n" +
                "3. Imbirai Mwari, ndiye simba \n" +
                "redu pururidzirai Mambo wedu\n" +
                "\n" +
                "4. Akatigutsa nezviyo zvakanaka \n" +
                "nouchi hunobva padombo\n" +
                "\n" +
                "5. Mweya waMwari, muchavandudza \n" +
                "chiso chenyika mugotungidza \n" +
                "moto worudo mukati medu\n";

        //Styling the title, the author and the section headings.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hymnLyrics);
        // Each span object can mark just one range, which is why the heading gets a new StyleSpan.
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);

        // 0 to 34 is exactly "889. Sezvo Makamuka Pamwe NaKristo", with an exclusive end.
        spannableBuilder.setSpan(boldStyleSpan, 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 37 to 46 is "R. Gandwe" after the " – " at 34 to 36. The 1.3 times size covers the full
        // first line, 0 to 46.
        spannableBuilder.setSpan(italicStyleSpan, 37, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(relativeSizeSpan, 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 195 to 207 is "Madetembo:" followed by its newline and the blank line. These offsets are
        // counted, not searched, so any edit above them shifts the styling.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 195, 207, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannableBuilder);
        // Makes the TextView scroll its own content when the lyrics are taller than the view.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Without this, long-press would not call onCreateContextMenu for the lyrics.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu whose copy_hymn and share_hymn ids are handled in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Silences the lint warning on switching over R ids, which are not constants in every build
     * setup.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // true consumes the copy or share selection, and other ids fall to the superclass.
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

        // The listener is registered only while the fragment is resumed, so requireContext() will
        // not throw here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and removed on pause, so no callback reaches this fragment while it
        // is off screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same listener instance as the registration in onResume. A different instance
        // would leave this one registered.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
