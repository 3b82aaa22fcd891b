/*
 * Shows one hymn with a bold, enlarged title and an italic chorus as scrollable text, plus a
 * long-press menu to copy or share it. onCreateView stores the plain lyrics and the inflated root
 * in fields, builds the spanned text from fixed character offsets and registers the text view for
 * the menu. The menu path reads hymnLyrics. The preference path, active only between onResume and
 * onPause, hands view and each changed key to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Objects;

/**
 * The fragment doubles as its own preference listener, which is why onResume and onPause pass
 * this.
 */
public class NgiyalidumisaIGaziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root from onCreateView, later restyled through ScreenAppearanceHelper.
     */
    private View view;
    private String hymnLyrics;

    /**
     * Empty public constructor so the framework can reinstantiate the fragment.
     */
    public NgiyalidumisaIGaziFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each curly apostrophe counts as one character in the offsets below, as does each
        // trailing space.
        hymnLyrics = "145. Ngiyalidumis’iGazi (87)\n" +
                "\n" +
                "1. Ngiyalidumis’iGazi, \n" +
                "likaJesu uMsindisi, \n" +
                "alichitha kabuhlungu lapho \n" +
                "wajuluk’iGazi. \n" +
                "Walijulukiswa yimi, \n" +
                "ngazo zonk’izono zami.\n" +
                "\n" +
                "Chorus: Gaz’elihle loMsindisi, \n" +
                "elachithwa ngenxa yami.\n" +
                "\n" +
                "2. Nant’iGazi loMsindisi, \n" +
                "langophela kabuhlungu, \n" +
                "Lopha ezandleni zakhe, \n" +
                "lopha njal’ezinyaweni, \n" +
                "Ngoba ebethelwe ngami, \n" +
                "ehlawulel’izono zami.\n" +
                "\n" +
                "3. Lon’iGazi likaJesu, \n" +
                "liyangivulel’izulu. \n" +
                "Lingumthombo wokuphila, \n" +
                "lentokoz’elaphakade. \n" +
                "Ngilethemba losindiso, \n" +
                "ngenxa yalolel’iGazi. \n" +
                "\n" +
                "4. Babusisiwe labobantu, \n" +
                "abagez’izono zabo, \n" +
                "eGazini lal’iMvana, \n" +
                "eyahlatshw’es’phambanweni.\n" +
                "Zonk’izono ziyesulwa, \n" +
                "ngalo leliGaz’elihle!\n" +
                "\n" +
                "5. Lel’iGazi loMsindisi, \n" +
                "lalifanekisw’endulo, \n" +
                "lapho kwakuhlatshw’imvana, \n" +
                "engelasici yePhasika. \n" +
                "Liyangisindis’impela, \n" +
                "ekufeni kwaphakade! \n" +
                "\n" +
                "6. Liyangitholis’umusa, \n" +
                "nxa kwethulwa umthethelo,\n" +
                "wesiVumelwan’esitsha, \n" +
                "eMiseni eliNgcwele. \n" +
                "Linginik’inhlanhla yonke, \n" +
                "nxa ngikhona eMiseni. \n" +
                "\n" +
                "7. Inhliziyo yami, Jesu, \n" +
                "iyalinxwanel’impela,\n" +
                "ukulamukel’iGazi, \n" +
                "losindiso oluyilo,\n" +
                "owaloph’es’phambanweni, \n" +
                "ngokuthanda mina soni.";


        // Offsets traced: the 28-character title fills 0 to 27 and its newline sits at 28. After a
        // blank line, verse 1 runs from 30 to 162 and another blank line sits at 163, so the
        // chorus starts at 164. Its lines of 32 and 24 characters end at 220, and stopping at 219
        // leaves its last newline unstyled. EXCLUSIVE_EXCLUSIVE keeps text inserted at a span edge
        // outside the span.
        SpannableStringBuilder hymnLyricsSpannableString = new SpannableStringBuilder(hymnLyrics);

        /*set text style*/
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /*chorus text style*/
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 164,219, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /*set relative text size*/
        hymnLyricsSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /*set lyrics text*/
        hymnLyricsTextView.setText(hymnLyricsSpannableString);

        /*Make the lyrics scrollable*/
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registration routes long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = Objects.requireNonNull(requireActivity()).getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    public boolean onContextItemSelected(MenuItem item) {
        // Copies the unstyled string, not the spanned text shown.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unknown items are left to the base Fragment, which returns false, so they stay
        // unhandled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Invoked for every changed key in the default preferences, but only while registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered on each resume and removed on each pause, so only a resumed fragment restyles
        // view.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume, after registration, with view already inflated.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
