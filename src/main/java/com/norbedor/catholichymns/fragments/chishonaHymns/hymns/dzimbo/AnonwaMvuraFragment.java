/*
 * Shows hymn 27 as styled, scrollable text and lets the reader copy or share it from a long-press
 * menu. onCreateView inflates the shared hymn layout, builds the lyrics into a
 * SpannableStringBuilder with bold, italic and enlarged ranges at fixed character offsets, and
 * registers the lyrics view for a context menu. The inflated root is kept in a field so
 * ScreenAppearanceHelper can restyle it in two cases: when the fragment resumes, and on each
 * preference change while the fragment listens, which is between onResume and onPause.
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

public class AnonwaMvuraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, passed to ScreenAppearanceHelper on resume and on each
     * preference change. It is null until onCreateView has run.
     */
    private View view;
    /**
     * Plain, unstyled lyrics. The copy and share actions pass this string, so the spans added for
     * display do not go with it.
     */
    private String hymnLyrics;


    public AnonwaMvuraFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView display_lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "27. Anonwa Mvura – P. R. Dzivera\n\n" +
                "M: Anonwa mvura – anonwa mvura. \n\n" +
                "V: S: Anonwa mvura yorupenyu, " +
                "\nhachazova nenyota narini-anonwa " +
                "\nmvura --- haachazova nenyota. \n\n" +
                "B/A: Mvura yorupenyu haachazova nenyota " +
                "\nnarini, anonwa mvura haachazova nenyota. " +
                "\n\nMadetembo:\n\n" +
                "1. Mwari achaburuka semvura. \n\n" +
                "2. Pauswa hwakagurirwa. \n\n" +
                "3. Madzimambo achauya nezvipo. \n\n" +
                "4. Madzimambo achavigira Mwari mupiro. " +
                "\n\n5. Kuchava nezviyo zvizhinji pasi pano. " +
                "\n\n6. Zvibereko zvazvo zvichavhunga sedondo. " +
                "\n\nChorus:\n\nAll: Anonwa mvuraa haachazova nenyota. " +
                "\n";
        SpannableStringBuilder spannableText = new SpannableStringBuilder(hymnLyrics);
        // Offsets count UTF-16 chars of hymnLyrics. "27. Anonwa Mvura" fills indices 0 to 15, so
        // bold ends at exclusive 16. The composer starts at 19, after a space, the one-char en
        // dash and another space.
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Title bold
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 19, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Composer italic


        // RelativeSizeSpan scales against the TextView's own text size, so the title stays 1.3
        // times whatever size the appearance helper sets. The range 0 to 32 covers the whole first
        // line, up to its two newlines.
        spannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Title
        // Index 245 is the space that ends the B/A line, so this span runs through two newlines
        // and "Madetembo:" to 258. The chorus span below runs from "Chorus:" at 477 to 525, where
        // the final newline sits. Editing text before an offset shifts what it styles, and an end
        // past the string length makes setSpan throw.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 245, 258, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Madetembo heading italic

        // Chorus italic
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 477, 525, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Set only after every span is attached, so the view gets the finished styled text.
        display_lyrics.setText(spannableText);

        // Lets the TextView scroll its own long content within its bounds.
        display_lyrics.setMovementMethod(new ScrollingMovementMethod());
        // After this, a long press on the lyrics calls onCreateContextMenu below.
        registerForContextMenu(display_lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Adds the copy and share items, which onContextItemSelected matches by id.
        menuInflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the copy or share item as handled. Any other id falls through to
        // the superclass.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while registered, between onResume and onPause, so requireContext runs on
        // an attached fragment here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register preference listener when fragment is visible
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The unregister in onPause undoes this, so preference changes arrive only while the
        // fragment is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restore last saved appearance settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
