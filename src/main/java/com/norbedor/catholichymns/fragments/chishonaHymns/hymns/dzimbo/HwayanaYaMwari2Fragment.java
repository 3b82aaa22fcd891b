/*
 * Displays a long multi-part Shona hymn whose voice parts are labelled in the text, with a styled
 * title line, in a scrollable text view. A long press opens a menu that copies or shares the plain
 * lyrics. The inflated view and the lyrics are saved in onCreateView and read later by the menu
 * handler and by the appearance helpers. Preference changes are handled live only between onResume
 * and onPause, and the saved appearance is reapplied on every resume.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class HwayanaYaMwari2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyric text; copy and share use this string, so the bold, italic and size spans never
     * leave the screen.
     */
    private String hymnLyrics;

    /**
     * Saved root view that the appearance helpers restyle; it is null until onCreateView has run.
     */
    private View view;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment.
     */
    public HwayanaYaMwari2Fragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the fragment's layout
        view = inflater.inflate(
                R.layout.fragment_hymns_layout, container, false);

        //Get the TextView
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The first line must stay exactly as written, because the span offsets below are counted
        // from it.
        hymnLyrics = "114. Hwayana YaMwari – Fr. E. Ribeiro \n\n" +

                "S/A: Hwayana yaMwari – munobvisa \n" +
                "– matadzo apasi – Mutinzwireiwo tsitsi \n\n" +

                "T/B: --- Hwayana yaMwari – munobvisa \n" +
                "- matadzo apasi – Mutinzwireiwo tsitsi\n\n" +

                "S/A: Tinzwireiwo tsitsi Mambo \n" +
                "Tinzwireiwo tsitsi Mambo \n" +
                "Tinzwireiwo tsitsi Mambo \n" +
                "Tinzwireiwo tsitsi Mambo \n\n" +

                "T/B: Hwayana yaMwari munobvisa matadzo \n" +
                "Hwayana yaMwari munobvisa matadzo \n\n" +

                "S: Hwayana yaMwari munobvisa matadzo \n" +
                "apasi Hwayana yaMwari Tinzwireiwo Tsitsi \n\n" +

                "A: Hwayana yaMwari Hwayana yaMwari \n" +
                "Hwayana yaMwari Hwayana yaMwari \n" +
                "Tinzwireiwo Tsitsi \n\n" +

                "T: Hwayana yaMwari Hwayana yaMwari \n" +
                "Hwayana yaMwari Hwayana yaMwari \n" +
                "Tinzwireiwo Tsitsi \n\n" +

                "B: Hwayana yaMwari Hwayana yaMwari \n" +
                "Hwayana yaMwari Hwayana yaMwari \n" +
                "Hwayana yaMwari\n\n" +

                "S: Hwayana yaMwari \n\n" +

                "S/A: Hwayana yaMwari Hwayana yaMwari \n" +
                "munobvisa matadzo apasi - \n" +
                "Hwayana yaMwari Hwayana yaMwari \n" +
                "munobvisa matadzo apasi \n\n" +


                "T/B: Hwayana yaMwari Hwayana - \n" +
                "yaMwari Hwayana yaMwariii - \n" +
                "Hwayana yaMwarii – Hwa – ya - na\n\n" +

                "S: Tipeiwo rugare Mambo \n\n" +

                "S: Tipeiwo rugare Mambo Tipeiwo rugare \n" +
                "Mambo Tipeiwo rugare Mambo Tipeiwo rugare\n\n" +

                "A: Tipeiwo rugare Mambo Tipeiwo rugare \n" +
                "Mambo Tipeiwo rugare – Rugare Mambo \n\n" +

                "T: Tipeiwo rugare Mambo Tipeiwo rugare \n" +
                "Mambo Tipeiwo rugare – Rugare Mambo\n";

        //Required to allow individual text styling
        SpannableStringBuilder hymnLyricsTextBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 20 is "114. Hwayana YaMwari", the spaced dash occupies 20 to 22, and 23 to 37 is
        // the credit, ending before the trailing space. Lengthening the number or title moves
        // every range, and an end beyond the text length makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyricsTextBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the whole title line, number through credit, 1.3 times the base text size.
        hymnLyricsTextBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(hymnLyricsTextBuilder);

        // Scrolling matters here because this hymn runs far past one screen.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //Sets a context menu pop up which the user will be able to access through a long click
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Supplies the copy and share items whose ids are checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both receive the same unstyled string and return true; any other item is
        // passed to the base class.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
        }
        else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
        }
        else{
            return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached while the listener is registered, so the saved view is set by then.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Added here and removed in onPause, so a paused fragment gets no callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Runs after registration on every resume, so the page is restyled even when no change
        // event arrived.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Balances the registration made in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
