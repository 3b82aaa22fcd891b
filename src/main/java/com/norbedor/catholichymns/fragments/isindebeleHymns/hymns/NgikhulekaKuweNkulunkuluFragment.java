/*
 * Shows hymn 364 as a scrollable page whose title is bold and enlarged, and lets the reader copy
 * or share the lyrics from a long-press menu. onCreateView fills hymnLyrics with the plain text,
 * keeps the inflated root in view and adds spans over the title range; the rest of the text is
 * left unstyled. The context-menu handlers send hymnLyrics to Common, and ScreenAppearanceHelper
 * receives view on resume and whenever a preference changes. The preference listener is registered
 * in onResume and removed in onPause, so changes reach the page only while it is resumed.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Registers itself as the preference listener, so the same instance must be passed when
 * unregistering.
 */
public class NgikhulekaKuweNkulunkuluFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stored without spans, so the copy and share actions send plain text.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for the appearance helper; it is null until onCreateView sets it.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "364. Ngikhuleka Kuwe, Nkulunkulu (166)\n\n" +
                "1. Ngikhuleka kuwe, Nkulunkulu, \n" +
                "wen\u2019 o\ufb01hlakel\u2019eAltharenl. \n" +
                "Ngizithoba ngenhliziyo yonke, \n" +
                "phambi kwakho Nkosi yobukhosi. \n\n" +
                "2. Loba ucatshel\u2019amehlo ami, \n" +
                "inhliziyo iyakuzwa lokho. \n" +
                "Ngikholiwe izwi lakho Jesu, \n" +
                "Nkulunkulu Mninimandla onke. \n\n" +
                "3. Kwaku\ufb01hlakel\u2019es\u2019phambanweni, \n" +
                "ubuNkulunkulu bakho bodwa, \n" +
                "ngaseAlithareni lucatshile, \n" +
                "lonk\u2019uqobo lwakho, Jesu Nkosi. \n\n" +
                "4. Ngokukholwa kuwe Jesu wami, \n" +
                "ngikhuleka njengesela lelo, \n" +
                "elabethelwa kanye lawe, \n" +
                "ngithi: ngihawukele, Jesu wami. \n\n" +
                "5. Angiboni amanxeba akho, \n" +
                "njengoThomasi, umphostoli wakho. \n" +
                "Kodwa ngitsho kanye lay\u2019ukuthi: \n" +
                "Nkulunkulu wami, Nkosi yami. \n\n" +
                "6. Ake uqinis\u2019ukholo lwami, \n" +
                "uqinise ukuthemba kwami, \n" +
                "uvuthel\u2019enhliziyweni yami, \n" +
                "ilangabi lokuthanda wena. \n\n" +
                "7. E! sikhumbuziso esiNgcwele, \n" +
                "sokuzinikela kukaJesu, \n" +
                "ehlawulel\u2019izono zethu zonke, \n" +
                "esifela esiphambanweni. \n\n" +
                "8. Sinkwa semiphefumulo yethu, \n" +
                "esiphila, siphilisa futhi: \n" +
                "ngiphilisa ngokuphila kwakho, \n" +
                "ngize ngiphilele wena wedwa. \n\n" +
                "9. Jes\u2019owoph\u2019iGazi lonke ngami, \n" +
                "akungigezis\u2019izono zami, \n" +
                "ngalo leliGazi eliNgcwele, \n" +
                "elaphum\u2019eNhliziyweni yakho. \n\n" +
                "10. Ngitsho lethosana elilodwa, \n" +
                "lingahlambulula bonk\u2019abantu, \n" +
                "libagezise ezonweni zabo, \n" +
                "babemhlophe nke! njengezithunywa. \n\n" +
                "11. Nkosi, Jesu wen\u2019okhona lapha, \n" +
                "nginxwanele ngenhliziyo yonke, \n" +
                "ukukhonza ubukhosi bakho, \n" +
                "obu\ufb01hlakel\u2019eAlthareni. \n\n" +
                "12. O! angathi nginga\ufb01ka kuwe, \n" +
                "lephezulu embusweni wakho, \n" +
                "ngithokoze ngenhliziyo yonke, \n" +
                "ngokubona ubukhosi bakho. \n" +
                "Amen.";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 38 covers "364. Ngikhuleka Kuwe, Nkulunkulu (166)" (4+1+10+1+5+1+10+1+5 = 38),
        // ending before the first newline; an end beyond the text length would make setSpan throw
        // IndexOutOfBoundsException.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,
                38,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same end as the bold span, so both must change together if the title changes.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,38,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(stringBuilder);
        // Lets the TextView scroll on its own, since this hymn runs to twelve verses.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics trigger onCreateContextMenu below.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        FragmentActivity fragmentActivity = requireActivity();
        MenuInflater menuInflater = fragmentActivity.getMenuInflater();
        // The activity's inflater adds the menu items; requireActivity throws
        // IllegalStateException if the fragment is detached.
        menuInflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemID = item.getItemId();
        // Returning true consumes the selected item; any other ID goes to the default Fragment
        // handling.
        if (itemID == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(itemID == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key){
        // Fires only while registered, between onResume and onPause, so requireContext succeeds
        // and view has been assigned.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view, sharedPreferences, key);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Runs on each resume after registration, so the page is passed to the helper again after
        // time spent paused without the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause(){
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregisters the same instance that onResume registered, stopping callbacks while the
        // page is not resumed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
