/*
 * Shows one Shona hymn as scrollable, partly styled text in a shared hymn page layout.
 * onCreateView builds the lyrics string, styles the title, composer and headings with spans, and
 * registers the text for a long-press menu. The copy and share items in that menu pass the same
 * plain string to Common. While the fragment is resumed it listens to the default shared
 * preferences and forwards each change, with the inflated root view, to ScreenAppearanceHelper.
 * onResume also reapplies the stored appearance, because changes made while paused are not
 * delivered to it.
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
 * A simple {@link Fragment} subclass.
 */
public class BabaVeduMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the appearance helpers can restyle the page later; it
     * is null until onCreateView has run.
     */
    private View view;
    /**
     * Unstyled lyrics; copy and share use this string, so whatever they produce carries none of
     * the spans set below.
     */
    private String hymnLyrics;

    public BabaVeduMwariFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "48. Baba Vedu Mwari – M. Marimazhira\n" +
                "\n" +
                "M: Baba vedu Mwarii \n" +
                "\n" +
                "V: All: Tinoteterera Mambo, \n" +
                "tinoteterera Mwari-i, zaruriraiwo \n" +
                "denga mwana wenyu uyu. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kutadza ndokwavanhu Mwari, \n" +
                "tiri vana venyu tinzwei. \n" +
                "\n" +
                "2. Mukati mutiramwe Mwari, \n" +
                "nhamo dzingadurikidzane. \n" +
                "\n" +
                "3. Tingazive kwaaniko-o \n" +
                "mukatirasa nhai Mambo. \n" +
                "\n" +
                "4. Makatisika ndimi Mwari, \n" +
                "motongoramba muinesu. \n" +
                "\n" +
                "5. Nyadzisai vavengi vedu \n" +
                "munzwe chichemo chedu Mambo. \n" +
                "\n" +
                "6. Mwana wenyu achizorora \n" +
                "agare achitonhererwa. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Nga-achifara --- \n" +
                "mumuzinda wenyu wedenga \n" +
                "\n" +
                "B: Ngaachifara, mwana \n" +
                "wenyu mumuzinda wedenga\n";

        // Every span offset is a hand-counted character index into hymnLyrics with an exclusive
        // end, so editing any text before a range shifts it, and an end past the string length
        // makes setSpan throw IndexOutOfBoundsException. On the title line, 0–19 is "48. Baba Vedu
        // Mwari", 19–22 is the space, dash and space, and 22–36 is "M. Marimazhira".
        Spannable wordToSpan = new SpannableStringBuilder(hymnLyrics);
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 22, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole title line to 1.3 times the view's text size, so the three separator
        // characters at 19–22 are enlarged but neither bold nor italic.
        wordToSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 149 is where "Madetembo:" begins; the range covers that heading plus its newline.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 149, 160, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the "Chorus:" heading at 485 up to 589, the last character before the final
        // newline of the 590-character string.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 485, 589, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(wordToSpan);

        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now calls onCreateContextMenu below.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated items carry the ids copy_hymn and share_hymn that onContextItemSelected
        // tests for.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true marks the item as handled; any other id falls through to the default
        // handling, which returns false.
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
        // The listener is registered only between onResume and onPause, so the fragment is
        // attached here and requireContext does not throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the removal in onPause, so preference changes reach this page only while it
        // is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume to pick up settings that changed while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
