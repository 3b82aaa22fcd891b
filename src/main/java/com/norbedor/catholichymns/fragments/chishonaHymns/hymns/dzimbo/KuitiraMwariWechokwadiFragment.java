/*
 * Displays a fixed three-part hymn text whose title, author, part headings, chorus and verses
 * heading are styled by spans at hard-coded indices, with long-press copy and share of the plain
 * text. onCreateView must run first because it assigns the root view and the lyrics that the other
 * callbacks read. Appearance settings reach the page two ways: a SharedPreferences listener that
 * is live only while the page is resumed, and a full restore on each onResume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

public class KuitiraMwariWechokwadiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView. The preference callback and onResume pass it to
     * ScreenAppearanceHelper so changes land on this layout.
     */
    private View view;
    /**
     * Plain lyrics without spans. This is what the copy and share menu items send.
     */
    private String hymnLyrics;

    public KuitiraMwariWechokwadiFragment() {
        // Required empty public constructor
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span positions below are fixed offsets into this string, so rewording or inserting a
        // line shifts every later span off its heading.
        hymnLyrics = "224. Kuitira Mwari Wechokwadi – E. F. Chivavi\n" +
                "\n" +
                "Part 1: \n" +
                "\n" +
                "M: Kuitira Mwari wechokwadi\n" +
                "\n" +
                "V: S/A: Itirai Mwari shandirai \n" +
                "Mwari wedu shandirai Mwari wedu\n" +
                "\n" +
                "B/T: Itirai Mwari wedu, Mwari wedu,\n" +
                "Mwari wedu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Seiko iwe uchiona kabanzi \n" +
                "kari muziso rehama yako asi danda \n" +
                "riri muziso mako usingarioni\n" +
                "\n" +
                "Part 2:\n" +
                "\n" +
                "All: Iwe munyengedzi tanga wabvisa \n" +
                "danda riri muziso mako ugoti \n" +
                "wozobvisawo kari muziso romumwe\n" +
                "\n" +
                "Part 3:\n" +
                "\n" +
                "M: Taurira mumwe wako\n" +
                "\n" +
                "V: S/A: Taurira mumwe wako, \n" +
                "taurira mumwe wako, nomwoyo wakanaka\n" +
                "\n" +
                "B/T: Taurira - mumwe wako, mumwe wako, \n" +
                "nomwoyo wakanaka wedenga, \n" +
                "taurira mumwe wako\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Haasiri munhu wose nyakunditi \n" +
                "Mambo Mambo, achapinda muumambo\n" +
                "\n" +
                "2. Asi uyo anoita kuda kwaBaba vangu\n" +
                " vari kudenga ndiye achapinda muumambo \n" +
                "wedenga, taurira mumwe wako\n";

        // The title is bolded and magnified
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        //For the title
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // "224. " is five characters and "Kuitira Mwari Wechokwadi" is 24, so 0 to 29 bolds
        // exactly the numbered title.
        builder.setSpan(boldSpan, 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //For the author
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // The title is followed by " – " at 29–31, so the author "E. F. Chivavi" runs from 32 up
        // to the newline at 45.
        builder.setSpan(italicSpan, 32, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Enlarges everything from 0 to 45 by 1.3, the whole first line.
        builder.setSpan(relativeSizeSpan, 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //For the Part 1 heading
        StyleSpan italicSpan2 = new StyleSpan(Typeface.ITALIC);
        // Traced: 46 is the blank line after the title, "Part 1: " sits at 47–54, and 55 and 56
        // are newlines, so 46 to 57 italicises the heading with the line breaks around it.
        builder.setSpan(italicSpan2, 46, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //For the chorus
        StyleSpan italicSpan3 = new StyleSpan(Typeface.ITALIC);
        // Like the others, this range is a bare index pair, and nothing links it to the chorus
        // text except the count.
        builder.setSpan(italicSpan3, 198, 313, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //For the Part 3 heading
        StyleSpan italicSpan4 = new StyleSpan(Typeface.ITALIC);
        // Italic spans may overlap or sit apart freely, so their order here does not change the
        // result.
        builder.setSpan(italicSpan4, 411, 420, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //For the verses heading
        StyleSpan italicSpan5 = new StyleSpan(Typeface.ITALIC);
        // The end index must not pass the string length, or setSpan throws an
        // IndexOutOfBoundsException when the view is created.
        builder.setSpan(italicSpan5, 598, 610, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView gets the styled builder, while hymnLyrics keeps the plain copy for the menu
        // actions.
        textView.setText(builder);

        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the items from the floating context menu resource to the menu being built.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The copy and share ids are handled here and return true. Other ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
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
        // Only reachable while registered, which is from onResume to onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering in onResume rather than onCreateView keeps the callback off while the page
        // is in the background.
        mPrefs.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance, catching edits made while the listener was removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener added in onResume, using the same instance.
        mPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }

}
