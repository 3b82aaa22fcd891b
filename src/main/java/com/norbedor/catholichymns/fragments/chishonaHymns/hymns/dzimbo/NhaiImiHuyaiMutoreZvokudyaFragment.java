/*
 * Loads one fixed hymn into a scrollable TextView, formats its heading and two sections with spans
 * at fixed character indexes, and wires a long-press menu that copies or shares the plain text.
 * onCreateView sets up the view and keeps the root view and lyrics as fields.
 * onContextItemSelected reads the lyrics, and the preference listener and onResume pass the root
 * view to ScreenAppearanceHelper. Preference changes are handled only while resumed, and each
 * resume first registers the listener, then restores the appearance.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NhaiImiHuyaiMutoreZvokudyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics shared with the copy and share actions; assigned in onCreateView and null
     * before it.
     */
    private String hymnLyrics;

    /**
     * Root view given to ScreenAppearanceHelper; it is set before onResume or any preference
     * callback can run.
     */
    private View view;

    /**
     * The no-argument constructor lets the system re-create this fragment; setup happens in
     * onCreateView.
     */
    public NhaiImiHuyaiMutoreZvokudyaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // A null result for a missing id would cause a NullPointerException at setText.
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // The setSpan offsets below index UTF-16 chars of this literal, counting each "\n" and the
        // en dash as one. Changing text before a span moves its target, and an end past the length
        // throws IndexOutOfBoundsException.
        hymnLyrics = "816. Nhai Imi Huyai Mutore Zvokudya – F.X.B. Tarambavamwe\n" +
                "\n" +
                "M: S/A: Nhai imi huyai mutore \n" +
                "zvokudya Uyai mutore zvokudya\n" +
                "\n" +
                "V: S/A: Uyai mutore vokudya kunyangwe \n" +
                "musina mari, uyai mutore mukaka newaini, \n" +
                "Mwari anopa-a --- anopa nyasha musina \n" +
                "chamunobvisaa uyayi mutore\n" +
                "\n" +
                "B: Mutore uyai uyai mutore musina mari, \n" +
                "mutore mukaka newaini, Mwari anopa anopa \n" +
                "nyasha musingatengi, uyai mutore\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ko munoparadzireiko mari yenyu \n" +
                "muchitenga zvinhu zvisingadyiwi \n" +
                "\n" +
                "2. Heyino mvura heyino mvura \n" +
                "imi mose mune nyota \n" +
                "\n" +
                "3. Nyatsoteererai zvandinoreva \n" +
                "mudye machikichori murarame \n" +
                "\n" +
                "4. Ndichaita chitenderano \n" +
                "nemi chinogara chiripo narini\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Uyai mutore mukaka newaini, uyai mutore\n";

        // Use SpannableStringBuilder for more control over spans
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold the hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the composer and enlarge the whole heading line
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 38, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Heading offsets: "816. " (5) plus the 30-char title give bold 0–35. " – " sits at 35–37,
        // and the 19-char composer name runs 38–57, leaving the newline unstyled. The enlargement
        // is 1.3 times the TextView's text size, so it follows later size changes.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the "Madetembo" heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 384, 396, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 638, 692, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Apply the span to the TextView
        lyricsContainer.setText(spannableStringBuilder);

        // Enable scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Without this registration, long-pressing the lyrics opens no menu.
        registerForContextMenu(lyricsContainer);

        // Still detached, because inflate received attachToRoot false.
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // requireActivity throws IllegalStateException if the fragment has lost its activity.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Chooses the action by id; both actions receive hymnLyrics, which has no spans, so
        // formatting is dropped.
        if (item.getItemId() == R.id.copy_hymn) {
            // Handle "Copy"
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Returning true ends handling of this item.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Handle "Share"
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other ids go to the default implementation, which returns false.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards each changed key with the stored root view for as long as the listener is
        // registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration lasts only until onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance on every resume, since no changes were received while
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener added in onResume, so no callbacks arrive while paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
