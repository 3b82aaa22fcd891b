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
 * the fragment that appears when number 691 - Ndapinda Mudambudziko Guru
 * is tapped from the list of title of the hymns.
 *
 * It supports features like registering for a context menu, updating the screen
 * appearance once different settings are set, and sharing as well as copying the hymn.
 *
 */

public class NdapindaMudambudzikoGuruFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Field shared by onCreateView, onResume and the preference callback.
     */
    private View view;
    /**
     * Plain text copied or shared as is.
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
        hymnLyrics = "691. Ndapinda Mudambudziko Guru – Sr. Martin Chikosha (LCBL)\n\n" +

                "M: S/A: Ndapinda mudambudziko guru \n" +
                "ndoiteiko Mambo\n\n" +

                "V: S/A: Ndinomirira rubatsiro rwenyu \n" +
                "Mambo, rubatsiro runobva kwamuri Tenzi.\n" +
                "Ini ndinomirira rubatsiro rwenyu Mambo\n\n" +

                "B: Ndapinda mudambudziko guru, \n" +
                "rubatsiro rwenyu Mambo, runobva \n" +
                "kwamuri Tenzi, ini ndinomirira \n" +
                "rubatsiro rwenyu Mambo\n\n" +

                "Madetembo:\n\n" +

                "1. Mambo Mwari donzwaiwo kuchema kwedu, \n" +
                "mukati murangarire zvitema zvedu \n" +
                "ndiani angasare nhai Mambo\n\n" +

                "2. Imi zvamurimi mune tsitsi \n" +
                "nengoni ndinotarisira \n\n" +

                "3. Mashoko enyu, Mambo, anondishingisa, \n" +
                "anondigadzikisa mwoyo kana ndorangarira\n\n" +

                "4. Mwari ndinokusuwai parinobuda zuva \n" +
                "kusvika parinovira Mwari\n\n" +

                "5. Mambo mune tsitsi, nomufaro, muchinunura, \n" +
                "ndimi muchatinunura kuzvitema zvedu zvose\n\n" +

                "6. Vapei vana venyu zororo risingaperi, \n" +
                "chiedza chisande chivavhenekere\n";

        // span the text
        SpannableStringBuilder hymnLyricsSpan =
                new SpannableStringBuilder(hymnLyrics);

        // 0 to 31 bolds "691. Ndapinda Mudambudziko Guru" (5 + 8 + 1 + 12 + 1 + 4 characters).
        // Indices are absolute, and 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 34 follows " – ". 60 is 34 plus 26 characters, covering the whole credit "Sr. Martin
        // Chikosha (LCBL)".
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 34, 60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the title and the full credit. Its end must match the credit span's end.
        hymnLyricsSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 12-character italic range that shifts with any change to earlier text.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 353, 365, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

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
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Menu ids inflated here are the ones matched in onContextItemSelected.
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
            // True consumes the tap.
            return true;
        }

        // share the hymn if the option to share hymn is tapped.
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Unmatched ids go to the default handling.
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
        // Every preference change lands here. The helper filters by key. requireContext() throws
        // if detached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }


    /**
     * This method is executed when the user comes back to this hymn page.
     */
    @Override
    public void onResume() {
        // Registered here and removed in onPause, so each visit adds exactly one listener.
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
        // Must mirror onResume so a paused page stops reacting to setting changes.
        super.onPause();

        // unregister the fragment from listening for any change.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
