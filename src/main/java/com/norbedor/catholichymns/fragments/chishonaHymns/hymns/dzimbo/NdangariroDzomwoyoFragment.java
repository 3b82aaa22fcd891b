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
 * the fragment that appears when number 689 - Ndangariro Dzomwoyo
 * is tapped from the list of title of the hymns.
 *
 * It supports features like registering for a context menu, updating the screen
 * appearance once different settings are set, and sharing as well as copying the hymn.
 *
 */

public class NdangariroDzomwoyoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Field so later lifecycle and preference callbacks can restyle the same layout.
     */
    private View view;
    /**
     * Plain text handed to copy and share, with no span styling.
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
        hymnLyrics = "689. Ndangariro Dzomwoyo – W. Makumbe\n\n" +

                "M: Ndangariro\n\n" +

                "V: All Dzomwoyo waMambo hadzi - tongoperi\n\n" +

                "Madetembo:\n\n" +

                "1. Farisai muna Mwari imi vakarurama \n" +
                "rumbidzai Mambo nembira \n\n" +

                "2. Muimbirei rwiyo rutsva ridzai \n" +
                "zvakanaka nokuridza kukura\n\n" +

                "3. Anoita zvose nokutendeka, \n" +
                "nyika izere nounyoro hwake\n\n" +

                "4. Rwakakomboerwa rudzi rwakaita \n" +
                "Yave Mwari warwo rudzi rwaakatsaura \n" +
                "kuva nhaka yake\n\n" +

                "5. Mambo anotarira ari kudenga, \n" +
                "anoona vanakomana vose vavanhu \n\n" +

                "6. Anorwira mweya yavo parufu \n" +
                "nokuvaruranisa panguva yenzara\n\n" +

                "7. Nokuti mweya yedu ichafara kwazvo \n" +
                "maari zvatinovimba nezita rake dzvene\n";

        // span the text
        SpannableStringBuilder hymnLyricsSpan =
                new SpannableStringBuilder(hymnLyrics);

        // 0 to 24 bolds "689. Ndangariro Dzomwoyo": 5 characters for "689. ", 10 for the first
        // word, 1 space and 8 for the second word. All offsets are absolute, and flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 27 skips " – ". 37 is 27 plus the 10 characters of "W. Makumbe".
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 27, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the heading through the end of the author name. Keep its end equal to the italic
        // span's end.
        hymnLyricsSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 12-character italic range. Text inserted or removed above it shifts the styling onto
        // the wrong characters.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 96, 108, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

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
        // Inflates the menu whose item ids are tested in onContextItemSelected.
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
            // Returning true stops further handling of the tap.
            return true;
        }

        // share the hymn if the option to share hymn is tapped.
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Anything other than copy or share goes to the default handling.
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
        // Called for any changed key. ScreenAppearanceHelper decides what applies.
        // requireContext() throws when detached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }


    /**
     * This method is executed when the user comes back to this hymn page.
     */
    @Override
    public void onResume() {
        // Re-registering each resume pairs with the removal in onPause, so the listener never
        // accumulates.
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
        // Keep symmetric with onResume, otherwise a paused page keeps receiving preference
        // changes.
        super.onPause();

        // unregister the fragment from listening for any change.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
