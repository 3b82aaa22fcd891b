/*
 * Renders a short hymn as scrollable text whose title line is bold and enlarged and whose last
 * line is italic, using spans at fixed character positions. onCreateView must run first, because
 * it fills the view and hymnLyrics fields that the menu and appearance callbacks use.
 * Long-pressing the text offers copy and share of the unstyled lyrics via Common. Between onResume
 * and onPause the fragment listens to the default shared preferences and forwards each change to
 * ScreenAppearanceHelper.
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

public class GaziElihleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * The same text that is displayed, but as a plain String without the spans.
     */
    private String hymnLyrics;

    //Builds the hymn page and shows the styled lyrics.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //hymn lyrics
        hymnLyrics = "41. Gaz’elihle\n" +
                "\n" +
                "1. Gaz’elihle leNkosi, \n" +
                "elasusa izono, \n" +
                "izono zomhlaba, \n" +
                "akusigezise lathi. \n" +
                "\n" +
                "2. Gaz’elihle leNkosi, \n" +
                "elopha ezandleni, \n" +
                "zeNkosi yethu uJesu, \n" +
                "akusigezise lathi. \n" +
                "\n" +
                "3. Gaz’elihle leNkosi, \n" +
                "elopha enyaweni, \n" +
                "zeNkosi yethu uJesu, \n" +
                "akusigezise lathi. \n" +
                "\n" +
                "4. Gaz’elihle leNkosi, \n" +
                "elopha ohlangothini, \n" +
                "lweNkosi yethu uJesu, \n" +
                "akusigezise lathi. \n" +
                "\n" +
                "C. Example";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "41. Gaz’elihle" is 14 UTF-16 units, with the curly apostrophe counting as one, so 0 to
        // 14 covers the heading alone.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn number and title
        // The last 10 characters are exactly "C. Example"; taking the start as length() - 10 keeps
        // this correct when the verses change.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 10, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//metadata

        // RelativeSizeSpan scales from the TextView's text size, so the heading stays 1.3 times
        // whatever size is current.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn number and title

        hymnLyricsTextView.setText(spannableStringBuilder);

        // The menu set up in onCreateContextMenu appears only for views registered here.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Both actions use requireContext(), which throws if the fragment is detached when an
            // item is chosen.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts here rather than in onCreateView, so it lasts only for the resumed
        // period.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applied after registering, so the page shows the stored settings even if they changed
        // while this fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration from onResume; without it the preferences object could keep
        // calling this fragment after it leaves the screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
