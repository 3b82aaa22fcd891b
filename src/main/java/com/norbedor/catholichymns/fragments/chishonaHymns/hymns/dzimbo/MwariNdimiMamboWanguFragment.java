/*
 * Renders hymn 592 as scrollable, partly bold, italic and enlarged text, with long-press copy and
 * share. onCreateView stores the lyrics, applies five spans at fixed character offsets and
 * registers the TextView for the context menu. Appearance settings reach the page through
 * ScreenAppearanceHelper: once on each resume, and again for each preference change while the
 * fragment is registered as a listener.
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

public class MwariNdimiMamboWanguFragment extends Fragment implements SharedPreferences
        .OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics handed to the copy and share helpers.
     */
    private String hymnLyrics;

    /**
     * Root view from onCreateView, reused by the appearance calls.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        //Initializing a TextView using findViewById method.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // the lyrics shown in the textView.

        hymnLyrics = "592. Mwari Ndimi Mambo Wangu – P. Ndorondombe\n" +
                "\n" +
                "M: Mwari ndimi Mambo wangu\n" +
                "\n" +
                "V: S/A: Ndinoisa mazuva angu mumaoko enyu \n" +
                "Mwari wangu, ndimi dombo rangu rakasimba\n" +
                "\n" +
                "B: --- Mazuva angu mumaoko enyu Mwari \n" +
                "--- ndimi dombo rangu rakasimba\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Haiwa Mambo zvakanaka kwazvo \n" +
                "zvamunochengetera vanokutyai \n" +
                "\n" +
                "2. Makamisa tsoka dzangu panzvimbo \n" +
                "yakafarikanya\n" +
                "\n" +
                "3. Ndimi dombo rangu ndimi nhare yangu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndimi dombo rangu, ndimi nhare yangu, \n" +
                "nditungamirirei nokuda kwenyu \n" +
                "\n" +
                "B: --- Dombo rangu, nhare yangu, \n" +
                "naizvozvo nditungamirirei nokuda kwenyu\n";

        // Creating a SpannableStringBuilder object to add text-styling options to the hymn lyrics.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(hymnLyrics);

        // End-exclusive indices into hymnLyrics: 0 to 28 is "592. Mwari Ndimi Mambo Wangu", and 28
        // to 30, the dash with its spaces, stays unstyled. Editing any earlier character means
        // recounting every offset below, and an end past the text length makes setSpan throw.
        spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 31 to 45 is the 14 characters of the composer name, ending at the first newline.
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 45,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line, newline excluded.
        spanBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 45,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 231 to 243 covers the blank line, the Madetembo: heading and its newline.
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 231, 243,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the blank line before Chorus: to 557. The text is 558 characters long, so the
        // last newline is left out.
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 398, 557,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // formatted Spannable text here.
        textView.setText(spanBuilder);

        // enabling scrollbar here.
        textView.setMovementMethod(new ScrollingMovementMethod());

        //This enables the context menu to work with the TextView where the hymn lyrics are displayed.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the copy and share items each time the menu is built for the long-pressed
        // TextView.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both known items return true to end dispatch; any other id is left to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            // The plain field is used, so styling is not copied.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, so requireContext() succeeds and view is non-null.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener lives from here until onPause removes it.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores the saved appearance, catching changes made while no listener was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
