/*
 * Shows one fixed hymn as formatted, scrollable text and lets the user copy or share it from a
 * long-press menu. onCreateView builds the plain lyrics string, styles a SpannableStringBuilder
 * copy with bold, italic and size spans at fixed character offsets, and registers the context
 * menu; the plain string stays in a field for copy and share. While the fragment is resumed it
 * listens to the default shared preferences and passes each change, with the root view, to
 * ScreenAppearanceHelper. onResume also reapplies the stored appearance, and onPause removes the
 * listener.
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
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * The fragment is its own preference listener, so registration in onResume must stay paired with
 * removal in onPause.
 */
public class YesuKristoMamboWeduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // UI components
    private View view;
    /**
     * Used only inside onCreateView; the other callbacks work through the root view instead.
     */
    private TextView hymnView;

    // Hymn text content
    private String hymnLyrics;

    /**
     * The root view stored here is read by onResume and the preference callback, which the
     * lifecycle calls only after this method.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Get reference to fragment layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Get reference to TextView which will display the hymn content
        hymnView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below index into this exact string, so any edit before an offset shifts
        // what that span covers, and an end offset past the string length makes setSpan throw. For
        // example, "1142. Yesu Kristo Mambo Wedu" fills 0 to 28, the " – " separator fills 28 to
        // 31, and "T. Nyashanuka" fills 31 to 44, which matches the bold and italic ranges.
        hymnLyrics = "1142. Yesu Kristo Mambo Wedu \u2013 T. Nyashanuka\n\n" +
                "M: S/A: Yesu Kristo-o \nMambo wedu-u\n\n" +
                "V: S/A: I-she we-denga napasi, \n" +
                "zvisikwa zvose zvitunhidze \n" +
                "mbiri yenyu-hu huru-hu, \n" +
                "inzwai kuimba kwedu \n" +
                "mutipeiwo simba, " +
                "girasiya \n" +
                "renyu-u kuita zvatinotsidza\n\n" +
                "B: --- Ishe wedenga, wedenga \n" +
                "napasi zvisiskwa zvose \n" +
                "zvitunhidze mbiri yenyu-hu \n" +
                "huru-hu --- kuimba kwedu, \n" +
                "mutipeiwo simba --- girasiya renyu " +
                "kuita zvatinotsidza\n\n" +
                "Madetembo:\n\n" +
                "1. Munyatsotichengeta Kristo Mambo \n\n" +
                "2. Musatisiya tive venyu Kristo Mambo \n\n" +
                "3. Rupenyu rwedu rwose Kristo Mambo \n\n" +
                "Chorus:\n\n" +
                "B: Mambo mukuru tinopikira \n" +
                "kurasa dhiyabhore, \n" +
                "mabasa ake ose akaipa-a, \n" +
                "noushe hwake tinopikira \n" +
                "kuva-ha --- vaKri-sto vatendi \n" +
                "--- kwavo-o dakara mukufa kwedu\n\n" +
                "S/A: --- Tinopikira kurasa \ndhiyabhore, mabasa ake ose, \n" +
                "noushe hwake hwose tinopikira \n" +
                "--- kuva vaKristo, vatendi \n" +
                "kwavo-o dakara mukufa kwedu\n";

        // Apply formatting to hymn lyrics string using SpannableStringBuilder
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold the hymn number and title
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the composer's name
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make the title line slightly larger (multiply original text size by a float)
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the "Madetembo:" heading
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 409, 421, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the chorus
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 535, 852, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the formatted hymn lyrics as text content of TextView
        hymnView.setText(lyricsBuilder);

        // Make TextView scrollable
        hymnView.setMovementMethod(new ScrollingMovementMethod());

        // Register TextView to the fragment's context menu
        registerForContextMenu(hymnView);

        // Return the fragment's root view
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        // The superclass handles the menu before this fragment's items are added.
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflate context menu
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Items from this menu are matched by id in onContextItemSelected.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Any id other than the two checked here falls through to the superclass, and its result
        // is returned as is.
        if (item.getItemId() == R.id.copy_hymn) {
            // This passes the unformatted String rather than the builder, so copied text carries
            // no bold, italic or size styling.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Returning true marks the selection as consumed, so no other handler gets it.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Shares the same plain text as the copy branch.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for every changed key in the default preferences while the fragment is resumed; the
        // key is forwarded without filtering.
        ScreenAppearanceHelper
                .changeHymnPageAppearance(requireContext(),
                        view,
                        sharedPreferences,
                        key);
    }

    @Override
    public void onResume() {
        // Registration follows the superclass call, so the listener is added only once the
        // fragment is resuming.
        super.onResume();

        // Get reference to shared preferences used by the app
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Register the shared preference listener
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance, which covers preference changes made while the listener
        // was absent.
        ScreenAppearanceHelper
                .restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Unregistering here stops the callback, and its requireContext() call, from firing once
        // the fragment is no longer resumed.
        super.onPause();

        // Get reference to shared preferences used by the app
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Un-register the shared preference listener
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
