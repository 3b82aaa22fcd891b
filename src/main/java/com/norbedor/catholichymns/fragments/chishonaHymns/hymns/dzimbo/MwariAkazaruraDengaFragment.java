/*
 * Shows one hymn page. onCreateView inflates the shared hymn layout, styles the lyrics with bold,
 * italic and enlarged character ranges, makes the text scroll and registers it for a long-press
 * menu. The lyrics and the root view are kept in fields, so the menu handler can copy or share the
 * text and the preference listener can restyle the page. The listener is registered in onResume
 * and removed in onPause.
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

public class MwariAkazaruraDengaFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the unstyled lyrics, so the copy and share helpers get plain text without spans. It
     * stays null until onCreateView has run.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each span below uses fixed character indices into this 587-character string. Adding or
        // removing a single character before a range shifts the text it styles.
        hymnLyrics = "524. Mwari Akazarura Denga \u2013 J. Makaure\n" +
                "\n" +
                "M: Mwari akazarura denga\n" +
                "\n" +
                "V: All: Akazarura mvura yoruponeso \n" +
                "yakanaka Alleluya yakanaka \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Komborerai mupiro wedu\n" +
                "\n" +
                "2. Tinogadzirira zvipo, \n" +
                "kuti zita renyu rikudzwe\n" +
                "\n" +
                "3. Simbisai Mwari izvo zvamakatiitira, \n" +
                "madzimambo achakuvigirai zvipo \n" +
                "\n" +
                "4. Musatidzinga pamberi pechiso chenyu \n" +
                "makatizora mafuta matsvene \n" +
                "\n" +
                "5. Musabvisa munesu mweya wenyu, \n" +
                "kuti titeurire kunemi\n" +
                "\n" +
                "6. Mwari anosvinudza meso amapofu, \n" +
                "Mwari anosimbisa vanomukotamira \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mwarii mururamisi uyai Mwari wesimba rose\n" +
                "\n" +
                "B: Mwarii mururamisi uyai wesimba rose\n";


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold covers indices 0 to 25, which is "524. Mwari Akazarura Denga". The exclusive end at
        // 26 leaves out the space before the dash at 27.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic covers the author "J. Makaure" at 29 to 38. Index 39 is the title's newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The range ends at 142, the newline right after "Madetembo:". The heading is italic and
        // the numbered verses below it stay plain.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 130, 142, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicises the chorus block, from the blank line before "Chorus:" through the last
        // "rose". It stops at 586, so the string's final newline is left out.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 490, 586, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled. Both copy and share get hymnLyrics rather than
        // the spanned text on screen.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String s) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairing this registration with the removal in onPause keeps the listener attached only
        // while the fragment is resumed. That is also when requireContext() in the callback has a
        // context to return.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
