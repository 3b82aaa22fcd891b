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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * This fragment shows the hymn once its title is tapped. To be specific, it is
 * the fragment that appears when number 690 - Ndangariro Dzomwoyo WaMambo
 * is tapped from the list of title of the hymns.
 *
 * It supports features like registering for a context menu, updating the screen
 * appearance once different settings are set, and sharing as well as copying the hymn.
 *
 */

public class NdangariroDzomwoyoWaMamboFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Held so the preference listener and onResume can restyle this layout.
     */
    private View view;
    /**
     * Unstyled text used for copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // inflate the parent UI design, fragment_hymns_layout.xml
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // a reference to the TextView where the hymn will be.
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // the hymn content.
        hymnLyrics = "690. Ndangariro Dzomwoyo WaMambo – J. Makaure\n\n" +

                "M: Ndangariro dzomwoyo waMambo \n" +
                "hadzitongoperi\n\n" +

                "V: All: Ndangariro dzomwoyo waMambo \n" +
                "dzomwoyo waMambo hadzitongoperi \n" +
                "ndangariro dzomwoyo waMambo\n\n" +

                "Madetembo:\n\n" +

                "1. Farisai muna Mwari imi vakarurama, \n" +
                "rumbidzai Mambo nembira\n\n" +

                "2. Muimbirei rwiyo rutsva ridzai \n" +
                "zvakanaka nokuridza kukura\n\n" +

                "3. Anoita zvose nokutendeka, \n" +
                "nyika izere nounyoro hwake\n\n" +

                "4. Rwakakomborerwa rudzi rwakaita \n" +
                "Yave Mwari warwo, rudzi rwaakatsaura \n" +
                "kuvanhaka yake\n\n" +

                "5. Mambo anotarira ari kudenga, \n" +
                "anoona vanakomana vose vavanhu\n\n" +

                "6. Anorwira mweya yavo parufu \n" +
                "nokuvaruranisa panguva yenzara\n\n" +

                "7. Nokuti mweya yedu ichafara kwazvo \n" +
                "maari zvatinovimba nezita rake dzvene \n\n" +

                "Chorus:\n\n" +

                "S/A: Muimbirei rwiyo rutsva ridzai zvakanaka \n" +
                "muimbirei zvakanaka nokuridza kukuru\n\n" +

                "B: Muimbirei rwiyo rutsvaa zvakanaka \n" +
                "muimbirei zvakanaka nokuridza kukuru\n";

        // span the text
        SpannableStringBuilder hymnLyricsSpan =
                new SpannableStringBuilder(hymnLyrics);

        // 0 to 32 bolds "690. Ndangariro Dzomwoyo WaMambo" (5 + 10 + 1 + 8 + 1 + 7 characters).
        // Indices are absolute, and 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 35 follows the 3-character " – ". 45 is 35 plus the 10 characters of "J. Makaure".
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 35, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The heading size span ends at 45, the same index as the author italic span.
        hymnLyricsSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 12-character italic range whose position depends on the exact length of every line
        // above.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 193, 205, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises a 170-character stretch from 682 to 852 near the end of the text. Lengthening
        // anything earlier moves both ends.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 682, 852, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // set the spanned lyrics
        hymnLyricsView.setText(hymnLyricsSpan);

        // add movement method to make the TextView scrollable
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        // register the TextView in a floating context menu.
        registerForContextMenu(hymnLyricsView);

        return view;
    }


    /**
     * This method creates the view for a floating contextual menu which appears on
     * long click, which in the case of this fragment, includes options of sharing
     * and copying the hymn.
     */

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The items inflated here must carry the copy_hymn and share_hymn ids.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    /**
     * This method is executed when an option from the floating contextual menu is
     * tapped.
     */

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // copy the hymn if the option to copy hymn is tapped.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // True signals the item was handled here.
            return true;
        }

        // share the hymn if the option to share hymn is tapped.
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Other ids are passed to the default handling.
        return super.onContextItemSelected(item);
    }


    /**
     * This method is executed once any change in the application settings is
     * made. If a change is made with regard to the appearance of a hymn page,
     * changeHymnPageAppearance of the ScreenAppearanceHelper class is invoked in order
     * to update the screen appearance.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Fires for all keys. The helper applies only appearance-related ones. Requires
        // attachment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }


    /**
     * This method is executed when the user comes back to this hymn page.
     */
    @Override
    public void onResume() {
        // Listener registered on every resume and removed on every pause, so it is active only
        // while visible.
        super.onResume();

        // register the fragment to be listening for any change.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // call for appearance update
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }


    /**
     * This method is invoked once the user has moved away from the hymn page that
     * they were on before.
     */
    @Override
    public void onPause() {
        // Balances the registration done in onResume.
        super.onPause();

        // unregister the fragment from listening for any change.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
