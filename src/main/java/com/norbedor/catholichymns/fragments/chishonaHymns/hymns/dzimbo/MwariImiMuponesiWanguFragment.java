/*
 * Shows hymn 565 with the same flow as the other hymn pages here. onCreateView builds a
 * SpannableStringBuilder from a fixed lyric string, styles fixed character ranges and shows it in
 * a scrollable TextView that offers a copy/share context menu. The raw string and the root view
 * stay in fields: the menu handlers read the first, and the preference callbacks read the second.
 * The preference listener is attached in onResume and removed in onPause, so that pairing must be
 * kept.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariImiMuponesiWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view returned from onCreateView. It is later given to ScreenAppearanceHelper on every
     * preference change and every resume.
     */
    private View view;
    /**
     * Plain lyrics without spans, used as the text for copying and sharing.
     */
    private String hymnLyrics;

    /**
     * Fragments are re-instantiated by the framework through a public no-argument constructor, so
     * no arguments may be added here.
     */
    public MwariImiMuponesiWanguFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // TextView containing hymn lyrics
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below indexes into this literal. Adding or removing even one character
        // before a range shifts that range.
        hymnLyrics = "565. Mwari Imi Muponesi Wangu – K. Samplean\n" +
                "\n" +
                "M: S: Mwari imi muponesi wangu \n" +
                "\n" +
                "V: S/A: Tenzi ndiye chiedza changu \n" +
                "noruponeso rwangu – ndingatya aniko, \n" +
                "Tenzi ngaa-arumbidzwe, isimba rangu \n" +
                "anondibatsira uye ruvimbo rwangu rwuri maari\n" +
                "\n" +
                "B: Inzwai izwi inzwai izwi rangu, \n" +
                "mundipindure Tenzi, ndinodanidzira \n" +
                "kwa muri --- ngaa-arumbidzwe, \n" +
                "nhare yorupenyu rwangu, anondibatsira \n" +
                "uye ruvimbo rwangu rwuri maari\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tenzi ndinoda kugara mumba menyu, \n" +
                "mazuva ose orupenyu rwangu \n" +
                "\n" +
                "2. Tenzi ndinoda kukunamatai nokukukudzai, \n" +
                "imi makanaka kwazvo \n" +
                "\n" +
                "3. Tenzi musandisiye ndapota, \n" +
                "musandisiye imi Mwari muponesi wangu \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "B: Tenzi ndinovimba nemi --- ndinodanidzira \n" +
                "Tenzi – ndinzwireiwo tsitsi inzwai izwi, \n" +
                "inzwai izwi rangu Tenzi\n" +
                "\n" +
                "S/A: --- Ndinodanidzira kwamuri Tenzi \n" +
                "– ndinzwireiwo tsitsi inzwai izwi \n" +
                "rangu ndinokutsvagai Tenzi\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Title to bold, composer to italic, heading enlarged
        StyleSpan boldSpan1 = new StyleSpan(Typeface.BOLD);
        // "565. " takes 5 characters and the 24-character title follows, so the exclusive end 29
        // leaves the space before the dash unstyled.
        spannableStringBuilder.setSpan(boldSpan1, 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicsSpan1 = new StyleSpan(Typeface.ITALIC);
        // Space, dash and space occupy 29 to 31. The 11-character composer name spans 32 through
        // 42, so the end is 43.
        spannableStringBuilder.setSpan(italicsSpan1, 32, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan1 = new RelativeSizeSpan(1.3f);
        // Enlarges the whole first line, number through composer, to 1.3 times the TextView's
        // size, layered with the bold and italic spans above.
        spannableStringBuilder.setSpan(relativeSizeSpan1, 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Verses heading and chorus to italic
        StyleSpan italicsSpan2 = new StyleSpan(Typeface.ITALIC);
        // The ranges are hard-coded. If the lyrics get shorter, an end past the string's length
        // makes setSpan throw IndexOutOfBoundsException and onCreateView fail.
        spannableStringBuilder.setSpan(italicsSpan2, 406, 418, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicsSpan3 = new StyleSpan(Typeface.ITALIC);
        spannableStringBuilder.setSpan(italicsSpan3, 622, 844, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Without a movement method, a plain TextView does not scroll text that overflows its
        // bounds.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register TextView for the floating context menu
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu into the menu built for the long-pressed TextView, using
        // the activity's MenuInflater.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Consumes the copy and share items by returning true. Other ids are left to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards every changed key from the default preferences, with the saved root view, to
        // the helper. This only runs while resumed, so requireContext finds the fragment attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Add listener for when user changes screen appearance preference
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs after registration on each resume. It covers preference edits made while paused,
        // which the listener did not receive.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop listening for user screen preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
