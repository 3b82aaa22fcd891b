/*
 * Shows a single hymn in the shared hymn layout. onCreateView sets the lyrics TextView to a fixed
 * hymn string, bolds and enlarges the title, italicises the chorus and closing lines by hard-coded
 * character indexes, and enables scrolling and a long-press menu. The menu copies or shares the
 * same unstyled string. While resumed, the page listens to the default SharedPreferences and
 * passes each change to the appearance helper; on resume it first reapplies the saved appearance,
 * which covers changes made while it was paused.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Registers itself as the preference listener, so onResume and onPause must pass this same
 * instance.
 */
public class BabusisiweAbalenhliziyoEzimhlopheFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics set in onCreateView and used by copy and share through the menu on that view.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for the appearance helper calls in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        /*
          Generate the hymn lyrics to display into the activity's main hymn lyrics container.
         */
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span indexes below are counted over this exact text; a change to the title, the
        // chorus or the last two lines means recounting them.
        hymnLyrics = "223. Babusisiwe Abalenhliziyo Ezimhlophe (605)\n\n" +
                "Chorus: Babusisiwe - abalenhliziyo \n" +
                "Babusisiwe - ezihlambulukileyo \n" +
                "abalenhliziyo - bazakubona \n" +
                "ezimhlophe - uNkulunkulu. \n\n" +
                "1. Babusisiwe abahlala endlini yakho \n" +
                "Nkosi, bazahlala bekudumisa. \n\n" +
                "2. Abahlanyela bekhala, bazavuna \n" +
                "ngokuthokoza Nkosi. \n\n" +
                "3. Bayakhula emandleni, \n" +
                "babonakale phambi kukaNkulunkulu \n" +
                "weZiyoni. \n\n" +
                "4. Kungcono ukuba ngihlale emnyango, \n" +
                "wendlu kaNkulunkulu wami. \n\n" +
                "5. Umphefumulo wami uyalangatha \n" +
                "womel’amaguma endlu yakho Nkosi. \n\n" +
                "6. Udumo kalube kuYise, \n" +
                "lakuNdodana loMoy’oNgcwele. \n" +
                "Amen. \n\n" +
                "(Mat 5, 8; Hubo 84 & 126) \n" +
                "S. Tembo";
        SpannableStringBuilder hymnSpannableStrings = new SpannableStringBuilder(hymnLyrics);
        // Format the hymn number and title
        StyleSpan hymnNumberTitleSpan = new StyleSpan(Typeface.BOLD);
        // The title is exactly 46 characters, so the range 0 to 46 covers it alone and stops
        // before the newlines at indexes 46 and 47; the size span below repeats this range.
        hymnSpannableStrings.setSpan(hymnNumberTitleSpan, 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Format the hymn refrain
        StyleSpan hymnRefrainSpan = new StyleSpan(Typeface.ITALIC);
        hymnSpannableStrings.setSpan(hymnRefrainSpan, 48, 170, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Format the hymn composer and biblical reference
        hymnSpannableStrings.setSpan(new StyleSpan(Typeface.ITALIC), hymnSpannableStrings.length() - 35, hymnSpannableStrings.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the hymn title stand out
        hymnSpannableStrings.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnSpannableStrings);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registration is what makes a long press open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    /**
     * Inflates the shared floating menu with the activity's MenuInflater; requireActivity throws
     * if the fragment is detached.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuItemInflater = requireActivity().getMenuInflater();
        menuItemInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Consumes copy and share by returning true; other ids go to the Fragment default, which
     * returns false.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();

        if(menuItemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(menuItemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Active only between onResume and onPause; each changed key goes straight to the helper along
     * with the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    /**
     * Reapplies saved settings on every resume, because changes made while paused had no listener
     * to deliver them.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Set a listener for shared preferences
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the hymn page changes
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Undoes the registration from onResume so callbacks stop while the page is not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Remove the listener that listens for shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
