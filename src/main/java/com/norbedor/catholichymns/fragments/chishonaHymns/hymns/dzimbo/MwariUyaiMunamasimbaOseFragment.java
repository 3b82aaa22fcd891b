/*
 * Shows hymn 630 as formatted, scrollable text with a copy-or-share menu on long-press, restyled
 * when display preferences change. onCreateView inflates the layout, builds the lyrics, adds bold,
 * italic and relative-size spans at fixed offsets, and saves the root view and the plain string.
 * The context-menu callbacks use the plain string. onSharedPreferenceChanged and onResume hand the
 * saved view to ScreenAppearanceHelper. Preference listening spans only onResume to onPause, and
 * each resume restores the saved look first.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariUyaiMunamasimbaOseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, reused later so the helper can restyle the page; null before
     * the view exists.
     */
    private View view;
    /**
     * Raw lyrics kept apart from the styled builder so the copied and shared text has no spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "630. Mwari Uyai Munamasimba Ose – H. M. Gambiza\n" +
                        "\n" +
                        "M: Mwari uyai\n" +
                        "\n" +
                        "V: S: Mwari uyai kuzotinunura Mwari \n" +
                        "muna masimba ose uyaizve kuzotinunura\n" +
                        "\n" +
                        "B: Mwari uyai --- tinunura-ha \n" +
                        "Mwari uyai kuzotinunura\n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Mambo batai moyo wangu ndigotya zita renyu\n" +
                        "\n" +
                        "2. Rudzi rwenyu ruchakuteurirai \n" +
                        "zvipo zvomupiro nomufaro\n" +
                        "\n" +
                        "3. Ndinokumirirai kubvira mangwanani kusvikira \n" +
                        "manheru nokuti ndimi mununuri wangu\n" +
                        "\n" +
                        "4. Imi mugere pamusoro pamakore \n" +
                        "muzviratidze kurudzi rwenyu \n" +
                        "\n" +
                        "5. Penyesai chiso chenyu pamusoro pedu tigoponeswa\n" +
                        "\n" +
                        "6. Uyai nesimba nembiri vanhu vose vachazokuonai\n";

        // The numbers below are hard-coded character positions in hymnLyrics, with the end
        // exclusive. Traced: "630. Mwari Uyai Munamasimba Ose" is 31 characters, so bold covers 0
        // to 31. " – " follows, and "H. M. Gambiza" (13 characters) runs 34 to 47, the same end
        // the 1.3x size span uses. There is no chorus span here, only the verses heading at 195 to
        // 207. Editing earlier text shifts every later position, and setSpan throws for an end
        // past the length.
        Spannable hymnLyricsTextViewAppearance = new SpannableStringBuilder(hymnLyrics);
        //Set the appearance of the hymn number
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the appearance of the hymn composer
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.ITALIC), 34, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the hymn number and composer relative size
        hymnLyricsTextViewAppearance.setSpan(
                new RelativeSizeSpan(1.3f), 0, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the verses heading in italics
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.ITALIC), 195, 207, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Displays the styled builder; the field keeps the plain version.
        hymnLyricsTextView.setText(hymnLyricsTextViewAppearance);

        //Make the TextView scrollable
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        //Register TextView for a context menu
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    /**
     * Reads the menu from a resource through the activity's MenuInflater; requireActivity throws
     * IllegalStateException if the fragment is not attached.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        //Inflate the context menu
        FragmentActivity fragmentActivity = requireActivity();
        MenuInflater menuInflater = fragmentActivity.getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    //Give each context menu item an action
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int menuItemID = item.getItemId();

        // Copy and share both return true to consume the selection; other ids go to the base
        // class, which returns false.
        if (menuItemID == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItemID == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called with the changed key while registered; the helper decides what to change on the
        // stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Setup Preference changed listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the stored appearance on each resume, covering changes made while the listener
        // was detached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the listener, pairing with onResume so this fragment reacts only while resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister Preference changed listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
