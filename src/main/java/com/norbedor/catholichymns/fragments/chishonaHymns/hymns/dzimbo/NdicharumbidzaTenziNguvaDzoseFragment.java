/*
 * Shows hymn 698 with a bold, enlarged title and italic sections, and offers copy or share of the
 * plain text from a long-press menu. onCreateView fills the lyrics TextView and keeps the root
 * view. onResume then subscribes to default shared preference changes and restores the stored
 * appearance on that view. onPause drops the subscription. The lyrics string is the single source
 * both for the styled display and for the text that is copied or shared.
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
 * Implements the preference listener itself, so no separate listener object has to be kept for
 * unregistering.
 */
public class NdicharumbidzaTenziNguvaDzoseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Plain copy of the lyrics, set in onCreateView and read by the context-menu actions. Those
     * actions never see the spans.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept as a field because the preference callbacks need the view that
     * onCreateView built.
     */
    private View view;

    public NdicharumbidzaTenziNguvaDzoseFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The container is passed only for layout parameters. With false the view is not attached
        // here, and the fragment manager attaches it.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // A longer text with two parts. Every setSpan below uses absolute indices into this
        // literal, so inserting or removing even one character before a span shifts it.
        hymnLyrics = "698. Ndicharumbidza Tenzi Nguva Dzose – F. S. Tafuma\n" +
                "\n" +
                "M: S/A: Ndi-cha-rumbidza Tenzi ngu-va dzose\n" +
                "\n" +
                "V: S/A: Ndicharumbidza Tenzi nguva dzose \n" +
                "--- nguva dzose --- ndicharumb-i-dza\n" +
                "rumbidzo yake ichagara iri pamuromo \n" +
                "pangu --- mweya wangu unovimba naTenzi \n" +
                "--- vanotambudzika ngavazvinzwe \n" +
                "ngavazvinzwe-e vagofara. \n" +
                "\n" +
                "B: Ndicharumbidza Tenzi --- ndicharumbidza \n" +
                "--- nguva dzose ---ndichamurumbidza \n" +
                "nguva dzose rumbidzo yake ichagara \n" +
                "pamuromo pangu --- mwe- e-ya wangu \n" +
                "--- unovimba naTenzi vano – tambudzika \n" +
                "ngavazvinzwe ngavazvinzwe vagofara.\n" +
                "\n" +
                "Part 1:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kudzai Tenzi pamwe chete neni \n" +
                "tipururudzire zita rake pamwe chete \n" +
                "\n" +
                "2. Ndakatsvaka Tenzi akandipindura \n" +
                "akandinunura pakutya kwangu kose. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: --- Mweya wangu unovimba naTenzi \n" +
                "--- vanotambudzikaa ngavazvinzwe --- \n" +
                "ngavazvinzwe-e vagofara.\n" +
                "\n" +
                "B: Mwe-e-ya wangu --- unovimba naTenzi \n" +
                "vanotambudzika ngavazvinzwe vagofara\n" +
                "\n" +
                "Part 2:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Meso aTenzi ari pana vakarurama \n" +
                "nenzeve dzake dzinonzwa kuchema kwavo. \n" +
                "\n" +
                "2. Munhu akarurama ane njodzi zhinji \n" +
                "asi Tenzi anomununura pane dzose. \n" +
                "\n" +
                "3. Chakaipa chichauraya akaipa vanovenga \n" +
                "vakarurama vachapihwa mhosva \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Edzai muone-e-he imi muone muone \n" +
                "kuti Tenzi akanaka sei --- akakomborerwa \n" +
                "munhu anotizira kwaari --- anotizira \n" +
                "kwaari vanomutya havana chavanoshaiwa.\n" +
                "\n" +
                "B: Edzai muone-e vatsvene vake --- muone \n" +
                "kuti Tenzi akanaka Tenzi akakomborerwa \n" +
                "munhu anotizira kwaari Tenzi vatsvene \n" +
                "vake-e --- havana chavanoshaiwa\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Uses Typeface.BOLD alone. 0..37 is "698. " (5), "Ndicharumbidza" (14) and " Tenzi Nguva
        // Dzose" (18), the full name without the author.
        StyleSpan boldItalicStyle = new StyleSpan(Typeface.BOLD); // make title bold
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC); // style italic
        ssb.setSpan(boldItalicStyle, 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Characters 37..39 are " – ", so 40..52 is exactly "F. S. Tafuma" (12 chars), ending at
        // the first newline.
        ssb.setSpan(italicStyle, 40, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f); // 30% bigger
        // Enlarges both spans of the title line by 30%, covering 0..52. For example, 14sp becomes
        // 18.2sp.
        ssb.setSpan(sizeSpan, 0, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fresh StyleSpan for every range, because reusing one instance in setSpan would move
        // the earlier range instead of adding a new one.
        StyleSpan italicStyle2 = new StyleSpan(Typeface.ITALIC); // style italic
        // A 20-character range (565 − 545) placed by fixed offsets after the first verse block. To
        // see what it covers, count characters from 0 in hymnLyrics.
        ssb.setSpan(italicStyle2, 545, 565, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicStyle3 = new StyleSpan(Typeface.ITALIC); // style italic
        // A 210-character italic range (920 − 710). Like the others, it depends on the text before
        // index 710 staying unchanged.
        ssb.setSpan(italicStyle3, 710, 920, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicStyle4 = new StyleSpan(Typeface.ITALIC); // style italic
        // The largest italic range, 322 characters (1465 − 1143), toward the end of the second
        // part. Its end offset must not exceed the string's length.
        ssb.setSpan(italicStyle4, 1143, 1465, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTV.setText(ssb);
        // Scrolling is handled inside the TextView, because the two-part text is longer than one
        // screen.
        lyricsTV.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the floating context menu.
        registerForContextMenu(lyricsTV);

        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Uses the activity's inflater to add the copy and share items to the menu being built.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn){
            // Copies the unstyled lyrics field and consumes the event.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn){
            // Passes the same plain string to the share helper and consumes the event.
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        // Items this fragment does not handle fall through to Fragment's default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and preferences to the helper, which restyles the view kept
        // from onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is the app-wide default preferences file, the one whose changes the helper reacts
        // to.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved settings on every resume, so changes made while the fragment was paused
        // still show.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Mirrors onResume: the same preferences and the same listener, so callbacks stop while
        // the fragment is not resumed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
