/*
 * Displays one hymn in the shared hymn layout, styling its lyrics with spans placed at fixed
 * character indexes: the title is bold and enlarged, and only the closing origin note is italic,
 * since this hymn has no chorus block. The lyrics text scrolls and offers a long-press menu that
 * copies or shares the plain string. The page reads display settings from the default
 * SharedPreferences, reapplying them on each resume and reacting to changes only while resumed.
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
 * The instance registered in onResume is the one removed in onPause, so both calls use this.
 */
public class BabusisiweAbamenyweFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Filled in onCreateView; copy and share read it only after that, through the menu registered
     * there.
     */
    private String hymnLyrics;
    /**
     * Kept for the appearance helper, which receives it in onResume and on every preference
     * change.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        /*
          Generate the hymn lyrics to display into the activity's main hymn lyrics container.
         */
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // No span is anchored inside the verses, so they can change freely; the title and the last
        // line need their span indexes recounted if edited.
        hymnLyrics = "342. Babusisiwe Abamenywe (153)\n\n" +
                "1. Bass: Babusisiwe, \n" +
                "abamenyw’eSidlweni somthimba weMvana. \n" +
                "Lawamazwi kaNkulunkulu aliqiniso, \n" +
                "masiwavume masiwakholwe, \n" +
                "masiyekudla leNkosi. \n\n" +
                "2. Bass: Wozanini, lizokudla, \n" +
                "lizw’ubumnandi beNkosi. \n" +
                "Lawamazwi kaNkulunkulu aliqiniso, \n" +
                "masiwavume, masiwakholwe, \n" +
                "masiyokudla leNkosi. \n\n" +
                "3. All: Kunjengoba, kubhaliwe ukuthi: \n" +
                "Iso alikubonanga, indlebe ayikuzwanga, \n" +
                "akungenang’enhliziyweni yomuntu, \n" +
                "uNkulunkulu akulungisele abamthandayo.\n\n" +
                "(Zulu song)";
        SpannableStringBuilder hymnSpannableStrings = new SpannableStringBuilder(hymnLyrics);
        // Format the hymn number and title
        StyleSpan hymnNumberTitleSpan = new StyleSpan(Typeface.BOLD);
        // The title is exactly 31 characters, so 0 to 31 covers it and nothing after; the size
        // span reuses the range.
        hymnSpannableStrings.setSpan(hymnNumberTitleSpan, 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Format the hymn origin note
        StyleSpan hymnOriginSpan = new StyleSpan(Typeface.ITALIC);
        // The closing note is 11 characters, so length() - 11 starts exactly at its opening
        // parenthesis and keeps matching it even when text above changes length.
        hymnSpannableStrings.setSpan(hymnOriginSpan, hymnSpannableStrings.length() - 11, hymnSpannableStrings.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the hymn title stand out
        hymnSpannableStrings.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // RelativeSizeSpan scales against the TextView's current size, so the title stays 1.3
        // times the body at any text size set later.
        hymnLyricsContainer.setText(hymnSpannableStrings);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // The long-press menu, and with it copy and share, opens only because of this
        // registration.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    /**
     * Uses the host activity's MenuInflater for the shared floating menu; requireActivity throws
     * when the fragment is detached.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuItemInflater = requireActivity().getMenuInflater();
        menuItemInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true once copy or share has run; other items go to the Fragment default, which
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
     * Forwards the changed key and the stored view, so the helper can restyle the visible page
     * right away.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    /**
     * Catches up on settings changed while paused, when no listener was registered.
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
     * Pairs with onResume, so the listener is attached only while the page is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Remove the listener that listens for shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
