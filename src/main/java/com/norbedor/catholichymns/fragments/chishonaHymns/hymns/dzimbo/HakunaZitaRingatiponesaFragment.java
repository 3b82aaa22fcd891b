/*
 * Displays hymn 95 as scrollable lyrics with a styled heading, verse heading and chorus, and keeps
 * the page matched to the user's settings. onCreateView assembles the text, puts spans on fixed
 * character ranges, shows it in the shared hymn layout and registers it for a long-press menu.
 * Copy and share pass the plain lyric string to Common. ScreenAppearanceHelper restyles the kept
 * root view on resume and on each preference change heard while resumed.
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

public class HakunaZitaRingatiponesaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, reused by the appearance helper in onResume and in the
     * preference callback.
     */
    private View view;
    /**
     * Plain text of the hymn, the source for both the styled display and the copy and share
     * actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyric = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The ranges below are char offsets into this literal, where an en dash is one char, so a
        // text edit means recounting every range after the change.
        hymnLyrics = "95. Hakuna Zita Ringatiponesa – N. Muchenu\n" +
                "\n" +
                "M: Hakuna zita ringatiponesa \n" +
                "kunze kwezita dzvene raYesu\n" +
                "\n" +
                "V: S/A: Tinorumbidza, nokukudza \n" +
                "Ye-su Kristo, akava munhu, \n" +
                "kuti atinunure, atiratidze tose, \n" +
                "rudo rwamwari Baba. Akadeura ropa \n" +
                "rake rakakosha, ova hwayana yedu \n" +
                "yepasika, kutibatanidza tose, muukama \n" +
                "naBaba, isu tichavawo hama nehama. \n" +
                "Ndiye Yesu watinopira, mumupiro weAritari, \n" +
                "kudzamara-a, kudzamara-a, kuguma kwapasi \n" +
                "\n" +
                "B: Tinorumbi-dza, tinokudza Yesu \n" +
                "--- akava munhu, kuti atinunure, \n" +
                "atiratidze, rudo rwaMwari Baba. \n" +
                "Akadeura ro-pa rake ova, hwa-ya-na \n" +
                "yepasika, kutiba-tanidza, muukama \n" +
                "naBaba, isu tichiva ru-dzi rumwe \n" +
                "Ndiye Yesu, anesu, muUkaristia, \n" +
                "kudzamara nari-ni, narini wose. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo Yesu, itai kuti isu mhuri \n" +
                "yenyu tichiri parwendo, tidanane, \n" +
                "tiregererane, tinzwirane tsitsi, \n" +
                "tisimbisane, uye titakurirane mitoro. \n" +
                "\n" +
                "2. Yesu Mambo chengetai nokusimbisa \n" +
                "vafudzi vamunotitumira pano, uye \n" +
                "musarega tichirasa kana kutambisa \n" +
                "makomborero amakapa kirike renyu dzvene. \n" +
                "\n" +
                "3. Rangariraiwo Mwari hama neshamwari \n" +
                "dzedu dzakafa, dzichibva mumhuri yedu \n" +
                "ino, vafare nemi. Tinotarisirawo \n" +
                "kusvitswawo ikoko naYesu nyakutifira. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Rudo-yi runopinda rwaYesu, akapira \n" +
                "upenyu hwake kuti, vadikanwi vake, \n" +
                "vave noupenyu, huzere? Ngatimukudze \n" +
                "timunamate, timuimbi-re tichimutenda. \n" +
                "\n" +
                "B: Rudo-yi runopinda rwaYesu, a-kapira \n" +
                "upenyu hwake kuti, vadikanwi --- vave \n" +
                "noupenyu, ngatimukudze timunamate, \n" +
                "timuimbi-re tichimutenda. \n";

        // The builder holds its own styled copy; the String in hymnLyrics cannot change, so copy
        // and share never carry the spans.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        int startIndex = 0;
        // "95. Hakuna Zita Ringatiponesa" is 29 chars, so the bold covers indexes 0 to 28 and ends
        // before the space ahead of the dash.
        int endIndex = 29;
        //apply the bold style to the string
        builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startIndex = 32;
        // A space at 29, the en dash at 30 and a space at 31 put "N. Muchenu" at 32; its 10 chars
        // end at 42, where the heading's newline sits.
        endIndex = 42;
        //apply the italics style to the string
        builder.setSpan(new StyleSpan(Typeface.ITALIC), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startIndex = 0;
        // Covers the whole heading, overlapping the bold and italic spans so both parts are
        // enlarged 1.3 times.
        endIndex = 42;
        // set the whole heading size.
        builder.setSpan(new RelativeSizeSpan(1.3f), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //verses heading
        startIndex = 702;
        endIndex = 713;
        // 702 to 713 is 11 chars, the length of "Madetembo:" with its newline; the start must move
        // if the response text above changes length.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //chorus
        startIndex = 1156;
        endIndex = 1465;
        // The chorus range 1156 to 1465 is the last span, and because its end is exclusive, the
        // char at 1465 is left unstyled.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyric.setText(builder);
        lyric.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now leads to onCreateContextMenu, and the chosen item then goes
        // to onContextItemSelected.
        registerForContextMenu(lyric); //setting floating context menu
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Built with the host activity's inflater; requireActivity throws if the fragment is
        // detached.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true after copy or share consumes the click; both actions use the unstyled
        // string.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Only registered while resumed, so requireContext here finds the fragment attached; the
     * changed key goes to the helper along with the kept view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //changes the appearance of the screen if user changes the system theme or font size
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added each time the fragment resumes and the saved appearance is
        // reapplied, catching settings changed while it was paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //restore the appearance of the screen starting from theme to font size
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume on the same default preferences object, so the fragment gets no
        // callbacks while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
