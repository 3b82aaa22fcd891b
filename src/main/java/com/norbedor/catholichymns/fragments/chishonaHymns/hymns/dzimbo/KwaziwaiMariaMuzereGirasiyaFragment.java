/*
 * Renders hymn 254 as scrollable styled text and provides copy and share through a long-press
 * menu. onCreateView builds the lyrics, applies bold, italic and size spans at fixed character
 * offsets to the heading, the beat-change note and the chorus, then registers the text view for
 * the menu. While resumed, the fragment listens to the default SharedPreferences: onResume
 * restores the saved appearance before later changes are applied one by one, and onPause removes
 * the listener. The layout root and plain lyrics are stored in fields for these later callbacks.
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

@SuppressWarnings("FieldCanBeLocal")
public class KwaziwaiMariaMuzereGirasiyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, used by the appearance helper on resume and on each preference
     * change.
     */
    private View view;
    /**
     * Unstyled lyrics; the copy and share actions use this string, so styling is not included.
     */
    private String hymnLyrics;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView fullLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "254. Kwaziwai Maria Muzere Girasiya – M. Augustine\n" +
                "\n" +
                "M: S/A: Kwaziwai Maria muzere girasiya \n" +
                "Mambo anemi\n" +
                "\n" +
                "V: S/A: Makakomborerwa panavakadzi\n" +
                "Makakomborerwa – akakomborerwa mwana \n" +
                "wemimba yenyu Yesu\n" +
                "\n" +
                "B: Makakomborerwa – pana vakadzi\n" +
                "\n" +
                "M: S/A:  Maria musande – amai vaMwari\n" +
                "\n" +
                "V: All: Tireverereiwo – (Isu) \n" +
                "Tireve-rere-iwo isu vatadzi\n" +
                "Zvino napanguva yokufa kwedu (x2)\n" +
                "\n" +
                "(Change of Beat: for Chorus)\n" +
                "\n" +
                "S/A: Maria Musande – Amai tirevereiwo\n" +
                "\n" +
                "Chorus: \n" +
                "\n" +
                "S/A/B: Tireverereiwo-o Maria Amai- \n" +
                "Muzere girasiya – makakomborerwa \n" +
                "Amai vaMwari – Tireverereiwo  (x2)\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Makakomborerwa pana pavakadzi – \n" +
                "Maria Musande \n" +
                "\n" +
                "2. Akakomborerwa mwana wemiba yenyu Yesu\n" +
                "Mwana wemimba yenyu Yesu – Maria Musande \n" +
                "\n" +
                "3. Tirevereiwo isu vatadzi – Maria Musande \n" +
                "\n" +
                "4. Zvino napanguva yekufa kwedu –\n" +
                "Nguva yokufa kwedu Amen – Maria Musande\n";

        // Offsets count UTF-16 chars from the start of hymnLyrics, with exclusive ends and each
        // dash as one char. In the heading "254. Kwaziwai Maria Muzere Girasiya – M. Augustine",
        // 0–35 ends right after "Girasiya", 38–50 covers "M. Augustine", and 0–50 is the full
        // heading line, scaled to 1.3 times the TextView's text size. The later ranges likewise
        // depend on every character before them, so any text edit means recounting them; an end
        // past the text length makes setSpan throw IndexOutOfBoundsException.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        //makes hymn number and title bold
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make hymn writer italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 38, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //makes hymn heading larger
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make beat change note italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 364, 394, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make chorus Italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 433, 561, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView gets the spanned copy, and hymnLyrics stays plain.
        fullLyrics.setText(ssb);

        // Lets the lyrics scroll inside the TextView itself.
        fullLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics so a long press triggers onCreateContextMenu.
        registerForContextMenu(fullLyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Provides the copy_hymn and share_hymn items tested in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The menu exists only after onCreateView has assigned hymnLyrics, so the string is set
        // here.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other items are passed to the base class and not claimed as handled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only between onResume and onPause, so requireContext succeeds and view is already
        // set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matched by the unregister call in onPause.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Applies the stored appearance on each resume, covering changes made while the page was
        // not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener so a paused page stops reacting to preference changes.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
