/*
 * Renders one hymn page from a hard-coded lyrics string. onCreateView styles the title, the
 * one-line chorus and the closing lines with spans at fixed character indexes, then enables
 * scrolling and a long-press copy and share menu that works on the unstyled string. onResume
 * reapplies the saved appearance and registers for preference changes, which the page handles
 * until onPause unregisters it.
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
 * Serves as its own SharedPreferences listener, so the registered and unregistered object is
 * always this instance.
 */
public class BabusisiweFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics given to copy and share; assigned in onCreateView before the menu can exist.
     */
    private String hymnLyrics;
    /**
     * Inflated root passed to the appearance helper on resume and on each preference change.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        /*
          Generate the hymn lyrics to display into the activity's main hymn lyrics container.
         */
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span indexes below count every character here, including the three spaces in the chorus
        // line, so changing the title, the chorus or the last two lines means recounting them.
        hymnLyrics = "222. Babusisiwe (192)\n\n" +
                "Chorus: Babusisiwe;   (8x)\n\n" +
                "1. Babusisiwe abangabayanga emoyeni, \n" +
                "ngoba umbuso wezulu ungowabo. \n\n" +
                "2. Babusisiwe abamnene, \n" +
                "ngoba bazakulidla ilifa, \n" +
                "ilifa lomhlaba. \n\n" +
                "3. Babusisiwe abakhalayo, \n" +
                "ngoba bazakududuzwa  \n" +
                "bazakududuzwa. \n\n" +
                "4. Babusisiwe abalambela, \n" +
                "besomela ukulunga ngoba \n" +
                "bazakusuthiswa. \n\n" +
                "5. Babusisiwe abalesihawu, \n" +
                "ngoba bazakuhawukelwa \n" +
                "bazakuhawukelwa. \n\n" +
                "6. Babusisiwe abalenhliziyo ezimhlophe, \n" +
                "ngoba bazakubona uNkulunkulu. \n\n" +
                "7. Babusisiwe abazingelwa ngenxa yokulunga, \n" +
                "ngoba umbuso wezulu ungowabo. \n\n" +
                "8. Babusisiwe abalamulayo,\n" +
                "ngoba bazakuthiw’abantwana \n" +
                "bakaNkulunkulu.\n\n" +
                "(c/f Mat 5, 1-12) \n" +
                "P. Gumbeza";
        SpannableStringBuilder hymnSpannableStrings = new SpannableStringBuilder(hymnLyrics);
        // Format the hymn number and title
        StyleSpan hymnNumberTitleSpan = new StyleSpan(Typeface.BOLD);
        // The title is exactly 21 characters, so 0 to 21 ends just before its newline; the size
        // span shares this range.
        hymnSpannableStrings.setSpan(hymnNumberTitleSpan, 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Format the hymn refrain
        StyleSpan hymnRefrainSpan = new StyleSpan(Typeface.ITALIC);
        hymnSpannableStrings.setSpan(hymnRefrainSpan, 23, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Format the hymn composer and biblical reference
        hymnSpannableStrings.setSpan(new StyleSpan(Typeface.ITALIC), hymnSpannableStrings.length() - 30, hymnSpannableStrings.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the hymn title stand out
        hymnSpannableStrings.setSpan(new RelativeSizeSpan(1.3f), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnSpannableStrings);
        // Scrolling is handled by the TextView itself rather than by a parent scroll container.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-press copy and share exist only because the lyrics view is registered here.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    /**
     * Builds the menu from the shared floating resource with the activity's MenuInflater;
     * requireActivity throws if the fragment is detached.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuItemInflater = requireActivity().getMenuInflater();
        menuItemInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true for copy and share; unknown ids fall through to the Fragment default, which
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
     * Runs only while registered, forwarding the key and stored view so the change shows at once.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    /**
     * No listener is attached while paused, so the restore here applies anything changed in that
     * time.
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
     * Removes this instance, matching the registration in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Remove the listener that listens for shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
