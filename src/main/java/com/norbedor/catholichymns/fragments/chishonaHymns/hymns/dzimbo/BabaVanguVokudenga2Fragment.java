/*
 * Displays one short Chishona hymn as styled, scrollable lyrics and offers copy and share through
 * a long-press menu. The lyrics are built once in onCreateView, with the plain string and the
 * layout root kept in fields for later callbacks. Appearance follows the default
 * SharedPreferences, tracked only while resumed and restored on each resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class BabaVanguVokudenga2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{


    /**
     * Unformatted lyrics used by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Layout root kept for the appearance helper calls.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below count characters in this literal, including newlines, trailing spaces
        // and the hyphen in the title.
        hymnLyrics = "43. Baba Vangu Vokudenga - F. Chimukupete\n" +
                "\n" +
                "M: Baba vangu vokudenga. \n" +
                "\n" +
                "V: All: Tsitsi dzenyu Baba – \n" +
                "hadzina mugumo mandichenesa-zve \n" +
                "nokudzosera mufaro womwana \n" +
                "waMwari mazvita ndatenda. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndichaedza kukufadzai Baba vangu. \n" +
                "\n" +
                "2. Nyasha dzenyu nga-dzive neni. \n" +
                "\n" +
                "3. Nokureverera kwamai vangu Maria. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Netsika – dzakanaka - ndichaedza \n" +
                "– ndichaedza – ndichaedza kukufadzai \n" +
                "\n" +
                "B/T: Nomugariro mutsvene --- ndichaedza \n" +
                "– ndichaedza ndichaedza kukufadzai\n";
        Spannable fragmentHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // Worked title line: "43. Baba Vangu Vokudenga" runs 0 to 24 and is bold, " - " runs 24 to
        // 27, the attribution runs 27 to 41 and is italic, and 0 to 41 scales the title by 1.3.
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 27, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The verse ends with its newline at 187, so 188 to 200 covers the blank line,
        // "Madetembo:" and that heading's newline.
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 188, 200, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises a later fixed range; its end must not pass the string length or setSpan
        // throws.
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 313, 475, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(fragmentHymnLyrics);
        // Lets the lyrics scroll within the TextView itself.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu from onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copy and share consume the selection with true; other ids fall through to the
            // superclass.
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
        // Receives changes only while resumed, per the register and unregister pairing below.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        /* Register the preference change listener */
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies saved appearance, catching changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the preference change listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops preference callbacks for a page that is no longer in the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
