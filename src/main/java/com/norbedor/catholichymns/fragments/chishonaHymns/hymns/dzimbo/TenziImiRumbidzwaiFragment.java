/*
 * Shows hymn 927, the longest of these lyrics, as a styled, scrollable TextView. onCreateView
 * inflates the shared layout and builds a SpannableStringBuilder from the lyrics literal. It sets
 * bold title, italic author, 1.3x heading size and italic header and chorus spans at hard-coded
 * character offsets. Long-press copy and share actions send the plain hymnLyrics string through
 * Common. Appearance comes from shared preferences through ScreenAppearanceHelper, which receives
 * the kept root view. It is restored on every resume and updated by a listener that exists only
 * from onResume until onPause.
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

/**
 * Implements the listener itself, so registration and removal both use this instance and the
 * callback can reach the view field.
 */
public class TenziImiRumbidzwaiFragment extends Fragment implements  SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, stored because appearance updates arrive after onCreateView
     * returns.
     */
    private View view;
    /**
     * Plain text copy of the hymn for the context menu actions; styling is applied only to the
     * builder made from it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Set Hymn Lyrics
        hymnLyrics = "927. Tenzi Imi Rumbidzwai – N. Muchenu\n\n" +
                "M: S/A: Tenzi imi rumbidzwai\n\n" +
                "V: S/A: Mwari wedu tinokutendai, \n" +
                "tichirumbidza zita renyu rine mbiri, \n" +
                "upfumi nechiremera zvinobva kwamuri, \n" +
                "hapana chatingakupai Mwari, \n" +
                "chatisina kupiwa nemi, \n" +
                "tauya tichifara kuzokupai zvatinazvo, \n" +
                "kweverai moyo yedu kwamuri.\n\n" +
                "B: Mwari wedu tinokutendai, \n" +
                "imi muridzi wazvose, mupi wazvose-zvose, \n" +
                "ndechipiko chatingakupai, \n" +
                "chamusina kutipa, tauya kuzokupai zvipo, \n" +
                "nemipiro imi murumbidzwe nariini.\n\n" +
                "Madetembo:\n\n" +
                "1. Rangarirai Tenzi Mwari wedu nokuti \n" +
                "ndiye akatipa upenyu, simba nazvose zvatiinazvo, \n" +
                "musakanganwa-a musakanganwa kumutenda.\n\n" +
                "2. Ipai Mwari zvakakosha zvamunodisa, \n" +
                "iye achakukomborerai sezvaakaitira \n" +
                "Abrahama baba vokutenda\n\n" +
                "3. Mukupa kwenyu Mwari haanyengedzwe, \n" +
                "icho chaunodyara ndichowo, \n" +
                "ndichowo chaunokohwa.\n\n" +
                "4. Chamunopa noruoko rworudyi ruboshwe \n" +
                "rusaziva ndokuti Baba venyu vokudenga \n" +
                "vanoona zviri muchivande vakutendeyi, \n" +
                "vagokutendayi.\n\n" +
                "5. Pfuma inowanikwa nenzira yakashata \n" +
                "haibatsiri asi kuita zvinhu nenzira \n" +
                "kwayo nenzira kwayo kunoponesa\n\n" +
                "Chorus:\n\n" +
                "S/A: Rumbidzai Mwari Tenzi wedu \n" +
                "muna zvose nguva dzose tendai Mwari\n" +
                "Baba, rutendo rwenyu murwusvitsirwe kwaari, \n" +
                "naJesu Kristo.\n\n" +
                "B: Rumbidzai Mwari Tenzi wedu nguva \n" +
                "dzose, muna zvose, mutendeyi\n" +
                "matendo enyu muasvitsirwe-e naJesu Kristo.\n";


        //Style the hymn Font Format
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        //Style Title
        StyleSpan bold;
        bold = new StyleSpan(Typeface.BOLD);
        // Title count: "927. " 5 + "Tenzi " 6 + "Imi " 4 + "Rumbidzwai" 10 = 25, so bold ends at
        // 25.
        ssb.setSpan(bold, 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Style Author
        StyleSpan italic;
        italic = new StyleSpan(Typeface.ITALIC);
        // The separator " – " holds indices 25 to 27, so the author "N. Muchenu" (10 chars) runs
        // 28 to 38.
        ssb.setSpan(italic, 28,38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Enlarge Title and Author
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Covers 0 to 38 so the first line is uniformly larger. It is set separately from the bold
        // and italic spans because a StyleSpan does not change size.
        ssb.setSpan(relativeSizeSpan, 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Style Verses Header
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 475,487, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Style Chorus as Italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 1048,1297, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The header range 475 to 487 and the chorus range 1048 to 1297 are fixed positions in the
        // text above. This hymn has five verses and two chorus parts, so any wording change moves
        // them.
        lyricsContainer.setText(ssb);

        // The long text needs in-view scrolling, or the lines past the visible height could not be
        // reached.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());


        //Register Context Menu For Hymn Lyrics Container
        registerForContextMenu(lyricsContainer);

        // The returned view is the one stored in the field, so later appearance calls act on what
        // is on screen.
        return view ;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Menu entries are shared with the other hymn pages through the floating_context_menu
        // resource.
        inflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only copy_hymn and share_hymn are handled here, each returning true; both pass the
        // unstyled hymnLyrics.
        if(item.getItemId() == R.id.copy_hymn){
            //Execute Copy Hymn Logic
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            //Execute Share Hymn Logic
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Returns the superclass result for ids this fragment does not own.
        return super.onContextItemSelected(item);
    }

    /**
     * Changes reach here only while registered, from onResume until onPause. The helper gets the
     * changed key and the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        //Change Hymn Page Appearance when SharedPref changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, prefs, key);
    }

    @Override
    public void onResume() {
        // Registers first, then the restore call below reapplies the stored settings to the view,
        // which may predate settings changed while paused.
        super.onResume();
        //Register Preference Change Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //Restore Screen appearance Values from shared pref
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Must mirror onResume; a paused fragment with a live listener would still receive
        // preference changes.
        super.onPause();
        //Unregister Preference Change Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
