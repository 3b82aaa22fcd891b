/*
 * Shows one fixed hymn text with a styled heading and italic sections, scrollable within the
 * shared hymn layout. It offers copy and share from a long-press context menu. Fields carry the
 * root view and the plain lyrics from onCreateView to the later callbacks. Preference listening is
 * bounded by onResume and onPause, and ScreenAppearanceHelper receives the root view in both the
 * resume and change paths.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TenziMakanunuraUpenyuHwanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set once per onCreateView; the appearance calls use it.
     */
    private View view;
    /**
     * Kept without spans so copied or shared text is plain.
     */
    private String hymnLyrics;

    public TenziMakanunuraUpenyuHwanguFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches this view, hence attachToRoot false.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "931. Tenzi Makanunura Upenyu Hwangu – J. Madondo\n\n" +
                "M: S/A: Tenzi makanunura upenyu hwangu \nMakanunura upenyu hwangu\n\n" +
                "V: S/A: Ndakanamata kuna Tenzi ndi-ri \nmukutambudzika, i-vo vakandipinduraa. \n\n" +
                "B: Ndakanamata kuna Tenzi, \nndiri mukutambudzika, imi mukandinzwa-ha.\n\n" +
                "Madetembo:\n\n" +
                "1. Makandikandira pasi pasi muhwenje mune mvura zhinji.\n\n" +
                "2. Ndakafunga kuti ndakanga ndadzingwa \npedyo nemi-hi, ndichifunga kuti \nhandichazooni-zve imba yenyu.\n\n" +
                "3. Asi Tenzi makanunura upenyu hwangu, \nmi-nyengetero yangu yakasvika kwamuri.\n\n" +
                "4. Vose vanonamata zvifanani-dzo, \nvanosiya uya a-novanzwira nya-sha.\n\n" +
                "Chorus: \n\n" +
                "B: Asi Tenzi Mwari wangu, \nndichaita zvandakakupikirai \n--- sezvo ruponeso --- kune-mi.\n\n" +
                "S/A: --- Asi ini ndichakutendai \nndichakupirai mupiro wangu, \nsezvo ruponeso, runobva kune-mi.\n";

        SpannableStringBuilder SS = new SpannableStringBuilder(hymnLyrics);
        // Ends are exclusive: 0 to 35 is "931. Tenzi Makanunura Upenyu Hwangu", 35 to 38 is the "
        // – " gap, and 38 to 48 is the ten characters after it.
        SS.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new StyleSpan(Typeface.ITALIC), 38, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is 1.3 times the TextView size, so at 18sp the heading draws at 23.4sp.
        SS.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new StyleSpan(Typeface.ITALIC), 264, 276, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These offsets are counted by hand against hymnLyrics. Adding or removing characters
        // earlier shifts both italic ranges, and an end beyond the text length throws.
        SS.setSpan(new StyleSpan(Typeface.ITALIC), 590, 782, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        lyricsContainer.setText(SS);
        // Without a movement method the TextView would not scroll long lyrics.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //register a context menu to be shown for the given view
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item ids are compared in turn, and only copy_hymn and share_hymn are consumed here.
        if (item.getItemId() == R.id.copy_hymn) {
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
        // Fires for any changed key in the default preferences, and the key is passed on
        // unfiltered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered on resume rather than in onCreateView, so the pairing with onPause limits
        // callbacks to resumed time.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Called after registering, on every resume, because changes made while paused reached no
        // listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    //Called when the Fragment is no longer resumed and no longer needs to listen for changes
    @Override
    public void onPause() {
        super.onPause();

        // Unregistering here stops callbacks to a page that is paused or destroyed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
