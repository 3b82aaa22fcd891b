/*
 * Shows hymn 731 as formatted, scrollable lyrics and lets the user copy or share them from a
 * long-press menu. onCreateView writes the text, marks the title, composer, verses heading and
 * chorus with spans at fixed offsets, and registers the TextView for the context menu. The
 * handlers send the plain string from a field. Default shared preference changes reach
 * ScreenAppearanceHelper, with the root view, only between onResume and onPause.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdinodaMwariFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and read by the preference callback and onResume, both of which run
     * after the view exists.
     */
    private View view;
    /**
     * The copy and share actions use this unstyled String, so none of the spans go with it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        hymnLyrics = "731. Ndinoda Mwari – Sr. Theresa Moyana (HLMC)\n" +
                "\n" +
                "M: S/A: Ndinoda Mwari nokuti anonzwa izwi rangu\n" +
                "\n" +
                "V: S/A: Misungo yorufu yakandikomba \n" +
                "ndakawana kutambura nokuchema ipapo \n" +
                "ndakadana zita raMambo\n" +
                "\n" +
                "B: Misungo yorufu yakandikomba --- \n" +
                "misungo yorufu yakandikomba --- \n" +
                "ndakadana zita raMambo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndakange ndashaiwa simba ivo \n" +
                "vakandiponesa\n" +
                "\n" +
                "2. Mwari vane mwoyo muchena vane \n" +
                "tsitsi zvirokwazvo – vakarurama \n" +
                "\n" +
                "3. Ndichafamba ndichafamba pamberi \n" +
                "Mwari munyika yavapenyu \n" +
                "\n" +
                "4. Zorora hako zorora hako mweya wangu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ipapo ndakadana zita raMambo \n" +
                "Mwari vane tsitsi\n" +
                "\n" +
                "B/T: --- Ndakadana zita raMambo \n" +
                "Mwari vane tsitsi\n";

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Offsets trace the first line. "731. " (5) plus "Ndinoda Mwari" (13) ends the bold at 18.
        // " – " sits at 18 to 20, and "Sr. Theresa Moyana (HLMC)" is 25 chars from 21 to 45, so
        // the composer and size spans end at 46. Any text change before a span leaves these
        // numbers pointing at the wrong characters.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Add bold to the hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 21, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Composer name
        // Relative to the TextView's current size, so the first line stays 1.3 times larger at any
        // base size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Increase the text size for the first line
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 287, 299, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Verses heading
        // The last and widest span. Its end of 631 must not exceed the string's length, or setSpan
        // throws.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 517, 631, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Chorus section

        lyricsTextView.setText(spannableStringBuilder);

        // Enables scrolling of overflowing lyrics within the TextView itself.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());//Enable scrolling

        /*Make the text clickable*/
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The same menu is inflated whichever view v is, since only lyricsTextView was registered.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // Both handled ids return true to consume the event; all others go to super, which reports
        // them as unhandled.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every changed key is forwarded while registered; filtering by key is left to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the listener exists only while the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Called after registering on each resume, using the view from onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must target the same default preferences used in onResume to remove this listener.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
