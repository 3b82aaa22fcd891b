/*
 * Shows hymn 628 as styled, scrollable text on one page, with a long-press menu to copy or share
 * it and an appearance that follows the user's display preferences. onCreateView inflates the
 * layout, builds the lyrics, sets bold, italic and size spans at fixed character offsets, and
 * keeps the root view and the plain lyrics in fields. The other callbacks use those fields: the
 * menu handler passes the unstyled lyrics to Common, and the preference callbacks give the stored
 * root view to ScreenAppearanceHelper. The preference listener is attached only from onResume to
 * onPause, and onResume reapplies the saved appearance each time.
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

public class MwariTinzwireiwoTsitsi2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the appearance helpers can restyle the page after
     * onCreateView returns; it stays null until that call.
     */
    private View view;
    /**
     * Plain text with no spans, so copy and share send only the words and never the formatting.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "628. Mwari Tinzwireiwo Tsitsi – C. Togo\n" +
                        "\n" +
                        "M: Mwari tinzwireiwo tsitsi, \n" +
                        "Mwari-i tinzwireiwo tsitsi Mwari-i\n" +
                        "\n" +
                        "V: S/A: Tinzwireiwo tsitsi Mwari, \n" +
                        "nokuda kwounyoro hwenyu, \n" +
                        "Mwari tinzwireiwo tsitsi\n" +
                        "\n" +
                        "B: Nokuda kwounyoro hwenyu nokuda \n" +
                        "kwounyoro hwenyu, Mwari tinzwireiwo tsitsi\n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Mambo hamudi kuti mutadzi afe, \n" +
                        "munoda kuti atendeuke ararame\n" +
                        "\n" +
                        "2. Dzimai zvikanganiso zvedu, \n" +
                        "nokuda kwengoni dzenyu\n" +
                        "\n" +
                        "3. Isai mwoyo wakachena mukati medu, \n" +
                        "muvandudze mweya wakarurama mukatimedu\n" +
                        "\n" +
                        "4. Dzoseraizve kwatiri mufaro woruponeso rwenyu, \n" +
                        "titsigire nomweya kuti ude zvakanaka\n";

        // The span offsets below are hard-coded character indices into hymnLyrics, with the end
        // exclusive. Traced: "628. Mwari Tinzwireiwo Tsitsi" is 29 characters, so bold covers 0 to
        // 29. " – " fills 29 to 31, so "C. Togo" (7 characters) runs from 32 to 39. Any edit
        // before or inside a styled part shifts these, and setSpan throws if an end passes the
        // string's length.
        Spannable hymnLyricsTextViewAppearance = new SpannableStringBuilder(hymnLyrics);
        //Set the appearance of the hymn number
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the appearance of the hymn composer
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.ITALIC), 32, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the hymn number and composer relative size
        hymnLyricsTextViewAppearance.setSpan(
                new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the verses heading in italics
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.ITALIC), 272, 284, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView gets the span-carrying builder, while the hymnLyrics field keeps the plain
        // copy.
        hymnLyricsTextView.setText(hymnLyricsTextViewAppearance);
        //Make the TextView scrollable
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        //Register TextView for a context menu
        registerForContextMenu(hymnLyricsTextView);

        // Not yet attached, since inflate got false for attachToRoot; the fragment manager adds it
        // to the container.
        return view;
    }

    /**
     * Runs on each long-press of the TextView that onCreateView registered; requireActivity throws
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
        // Picks the action by menu id; both handled actions get the plain lyrics, not the styled
        // text.
        int menuItemID = item.getItemId();

        // Returning true marks the item as consumed; any other id goes to the base class, which
        // reports it as not handled.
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

    /**
     * Runs for every changed key in the default preferences while registered; the helper receives
     * the key and restyles the view stored by onCreateView.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Setup Preference changed listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance because changes made while paused were never delivered
        // to this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Matches the registration in onResume, so preference changes reach this fragment only while
     * it is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister Preference changed listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
