/*
 * Fills a shared hymn layout with one literal lyrics string and styles it by character offsets: a
 * bold title, an italic composer, a 1.3x first line, and italic verse heading and chorus. The text
 * scrolls inside its TextView, and a long press offers copy and share of the unstyled string
 * through Common. The root view is kept so that preference changes, heard only between onResume
 * and onPause, can be applied by ScreenAppearanceHelper.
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

public class MamboVanotiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view stored by onCreateView for the preference-driven restyling.
     */
    private View view;
    /**
     * Plain lyrics, reused unchanged by the copy and share actions.
     */
    private String hymnLyrics;


    public MamboVanotiFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tv_chish_hymn_lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "365. Mambo Vanoti – L. Tonderaiwo\n" +
                "\n" +
                "M: Mambo vanoti\n" +
                "\n" +
                "V: S: Kumbirai muchapiwa – tsvagai \n" +
                "muchawana – gogodzai muchazarurirwa\n" +
                "\n" +
                "B: Kumbirai muchapiwa – tsvagai muchawana\n" +
                "– muchapiwa, muchapiwa, muchawana\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwoyo wangu nenyama yangu,\n" +
                "zvinodana kuna Mwari mupenyu\n" +
                "\n" +
                "2. Musha wangu idara renyu rinoera,\n" +
                "Mambo wangu naMwari wangu \n" +
                "\n" +
                "3. Vakakomborerwa vanogara mumba menyu,\n" +
                "vanogara vachikurumbidzai \n" +
                "\n" +
                "4. Vakaropafadzwa vanhu vanorubatsiro mamuri,\n" +
                "kana vachizvigadzirira rwendo rwavo\n" +
                "\n" +
                "5. Kana vachipfuura nomubani rakaoma,\n" +
                "vanoriita nzvimbo ina matsime \n" +
                "\n" +
                "6. Zvirokwazvo mvura yomunhuruka,\n" +
                "inorifukidza namakomborero \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S: Gogodzai muchazarurirwa, gogodzai\n" +
                "\n" +
                "B: Tsvagai muchawana, muchawana, gogodzai\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 17 covers "365. Mambo Vanoti"; 17 is the space before the dash.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Hymn title
        // 20 to 33 covers "L. Tonderaiwo", the end of the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 20, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Composer

        // The 1.3x size applies to the title, dash and composer alike, from 0 to 33.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Madetembo heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 200, 212, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 622, 710, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The heading (200 to 212) and chorus (622 to 710) spans above are also absolute offsets.
        // Inserting or removing any character earlier shifts what they style, and an end beyond
        // the text length makes setSpan throw.
        tv_chish_hymn_lyrics.setText(spannableStringBuilder);
        // Lets the long lyrics scroll inside the TextView.
        tv_chish_hymn_lyrics.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now reaches onCreateContextMenu.
        registerForContextMenu(tv_chish_hymn_lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Uses the activity's inflater to add the copy and share items from floating_context_menu.
        menuInflater.inflate(R.menu.floating_context_menu , menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn) {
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
        // Runs only while registered, so the fragment is attached and view is non-null.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the stored appearance after registering, so settings changed while paused show
        // when the fragment returns.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks while paused; onResume registers again and restores the
        // current look.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
