/*
 * Shows hymn 632 with a styled heading, an italic verses heading and an italic two-part chorus, in
 * a scrollable view whose long-press menu copies or shares the lyrics. onCreateView creates the
 * root view and the plain lyrics string and keeps both in fields. The menu handler copies or
 * shares the string through Common, and the preference callbacks restyle the kept view through
 * ScreenAppearanceHelper. The preference listener is registered in onResume and removed in
 * onPause. onResume also restores the saved look, because changes made while paused are never
 * delivered.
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

public class MwariUyaiMundinunure2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the page, saved for the preference callbacks that run after onCreateView; null
     * before the view is created.
     */
    private View view;
    /**
     * Plain lyrics that are shown styled but copied and shared without spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "632. Mwari Uyai Mundinunure – F. B. Machingauta\n" +
                        "\n" +
                        "M: Mwari uyai mundinunure\n" +
                        "\n" +
                        "V: All: Uyai Mwari uyai mundinunure, \n" +
                        "uyai chimbidzai Mambo chimbidzai\n" +
                        "kuzondibatisra\n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Itai kuti vanyare nokudzimaidzwa \n" +
                        "avo vanoda kuparadza upenyu hwangu \n" +
                        "\n" +
                        "2. Itai kuti vanofarira nhamo dzangu \n" +
                        "vadzokere kwavabva vazere nenyadzi \n" +
                        "\n" +
                        "3. Vadzokesei vadzimaidzwa avo vanonditi \n" +
                        "tsvatu waro tsvatu waro\n" +
                        "\n" +
                        "4. Asi avo vose vanokutsvagai itai \n" +
                        "vapembere nomufaro nokufarisisa munemi \n" +
                        "\n" +
                        "5. Ndibatsirei Mwari inika murombo wakanetsekana\n" +
                        "\n" +
                        "Chorus:\n" +
                        "\n" +
                        "S: Ndimi muyamuri wangu mununuri wangu chimbidzai \n" +
                        "musanonoke, mununuri wangu musanonoke\n" +
                        "\n" +
                        "B: Ndimi muyamuri wangu mununuri wangu chimbidzai \n" +
                        "musanonoke, mununuri wangu chimbidzai\n";

        // Every span range below is a fixed index pair into hymnLyrics, with the end exclusive.
        // Traced: "632. Mwari Uyai Mundinunure" is 27 characters, so bold ends at 27. After " – ",
        // "F. B. Machingauta" (17 characters) runs 30 to 47, where the 1.3x size span also ends.
        // The chorus span, 517 to 705, covers the long S and B parts at the end, so it is the one
        // most affected by edits there. setSpan throws if an end exceeds the string's length.
        Spannable hymnLyricsTextViewAppearance = new SpannableStringBuilder(hymnLyrics);
        //Set the appearance of the hymn number
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the appearance of the hymn composer
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.ITALIC), 30, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the hymn number and composer relative size
        hymnLyricsTextViewAppearance.setSpan(
                new RelativeSizeSpan(1.3f), 0, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the verses heading in italics
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.ITALIC), 162, 174, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the chorus in italics
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.ITALIC), 517, 705, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Shows the styled builder; hymnLyrics remains the unformatted source.
        hymnLyricsTextView.setText(hymnLyricsTextViewAppearance);

        //Make the TextView scrollable
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        //Register TextView for a context menu
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    /**
     * Inflates the shared floating menu with the activity's inflater; requireActivity throws
     * IllegalStateException if the fragment has no activity.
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

        // A handled id returns true to consume the selection; unknown ids go to the base method,
        // which returns false.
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
        // Called per changed key while registered; the helper uses the key to decide what to
        // restyle on the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Setup Preference changed listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on every resume, since changes made while paused were not
        // delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Detaches the listener opposite onResume, so preference changes reach this fragment only
     * while it is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister Preference changed listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
