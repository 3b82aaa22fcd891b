/*
 * Shows one hymn as styled, scrollable lyrics with a long-press menu to copy or share them.
 * onCreateView inflates the shared hymn layout, fills hymnLyrics and marks the heading, composer,
 * verses heading and chorus with spans at fixed character offsets. It then registers the lyrics
 * view for a context menu. The fragment listens to the default shared preferences only while
 * resumed, forwarding each change to ScreenAppearanceHelper with the stored root view. onResume
 * also reapplies the saved appearance, since changes made while paused were never heard.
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

import org.jetbrains.annotations.NotNull;

/**
 * Implements the preference listener itself, so registration in onResume and removal in onPause
 * act on this same object and must stay paired.
 */
public class RudoRunopfavaUyeRuneMutsaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept after inflation because the appearance helper restyles this whole page from later
     * callbacks.
     */
    private View root;
    /**
     * Unstyled lyrics shared by the text view and the copy and share actions; null until
     * onCreateView has run.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager does that with the view this
        // method returns.
        root = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnTV = root.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are counted against this exact text, so any edit before or inside
        // a styled part means recounting them.
        hymnLyrics = "874. Rudo Runopfava Uye Rune Mutsa – R. A. Zinyohwera\n\n" +
                "M: Rudo runopfava uye rune mutsa \n\n" +
                "V: S/A: Rudo runopfava uye rune mutsa \n" +
                "haruna shanje harudadi – harutsamwi \n" +
                "– haruvirimi – haruchengeti mafi \n" +
                "ezvakaipa zvinoitwa navanhu\n\n" +
                "B: Rudo runopfava uye rune mutsa \n" +
                "haruna shanje rudo – harutsamwi \n" +
                "haruvirimi haruchengeti mafi \n" +
                "– zvinoitwa navanhu\n\n" +
                "Madetembo:\n\n" +
                "1. Ndingagona hangu kutaura ndataura \n" +
                "mitauro yavanhu neyavatumwa vaMwari, \n" +
                "ndisina rudo runongova ruzha chete\n\n" +
                "2. Ndingava nechipo chokuziva zvose \n" +
                "nokunzwisisa zvose kuparidza sendasvikirwa \n" +
                "kusudurutsa makomo, ndisina rudo handisi chiro\n\n" +
                "3. Ndingagona hangu kupa zvose zvandinazvo \n" +
                "kana muviri wangu kuti upiswe, \n" +
                "ndisina rudo zvose hazvindibatsiri\n\n" +
                "4. Kusvikirwa kuchapera kutaura nendimi \n" +
                "kuchapera ane rudo ndiye mukuru \n" +
                "rudo rukuru kukunda zvose\n\n" +
                "Chorus:\n\n" +
                "S/A: Rudo harupererwi norudaviro uye \n" +
                "rune tsungiriro runogara ruripo narini \n\n" +
                "B: Rudo harupererwi norudaviro --- \n" +
                "rudo --- ruripo narini\n";

        // Spans are set on this builder only; hymnLyrics itself keeps no styling.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // End-exclusive range: 0 to 34 is "874. Rudo Runopfava Uye Rune Mutsa", ending just before
        // the space that precedes the dash.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn number and hymn name
        // The dash and its spaces sit at 34 to 36, so the composer credit runs from 37 to 53, the
        // end of the heading line.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Composer name
        // Scales the heading line to 1.3 times the normal size; the dash between title and
        // composer is enlarged but keeps its plain style.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 346, 358, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Verses heading
        // Both chorus offsets must stay within the string's length, or setSpan throws when the
        // view is created.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 812, 959, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn chorus

        hymnTV.setText(builder);
        // Makes the lyrics scrollable inside the TextView when they do not fit on screen.
        hymnTV.setMovementMethod(new ScrollingMovementMethod());

        // Hooks a long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymnTV);

        return root;
    }

    //this method is responsible for creating the floating context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu resource supplies the copy_hymn and share_hymn items handled in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A matched id returns true to consume the selection; unknown ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Shares the plain string rather than the styled builder.
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Registered only between onResume and onPause, so root is non-null here and
        // requireContext has an attached fragment; the changed key tells the helper what to
        // update.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), root, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both listening and the saved appearance are renewed each time the fragment returns to
        // the foreground.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sp.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), root);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters the object added in onResume; without this, changes would still call into
        // this fragment while it is paused.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sp.unregisterOnSharedPreferenceChangeListener(this);
    }
}
