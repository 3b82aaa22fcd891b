/*
 * Presents a single hymn as a page. onCreateView inflates the common hymn layout, styles the
 * lyrics with spans and shows them in a scrollable TextView that opens a context menu on long
 * press. The menu's two actions pass the unstyled hymnLyrics string to Common for copying or
 * sharing. The fragment registers itself with the default SharedPreferences in onResume and drops
 * the registration in onPause. In between, each preference change goes to ScreenAppearanceHelper
 * together with the kept root view. Both helper paths need view, so onCreateView must have run
 * before either.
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

/**
 * Implements the preference listener itself, so the registration in onResume can pass this.
 */
public class UyaiMamboYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled copy of the lyrics. The copy and share actions read it, so formatting spans are not
     * carried into the clipboard or a share.
     */
    private String hymnLyrics;
    /**
     * Inflated root, stored so that code running after onCreateView (onResume and the preference
     * callback) can restyle the same page.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvHymnLyric;
        tvHymnLyric = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each span offset below is a character index into this literal, so inserting or removing
        // text before an offset moves the styled region.
        hymnLyrics = "1018. Uyai Mambo Yesu – N. A. Mabwe\n" +
                "\n" +
                "M: S: Uyai Mambo Yesu\n" +
                "\n" +
                "V: S/A: Kuzopedzisa zvamakatanga kuita mukati medu, \n" +
                "Mambo bvisai kwatiri matambudziko nenjodzi, \n" +
                "kuchema kwose nokurwadziwa, mununure zvisikwa, \n" +
                "zvose pakutambudzika kwazvo.\n" +
                "\n" +
                "B: --- Zvamakatanga kuita, zvamakatanga mukati medu \n" +
                "--- bvisai matambudziko bvisai bvisai, \n" +
                "kuchema kwose nokurwadziwa Mambo munu-nure Mambo, \n" +
                "pakutambudzika kwazvo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo mupukute misodzi pameso edu. \n" +
                "\n" +
                "2. Muzvisike patsva zvisikwa zvose. \n" +
                "\n" +
                "3. Mutipewo denga dzva nenyika idzva. \n" +
                "\n" +
                "4. Umambo hwenyu nga-husvi-ke. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mambo bvisai kwatiri matambudziko nenjodzi. \n" +
                "\n" +
                "B: Mambo bvisai --- matambudziko nenjodzi.\n";

        // Heading trace: "1018. " takes 6 characters and "Uyai Mambo Yesu" 15 more, so bold ends
        // at 21. The " – " separator fills 21 to 23, and the 11-character "N. A. Mabwe" runs from
        // 24 to 35, just before the newline. The size span 0 to 35 enlarges the whole first line
        // over both styles. An end offset beyond hymnLyrics.length() makes setSpan throw
        // IndexOutOfBoundsException.
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(hymnLyrics);

        // Bold hymn number and title
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                21,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicise composer name
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                24,
                35,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Set heading line at appropriate font size
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                35,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicise the verses heading
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                402,
                414,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicise the chorus
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                565,
                669,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        tvHymnLyric.setText(spannableStringBuilder);
        // With a scrolling movement method the TextView scrolls its content itself, rather than
        // depending on a parent scroll container.
        tvHymnLyric.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press open the floating menu built in onCreateContextMenu.
        registerForContextMenu(tvHymnLyric);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu is inflated each time it opens. Its item ids are the values
        // onContextItemSelected compares against.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each matched id returns true to mark the selection consumed. Any other item goes to the
        // superclass, which returns false by default.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Hands the changed key and the stored view to the helper. The call relies on the fragment
        // being attached, which holds while the registration from onResume is active.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration here is undone in onPause, so this fragment hears preference changes only
        // while it is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Called on each resume because no change callbacks reach the fragment while it is paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the listener added in onResume, so a paused fragment does not react to
        // preference edits.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
