/*
 * Displays hymn 132, a long part-song with separate voice parts, two Madetembo sections and a
 * Chorus, as scrollable styled text with copy and share on long press. The lyrics are assembled in
 * onCreateView and kept in a field. A SpannableStringBuilder over them gets spans at hard-coded
 * character offsets before it goes to the TextView. The root view is stored so
 * ScreenAppearanceHelper can be called with it on resume and on each preference change. Listening
 * to the default preferences is limited to the span from onResume to onPause.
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

/**
 * Implements OnSharedPreferenceChangeListener so the instance itself can be registered with the
 * default preferences.
 */
public class ImbaiRwiyoRwokurumbidzaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView and read by the resume and preference
     * callbacks that always follow it.
     */
    private View view;
    /**
     * The hymn as plain text; the menu actions read this field, so copied or shared text has no
     * styling.
     */
    private String hymnLyrics;

    /**
     * The framework re-creates fragments through this no-argument constructor, so the class takes
     * no constructor parameters.
     */
    public ImbaiRwiyoRwokurumbidzaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view is added to the container by the fragment manager, hence attachToRoot
        // is false.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //gets the lyrics container to set the hymn lyrics
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //sets the text
        hymnLyrics =
                "132. Imbai Rwiyo Rwokurumbidza – Fr D. C. Makaora\n" +
                        "\n" +
                        "M: S/A: Imbai rwiyo rwokurumbidza \n" +
                        "Tenzi Mwari Paridzai ukuru hwezita rake\n" +
                        "\n" +
                        "V: S/A: Pamusana, pamabasa ake ose, \n" +
                        "mutendei, mutendei pamusana pamabasa ake \n" +
                        "ose muchiimba nziyo muchiridzawo madimbwa.\n" +
                        "\n" +
                        "T: Mutendei --- pamusana pamabasa ake ose, \n" +
                        "mutendei, pamusana pamabasa ake ose, \n" +
                        "muchimurumbidza --- paridzai --- \n" +
                        "muchiridzawo madimbwa. \n" +
                        "\n" +
                        "B: Paridzai ukuru --- hwezita rake, \n" +
                        "muchimu rumbidza nenziyo, dzinobva \n" +
                        "pamiromo yenyu, paridzai ukuru \n" +
                        "hwezita rake muchiridzawo madimbwa. \n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. S: Teererai munzwe imi vanakomana \n" +
                        "vangu vanamati vaMwari muzaruke seruva \n" +
                        "rakasimwa munyasi merwizi, paridzai...\n" +
                        "\n" +
                        "A: Teererai munzwe imi navanasikana \n" +
                        "vangu vanamati vaMwari muzaruke seruva \n" +
                        "rakasimwa munyasi merwizi, paridzai...\n" +
                        "\n" +
                        "2. Nhuwirirai serusenzi, tumbukai \n" +
                        "seruvaramahapa, muimbe kwose kwose \n" +
                        "nokunhuwirira kwenyu, paridzai...\n" +
                        "\n" +
                        "Chorus: \n" +
                        "\n" +
                        "S/A: Mabasa aMwari akanaka --- nezvo \n" +
                        "chiimbai muchirumbidza zita raMwari \n" +
                        "muchiimba nziyo muchiridzawo madimbwa \n" +
                        "\n" +
                        "B: Mabasa aMwari akanaka, anopa \n" +
                        "zvinodikanwaha nenguva yazvo, \n" +
                        "nemoyo yenyu yose, namanzwi enyu-u \n" +
                        "muchiridzawo madimbwa \n" +
                        "\n" +
                        "T: Mabasa aMwari akanaka chiimbai, \n" +
                        "chiimbai muchirumbidza Mwari \n" +
                        "paridzai, muchiridzawo madimbwa \n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "3. Hakuzi kunaka kwakaita mabasa ose aMwari\n" +
                        "\n" +
                        "4. Chiri chose chaanoti ngachiitwe \n" +
                        "chinobva chaitwa nenguva iyoyo \n" +
                        "\n" +
                        "5. Nenzwi rake roga,mvura yakaganhuka \n" +
                        "kuererayoungana akangotaura chete \n" +
                        "ndokubva paita madziva emvura \n" +
                        "\n" +
                        "6. Zvaanoda zvinoitwa nenzwi rake chete, \n" +
                        "uye hakunaa angadzivise simba rake rokuponesa \n" +
                        "\n" +
                        "7. Mabasa ose avanhu ari pamberi pake, \n" +
                        "hakuna angagone kuvanda maziso ake. \n" +
                        "\n" +
                        "8. Anokomborera nyika yose,sokukomborera \n" +
                        "kunoita rwizi nyika yakaoma, \n" +
                        "achiinyorovesa samapopopo emvura \n" +
                        "\n" +
                        "9. Pamusana paizvozvo, kubvira pakutanga \n" +
                        "ndakanyatsogutsikana, ndakanyatso-zvifungisisa, \n" +
                        "ndokubva ndazvinyora ndichiti\n";
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "132. " spans 0–4 and "Imbai Rwiyo Rwokurumbidza" spans 5–29, so end 30 bolds the number
        // and title.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn Title
        // Skipping " – " at 30–32, 33–48 holds "Fr D. C. Makaora", so end 49 lands on the first
        // newline.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 33, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//by writer
        // Sizes the whole first line, 0–49, at 1.3×; the bold and italic ranges both sit inside
        // it.
        str.setSpan(new RelativeSizeSpan(1.3f),0,49,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // An absolute position in a long string: editing any voice part above moves the italic
        // range off its intended characters.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 533, 546, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//madetembo
        // The widest span here, 362 characters from 886 to 1248; it stays fixed even if lines are
        // inserted or removed in that part of the text, so those edits shift what it covers.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 886, 1248, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//chorus
        // The TextView receives the spanned builder, not hymnLyrics, which is why styling shows on
        // screen but not in copies.
        lyricsContainer.setText(str);
        //makes the text scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        //creates a contextual menu
        registerForContextMenu(lyricsContainer);
        return view;
    }

    //creates the floating context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated on every long press; the menu resource provides the ids matched below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //actions to be taken on the menu items are handled on the same class that implements the floating context menu
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Fragments are offered context item selections from the activity's context menus, so ids
        // are checked before acting.
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            // Sends the plain hymnLyrics field, not the styled text.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unknown ids return the default false, leaving the item for other handlers.
            return super.onContextItemSelected(item);
        }
    }

    //handles the change of the settings
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delivered only while the listener is registered, so requireContext() finds an attached
        // fragment and view is non-null.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //register the listener for any settings change
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Preference changes made while paused skipped the listener, so this resume call is the
        // only point they reach the view.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener from the same default preferences used in onResume, ending
        // notifications until the next resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
