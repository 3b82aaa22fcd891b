/*
 * Presents one hymn's text, styled, in a scrolling TextView, with copy and share actions on a
 * long-press menu. onCreateView assembles hymnLyrics, applies bold, italic and size spans to a
 * SpannableStringBuilder made from it, and sets that on the layout's lyrics TextView. The menu
 * callbacks hand the plain hymnLyrics string to Common for the clipboard or a share. The fragment
 * listens to the default SharedPreferences only between onResume and onPause. On resume
 * ScreenAppearanceHelper restores the page from settings, and each later change is passed to it
 * with the stored root view.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * The same instance is the preference listener, so register and unregister both pass this.
 */
public class KanaMuinoRudoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Stored root view; ScreenAppearanceHelper receives it on resume and on each preference
     * change.
     */
    private View view;
    /**
     * Kept as a plain String so copy and share output carries no styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false keeps the inflater from attaching; the fragment manager attaches the returned
        // view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Store the hymn's lyrics so that we can use it in copyHymnToClipBoard()
        hymnLyrics = "189. Kana Muino Rudo – G. Kuvara\n"
                + "\n"
                + "M: Kana muino rudo\n"
                + "\n"
                + "V: S/A: Pakati penyu-u muino rudo, \n"
                + "vose vachaziva-a kana muino rudo \n"
                + "muri vaadzidzi vangu\n"
                + "\n"
                + "B: --- Pe-enyu muino rudo-o, vose \n"
                + "vachaziva-a, muri vadzidzi vangu\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Yesu akati kuvadzidzi vake, \n"
                + "ndinokupai mutemo mutsva unoti... \n"
                + "\n"
                + "2. Ndakakupai muenzaniso kuti \n"
                + "mugosiitawo sezvandakakuitirai\n"
                + "\n"
                + "3. Kunge muchiziva izvi makakomborerwa \n"
                + "kana zviito zvenyu zvichiwirirana nazvo\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "S/A: Idanai dananai, mumwe nomumwe \n"
                + "– sokudana-a, kwandakakuitirai \n"
                + "\n"
                + "B: --- Dananai mumwe nomumwe \n"
                + "--- kwandakakuitirai\n";

        //Format the hymn's lyrics during runtime
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Title bold ends at the length of "189. Kana Muino Rudo", which is 20, so the span tracks
        // that literal title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, "189. Kana Muino Rudo".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"189. Kana Muino Rudo"
        // Italic runs from 20 + 3 (" – ") = 23 to 32, the 9 characters after the dash.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), "189. Kana Muino Rudo – ".length(), "189. Kana Muino Rudo – G. Kuvara".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"G. Kuvara"
        // Scales the heading line, 0 to 32, to 1.3 times the base text size, on top of its bold
        // and italic spans.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, "189. Kana Muino Rudo – G. Kuvara".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"189. Kana Muino Rudo – G. Kuvara"
        // These offsets are fixed numbers, so a change to any earlier line of hymnLyrics shifts
        // the italic text; an end past the string's length makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 214, 226, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"Madetembo:"
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 437, 567, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//Chorus

        //Display new text
        hymnLyricsContainer.setText(spannableStringBuilder);

        //Use TextView's scroll method to scroll within the TextView if the text is longer than
        // the TextView's size
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //Register TextView for floating context menu
        registerForContextMenu(hymnLyricsContainer);

        // The returned view is the one held in the view field.
        return view;
    }

    //Inflate Context Menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Builds the floating menu from the activity's inflater on each long-press of the lyrics
        // TextView.
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /* Respond to user's context menu selection.*/
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Copy hymn
        if (item.getItemId() == R.id.copy_hymn) {
            // requireContext is valid here since menu selection only happens while the fragment is
            // attached and visible.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            // Reports the share as handled.
            return true;
        } else {
            // Other ids are left to the base implementation, which does not handle them.
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Called for each preference write while registered; the changed key and the stored view go to
     * ScreenAppearanceHelper.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    //Set screen appearance to what settings have been set.
    @Override
    public void onResume() {
        // Registration and restore both happen on resume, so settings edited while paused are
        // applied on return.
        super.onResume();

        //Register SharedPreference change listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //Set screen appearance to what settings have been set.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    //Unregister SharedPreference change listener
    @Override
    public void onPause() {
        // Removing the listener on pause means preference changes made while this page is paused
        // reach it only through the restore in onResume.
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
