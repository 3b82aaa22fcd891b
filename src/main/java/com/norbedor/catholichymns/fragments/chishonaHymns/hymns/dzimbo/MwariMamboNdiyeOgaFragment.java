/*
 * Presents one hymn as scrollable styled text and offers copy and share actions from a long-press
 * menu. The lyrics string is built once in onCreateView, styled by fixed character ranges and
 * shown in the layout's lyrics TextView. The menu handlers later reuse that string. Appearance
 * follows the default shared preferences: it is restored in onResume and updated through the
 * change callback until onPause unregisters it.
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

public class MwariMamboNdiyeOgaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unformatted lyrics used by the copy and share actions; the spans live only on the builder
     * shown on screen.
     */
    private String hymnLyrics;
    /**
     * Layout root saved for later restyling; it stays null until onCreateView.
     */
    private View view;

    /**
     * Range arithmetic for the heading "577. Mwari Mambo Ndiye Oga – V. Nyapokoto": the title ends
     * at 26 (bold 0–26), the dash and spaces take 26–28, and "V. Nyapokoto" is 29–41 (italic); the
     * 1.3 size covers 0–41. The italic range 331–343 holds the "Madetembo:" label. 612–686 runs
     * from just before "Chorus:" to the last line break. Editing any lyric line changes the
     * positions after it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Hymn lyrics
        //
        hymnLyrics = "577. Mwari Mambo Ndiye Oga – V. Nyapokoto\n\n" +

                "M: S/A: Mwari mambo ndiye oga\n\n" +

                "V: S/A: Ukuru hwake hautsananguriki\n" +
                "Haana chingapamhidzirwa, kana kutapudzwa\n" +
                "Kunze kwake hakuna mumwe, \n" +
                "Mwari ndiye Mambo wezvinhu zvose \n\n" +

                "B: Ukuru hwake hautsananguriki, \n" +
                "chingapamhidzirwa haana \n" +
                "Kunze kwake hakuna mumwe, \n" +
                "Mwari-ndiye Mambo wezvinhu zvose\n\n" +

                "Madetembo:\n\n" +

                "1. Ndiye mururami nyakuagara narini\n\n" +

                "2. Anotungamirira zvinhu zvose noruoko rwake\n\n" +

                "3. Ndianiwo angatsanangura zviito \n" +
                "zvake zvinoshamisa?\n\n" +

                "4. Ndianiwo angagona kunyatsoziva \n" +
                "masimba amasimba oukuru hwake? \n\n" +

                "5. Ndianizve angabva apedzeredza \n" +
                "kutaura mabasa ake etsitsi?\n\n" +

                "Chorus:\n\n" +

                "All: Kunze kwake hakuna mumwe \n" +
                "Mwari ndiye Mambo wezvinhu zvose\n";


        //Styling part of the lyrics
        //
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Bold
        stringBuilder.setSpan(
                //Style
                new StyleSpan(Typeface.BOLD),
                //Start
                0,
                //End
                26,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italics
        stringBuilder.setSpan(
                //Style
                new StyleSpan(Typeface.ITALIC),
                //Start
                29,
                //End
                41,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Font size
        stringBuilder.setSpan(
                //Style
                new RelativeSizeSpan(1.3F),
                //Start
                0,
                //End
                41,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italics
        stringBuilder.setSpan(
                //Style
                new StyleSpan(Typeface.ITALIC),
                //Start
                331,
                //End
                343,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italics
        stringBuilder.setSpan(
                //Style
                new StyleSpan(Typeface.ITALIC),
                //Start
                612,
                //End
                686,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Ranges include the start index and exclude the end; the exclusive flag stops them from
        // growing if text is inserted at an edge.
        textView.setText(stringBuilder);
        // Allows scrolling inside the TextView itself.
        textView.setMovementMethod(new ScrollingMovementMethod());


        // Long-pressing the lyrics brings up the context menu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the menu whose copy_hymn and share_hymn items are handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * True is returned only for the copy and share ids; anything else defers to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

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
     * Called per changed key while registered; the helper applies that setting to the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Pairs with onPause so the listener is active only while resumed, and reapplies saved
     * settings, since callbacks were off while paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
