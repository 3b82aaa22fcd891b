/*
 * Shows one Shona hymn as a styled, scrollable page and lets the user copy or share its plain
 * text. onCreateView builds the lyrics string and keeps it in hymnLyrics. It wraps a copy in spans
 * for the heading, the Madetembo label and the chorus, then puts that copy in the layout's lyrics
 * TextView. A long-press on that TextView opens the floating context menu, whose copy and share
 * items pass the unstyled hymnLyrics to Common. While resumed, the fragment listens to the default
 * SharedPreferences and hands the saved root view to ScreenAppearanceHelper, once on each resume
 * and again on every preference change.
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
 * Acts as its own preference listener, so the same instance is registered in onResume and
 * unregistered in onPause.
 */
public class JosefaMusandeMuchengetiWemhuriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so ScreenAppearanceHelper can restyle the page after
     * onCreateView returns; it is null before the first onCreateView.
     */
    private View view;
    /**
     * Plain lyrics with no spans; copy and share use this String, so bold, italic and size styling
     * never reach the clipboard or the share target.
     */
    private String hymnLyrics;

    /**
     * Builds the page on every view creation, so the spans and the context-menu registration are
     * redone whenever the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching to the fragment manager; the container
        // is only used for layout parameters.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Store the hymn's lyrics so that we can use it in copyHymnToClipBoard()
        hymnLyrics = "187. Josefa Musande Muchengeti Wemhuri – T. K. Bandu\n"
                + "\n"
                + "M: Josefa Musande muchengeti wemhuri\n"
                + "\n"
                + "V: S/A: Ndinoda kuti – shamwari yangu \n"
                + "yapamoyo ndinokukudzai – waMwari Baba\n"
                + "\n"
                + "B: Ndinoda kuti muve shamwari yangu --- \n"
                + "yapamoyo --- somuranda waMwari Baba\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Ndidzivirireiwo kurutadzo \n"
                + "ndibatsireiwo kuda Mwari - kuda \n"
                + "wokwangu nomoyo wangu wose\n"
                + "\n"
                + "2. Ndipeiwo rudo rwakadzika kuna yesu \n"
                + "naMaria zvikuru sei, ndichiita rusariro \n"
                + "- uye ndichigamuchira kominioni sande\n"
                + "\n"
                + "3. Nomuminyengetero yenyu mhuri yedu \n"
                + "igozofara nemhuri kudenga kwemisi \n"
                + "isingaperi, Amen\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "S/A: Ndibatsireiwo kuchengeta mweya wangu \n"
                + "kuti rimwe zuva ndigogona kuzokuonai - \n"
                + "kudenga pamwe naMwari Baba namai \n"
                + "Maria Muvirigo\n"
                + "\n"
                + "B: Ndibatsirei ndibatsirei-wo rimwe \n"
                + "zuva ndigogona, ndigogona, kuzokuonai\n"
                + "kudenga, pamwe naMwari Baba, \n"
                + "Mwari Baba, Maria Muvirigo\n";

        //Format the hymn's lyrics during runtime
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The heading ends are measured from literal prefixes, so they follow the title text: the
        // bold part is the 38 characters "187. " through "Wemhuri".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, "187. Josefa Musande Muchengeti Wemhuri".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"187. Josefa Musande Muchengeti Wemhuri"
        // Italic starts after the title plus the three characters " – " (the dash is one char), at
        // 41, and ends at 52, covering the 11-character credit.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), "187. Josefa Musande Muchengeti Wemhuri – ".length(), "187. Josefa Musande Muchengeti Wemhuri – T. K. Bandu".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"T. K. Bandu"
        // Enlarges the whole first line, 0 to 52, to 1.3 times the TextView's size, so 20sp text
        // shows at 26sp; it overlaps the bold and italic spans, which combine with it.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, "187. Josefa Musande Muchengeti Wemhuri – T. K. Bandu".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"187. Josefa Musande Muchengeti Wemhuri – T. K. Bandu"
        // These two spans use fixed offsets rather than measured prefixes, so any character added
        // or removed earlier in hymnLyrics changes which text they cover, and an end beyond the
        // string's length makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 247, 260, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"Madetembo:"
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 560, 834, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//Chorus

        //Display new text
        hymnLyricsContainer.setText(spannableStringBuilder);

        //Use TextView's scroll method to scroll within the TextView if the text is longer than
        // the TextView's size
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //Register TextView for floating context menu
        registerForContextMenu(hymnLyricsContainer);

        // Returns the same View stored in the field, so the appearance helper and the framework
        // work on one tree.
        return view;
    }

    //Inflate Context Menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu is built from the activity's MenuInflater each time the registered TextView is
        // long-pressed.
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /* Respond to user's context menu selection.*/
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Copy hymn
        if (item.getItemId() == R.id.copy_hymn) {
            // requireContext throws if the fragment is detached; that cannot happen here because
            // menu callbacks arrive while it is shown.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            // Returning true marks the selection as handled so no other handler receives it.
            return true;
        } else {
            // Ids other than copy and share go to the base class, which leaves them unhandled.
            return super.onContextItemSelected(item);
        }
    }

    /* SharedPreference change listener. It updates the hymn's page appearance when
    a preference changes.*/
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only between onResume and onPause, because that is the only window in which this
        // listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    //Set screen appearance to what settings have been set.
    @Override
    public void onResume() {
        // Registers on every resume and restores appearance, so settings changed while this page
        // was paused are still applied when it returns.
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
        // Unregistering here pairs with the registration in onResume, so no preference callback
        // reaches a paused fragment.
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
