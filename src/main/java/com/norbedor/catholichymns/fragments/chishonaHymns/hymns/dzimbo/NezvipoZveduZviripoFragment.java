/*
 * Displays one hymn's lyrics in a scrollable TextView, styling the title line, the Madetembo:
 * heading and the chorus with spans at fixed character offsets. onCreateView builds and styles the
 * text, keeps the root view and the plain string in fields, and registers a long-press menu whose
 * copy and share items pass the plain string to Common. onResume applies the saved page appearance
 * and starts listening for preference changes, and onPause stops listening.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NezvipoZveduZviripoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans; copy and share read it after onCreateView has set it.
     */
    private String hymnLyrics;
    /**
     * Root view kept for ScreenAppearanceHelper in onResume and onSharedPreferenceChanged;
     * onCreateView sets it before either can run.
     */
    private View view;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public NezvipoZveduZviripoFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "787. Nezvipo Zvedu Zviripo – A. Mudhara\n" +
                "\n" +
                "M: S/A: Nezvipo zvedu zviripo-o\n" +
                "\n" +
                "V: S/A: Tisu vaMambo vatatu tauya \n" +
                "nezvipo-o nezvipo zvedu-u zviripo-o\n" +
                "takafamba nhambwe huru tichitevera \n" +
                "nyenyedzii\n" +
                "\n" +
                "B: --- Tisu vaMambo vaMambo vatatuu \n" +
                "ta-uya nezvipo zvedu-u zviripo-o\n" +
                "takafamba nhambwe huru \n" +
                "tichitevera – nyenyedzii\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ini ndapira ndarama yangu zvakakodzera \n" +
                "kuna Mambo uyu \n" +
                "\n" +
                "2. Mambo kwaye, munhu kwaye, asingaperi narini\n" +
                "\n" +
                "3. Ini ndapira inzenzi yangu zvakakodzera \n" +
                "Mwari wedenga \n" +
                "\n" +
                "4. Pfugamira, kumbirira Mwari musande kwazvo\n" +
                "\n" +
                "5. Ini ndapira mira yangu muponesi watifira \n" +
                "\n" +
                "6. Namarwadzo akanyanya, chido chomwoyo wake\n" +
                "\n" +
                "Chorus: \n" +
                "\n" +
                "S/A: Ah! Nyenyedzi, yokupenya nyenyedzi youmambo, \n" +
                "tungamira chifarira chikwevera vaMambo\n" +
                "\n" +
                "B: --- Ah! Nyenyedzi, yokupenya nyenyedzi youmambo, \n" +
                "tungamira chifarira chikwevera vaMambo\n" ;

        // Offsets below refer to positions in hymnLyrics
        SpannableStringBuilder lyricsFormatter = new SpannableStringBuilder(hymnLyrics);
        // Bold 0..26 is "787. Nezvipo Zvedu Zviripo": "787. " is 5 chars and the title 21; span
        // ends are exclusive.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.BOLD),0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The en dash is one char, so " – " fills 26..28 and the composer "A. Mudhara" runs
        // 29..39, the end of the first line.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 29,39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsFormatter.setSpan(new RelativeSizeSpan(1.3f), 0,39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 313 is where "Madetembo:" starts; the 12-char range also covers the two newlines after
        // it.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.ITALIC),313, 325, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 629 is the start of "Chorus:" and 822 is the full length, so the chorus is italic to the
        // end. An end past the length makes setSpan throw IndexOutOfBoundsException, so any edit
        // to the lyrics means recounting every offset here.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 629,822, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(lyricsFormatter);
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the click; other item ids go to the default handling.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so preference changes are pushed live only while
        // the page is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused never reached onSharedPreferenceChanged, so the appearance is
        // re-applied on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
