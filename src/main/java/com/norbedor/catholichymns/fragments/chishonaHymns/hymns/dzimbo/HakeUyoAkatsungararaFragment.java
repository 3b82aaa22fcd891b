/*
 * Displays hymn 94, a two-part piece with response, verses and choruses, as scrollable styled
 * lyrics, and keeps the page matched to the user's settings. onCreateView builds the text and
 * places bold, italic and size spans at fixed character offsets. It then hands the text to the
 * TextView and registers it for a long-press menu. The menu's copy and share items send the plain
 * string through Common. Preference changes reach ScreenAppearanceHelper only between onResume and
 * onPause.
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

/**
 * Acts as its own SharedPreferences listener, so the same object can be registered in onResume and
 * removed in onPause.
 */
public class HakeUyoAkatsungararaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Kept as a field so onContextItemSelected can reach the same unstyled text that onCreateView
     * displayed.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Found on the newly inflated root, since getView still returns null until onCreateView
        // returns.
        TextView lyric = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All span offsets below count chars in this exact string; changing the length of any line
        // moves every later range.
        hymnLyrics = "94. Hake Uyo Akatsungarara – A. R. Augusto\n" +
                "\n" +
                "M: S/A: Hake uyo akatsungarara\n" +
                "\n" +
                "V: S/A: Inga wani --- nezvokutsungarara \n" +
                "makazvionera wakazomuitirei\n" +
                "Nokuti Mambo anonzwira tsitsi \n" +
                "anonzwira tsitsi nourombo\n" +
                "\n" +
                "B: Makanzwa nezvo --- kwaYobo \n" +
                "kuti Mambo pakugumisira nokuti \n" +
                "Mambo anonzwira tsitsi \n" +
                "anonzwira nourombo \n" +
                "\n" +
                "Part 1:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Nemiwo mirirai makatirira nokuti \n" +
                "kuuya kwaMambo kwava pedyo-o-o, \n" +
                "simbaradzai moyo yenyu.\n" +
                "\n" +
                "2. Hama dzangu regai kunyunyutirana \n" +
                "mungadai mukazotongeswa-aa, \n" +
                "simbaradzai moyo yenyu. \n" +
                "\n" +
                "3. Chionai mutongi atosvika ava \n" +
                "pamusuwo-o-o, simbaradzai moyo yenyu. \n" +
                "\n" +
                "4. Teverai muenzaniso wokutirira \n" +
                "matambudziko-o-o, simbaradzai \n" +
                "moyo yenyu. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Imi hama dzangu kudakara \n" +
                "Mambo auye-e Murimi anotirira \n" +
                "achimirira-a akangotarisira kuuya \n" +
                "kwemvura yomunakamwe neyezhizha\n" +
                "\n" +
                "B: Tirirai tarisai zvinoita \n" +
                "anotirira achimirira zvinoberekwa \n" +
                "neivhu zvakakosha, tarisira imi \n" +
                "hama dzangu zvakakosha neyezhizha. \n" +
                "\n" +
                "Part 2\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kupinda zvose vehama musatongopika \n" +
                "musatongopika nedenga. \n" +
                "\n" +
                "2. Kana napasi kana neimwewo \n" +
                "musatongopika mhiko hayo. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Kana muchiti hongu kana muchiti \n" +
                "kwete mungadaro mukazvipinza mumhosva\n" +
                "\n" +
                "B: Ingotii hongu ingotii \n" +
                "kwete mungadaro-o mumhosva\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        int startIndex = 0;
        // "94. Hake Uyo Akatsungarara" has 26 chars, so the bold stops right before the space
        // ahead of the dash.
        int endIndex = 26;
        //apply the bold style to the string
        builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 26 is a space, 27 the en dash (one char) and 28 a space, so "A. R. Augusto" starts at 29
        // and its 13 chars end at 42.
        startIndex = 29;
        endIndex = 42;
        //apply the italics style to the string
        builder.setSpan(new StyleSpan(Typeface.ITALIC), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Spanning both earlier ranges, this enlarges the whole heading line while each part keeps
        // its own bold or italic style.
        startIndex = 0;
        endIndex = 42;
        // set the whole heading size.
        builder.setSpan(new RelativeSizeSpan(1.3f), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //part 1 verses heading
        startIndex = 308;
        endIndex = 330;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted exactly at a range's edge from taking on
        // the italic style.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //1st chorus
        startIndex = 671;
        endIndex = 962;
        // Like every range here, 671 to 962 counts from the start of the string, so text edited in
        // the response or the Part 1 verses moves it.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //2nd chorus
        startIndex = 1085;
        endIndex = 1225;
        // The second chorus range, like the first, shifts whenever text above it changes length.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyric.setText(builder);
        lyric.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then builds the menu in onCreateContextMenu and reports the
        // choice to onContextItemSelected.
        registerForContextMenu(lyric); //setting floating context menu
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws IllegalStateException if the fragment has been detached when the
        // menu is built.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items other than copy and share go to the base Fragment, whose default returns false so
        // other handlers may still act on them.
        return super.onContextItemSelected(item);
    }

    /**
     * Fires only while registered between onResume and onPause, passing the changed key and the
     * kept root view to the helper.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //changes the appearance of the screen if user changes the system theme or font size
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground registers again and then reapplies the saved look, which
        // covers settings changed while the listener was off.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //restore the appearance of the screen starting from theme to font size
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener from the same default preferences object, so no callback reaches
        // this fragment once it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
