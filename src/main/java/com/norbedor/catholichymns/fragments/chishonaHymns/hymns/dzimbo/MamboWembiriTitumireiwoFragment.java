/*
 * Renders hymn 380 in the shared hymn layout as a scrollable TextView, styling its title line and
 * later parts with spans at fixed offsets. The lyrics string and root view are stored in fields
 * when the view is created, so later callbacks can use them. A long press shows a menu whose copy
 * and share items send the unstyled lyrics to Common. Between onResume and onPause, preference
 * changes are sent with the root view to ScreenAppearanceHelper, and each resume first restores
 * the saved appearance.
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

/**
 * Being its own listener lets onResume and onPause add and remove the same object.
 */
public class MamboWembiriTitumireiwoFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView, before onResume runs, and later passed to the appearance helpers.
     */
    private View view;
    /**
     * The copy and share actions use this plain String, not the Spannable, so no styling goes with
     * the text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot false leaves adding the view to the fragment framework while container
        // supplies layout parameters.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "380. Mambo Wembiri Titumireiwo – J. Makaure\n" +
                "\n" +
                "M: Mambo wembiri titumireiwo\n" +
                "\n" +
                "V: All Kristo titumireiwo mweya \n" +
                "wenyu Mambo mweya wenyu Mambo \n" +
                "Kristo titumireiwo mweya wenyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kristo hwayana yedu yaMwari \n" +
                "yakapirwa pamusana pedu\n" +
                "\n" +
                "2. Muri vapiriri vatsvene kuti \n" +
                "mugamuchidze mupiro kuna Mwari\n" +
                "\n" +
                "3. Ngatirurame murupenyu rwedu \n" +
                "kuti tifadze Mwari\n" +
                "\n" +
                "4. Takamuka pamwe chete naYesu ngatitize \n" +
                "kurutadzo tigogara zvakanaka \n" +
                "\n" +
                "5. Musakanganwa kubatsirana nokuti \n" +
                "makapiwa ruponeso rwenyu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mweya wenyu Mambo mweya wenyu \n" +
                "Mambo Kristo titumireiwomweya wenyu\n";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // '380. ' (5) plus 'Mambo Wembiri Titumireiwo' (25) gives the bold end of 30.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ' – ' takes 30–32, so 33–43 is the 10-char 'J. Makaure' up to the title's newline.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 33, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sizes the full 43-char title line at 1.3 times the text size, overlapping the bold and
        // italic spans.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 170 is the blank line before 'Madetembo:', so 170–182 runs through the heading's colon;
        // adding text earlier would shift this off the heading.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 170, 182, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are literal, and an end past the lyrics length would make setSpan throw
        // IndexOutOfBoundsException.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 489, 571, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannable);

        // Make TextView scrollable
        textView.setMovementMethod(new ScrollingMovementMethod());

        // calling registerForContextMenu() on TextView
        registerForContextMenu(textView);

        return view;
    }

    // method to create context menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // using the floating_context_menu.xml file for context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true for copy_hymn or share_hymn consumes the selection; other ids fall to the
        // superclass, which returns false by default.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics); // call the copyHymnToClipBoard method
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics); // call the shareHymn method
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called for each changed key while the listener is registered, forwarding it with the
        // stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Settings changed while paused were not delivered, so restoring here brings the page up
        // to date.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener added in onResume, so a detached fragment never reaches
        // requireContext from a preference change.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
