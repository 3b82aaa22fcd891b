/*
 * Renders a short hymn as a styled, scrolling page with copy and share actions. onCreateView
 * inflates the common hymn layout and fills a SpannableStringBuilder from the lyrics literal. It
 * adds bold, italic and size spans by fixed offsets and registers the TextView for a context menu.
 * The menu handlers pass the plain string to Common. Preference-driven appearance is restored in
 * onResume and updated through the listener until onPause unregisters it.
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

public class JesuMuriMatiriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, kept for ScreenAppearanceHelper calls made after onCreateView.
     */
    private View view;
    /**
     * Plain text later copied or shared, so recipients get the lyrics without spans.
     */
    private String hymnLyrics;


    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflaterInstance, ViewGroup containerView, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = layoutInflaterInstance.inflate(R.layout.fragment_hymns_layout, containerView, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are counted on this literal; changing any character before a styled
        // range moves that range.
        hymnLyrics = "181. Jesu Muri Matiri – L. M. Tsvanga\n\n" +

                "M: S/A: Jesu muri matiri\n\n" +

                "V: All: Jesu muri matiri isu tiri \n" +
                "mamuri, regai tirambe takabatanidzwa \n" +
                "nemi nariini wose. Tinoda kukufadzai \n" +
                "nehupenyu hwedu\n\n" +

                "Madetembo:\n\n" +

                "1. Isu tose tava vamwe mamuri saka \n" +
                "tinoda kudana nokubatsirana. \n\n" +

                "2. Uyo asingagari mamuri anokandwa \n" +
                "kure, achaora. \n\n" +

                "3. Anochengeta mitemo yenyu ndouyo \n" +
                "anokudai. \n\n" +

                "4. Mutitungamirire tose kuna \n" +
                "Baba vokudenga. \n\n" +

                "Chorus:\n\n" +

                "All: Regai tirambe takabatanidzwa \n" +
                "nemi nariini wose. Tinoda kukufadzai \n" +
                "nehupenyu hwedu\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // Bold hymn title
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // "181. Jesu Muri Matiri" is 5 number characters plus 16 title characters, so bold ends at
        // 21.
        sb.setSpan(boldStyle,0,21,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the hymn writer
        StyleSpan boldItalicsStyle = new StyleSpan(Typeface.ITALIC);
        // The " – " separator occupies 21 to 23, so "L. M. Tsvanga", 13 characters, runs from 24
        // to 37.
        sb.setSpan(boldItalicsStyle,24,37,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Change text size
        RelativeSizeSpan textSize = new RelativeSizeSpan(1.3f);
        // Enlarges the full heading line, 0 to 37, by a factor of 1.3.
        sb.setSpan(textSize,0,37,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize a section of the lyrics
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);
        // Counting through the literal, "Madetembo:" sits at 193 to 203, and index 192 is the
        // newline before it, so this range italicizes that heading.
        sb.setSpan(italicStyle,192,203,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize a section of the lyrics
        StyleSpan italicStyle2 = new StyleSpan(Typeface.ITALIC);
        // Another fixed range; its end 519 must stay within the text, or setSpan throws.
        sb.setSpan(italicStyle2,420,519,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(sb);
        // Lets the TextView scroll its own text when it does not fit.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Lets a long press on the lyrics open the menu from onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // Builds the menu from floating_context_menu using the activity's inflater.
        MenuInflater inflater = requireActivity().getMenuInflater();

        inflater.inflate(R.menu.floating_context_menu, menu);

    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // copy_hymn and share_hymn return true as handled; other ids go to the Fragment default.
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

        // Runs only while registered, so the fragment is attached and view holds the page being
        // restyled.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    // Listen for appearance preference changes and restore the saved appearance
    @Override
    public void onResume() {

        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Registered per resume and removed in onPause, so the listener is only active while the
        // page is visible.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restoring here picks up settings changed while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {

        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Mirrors the register call in onResume so a paused fragment gets no further callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
