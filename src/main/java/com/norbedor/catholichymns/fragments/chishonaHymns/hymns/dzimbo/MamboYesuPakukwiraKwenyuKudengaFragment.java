/*
 * Shows one three-part hymn as styled, scrollable text and offers copy and share of its unstyled
 * lyrics from a long-press menu. onCreateView inflates the shared hymn layout and builds the
 * lyrics string. It places bold, italic and size spans at fixed character ranges and keeps the
 * root view and plain string in fields for later callbacks. The context-menu handlers read the
 * plain string. Preference changes are observed only between onResume and onPause and are
 * forwarded, with the stored root view, to ScreenAppearanceHelper.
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
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * <p>The {@code MamboYesuPakukwiraKwenyuKudengaFragment} class opens view of hymn 392.
 * <b>Mambo Yesu Pakukwira Kwenyu Kudenga</b></p>
 */
public class MamboYesuPakukwiraKwenyuKudengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. It stays null until onCreateView, then the appearance helper
     * calls in onResume and onSharedPreferenceChanged use it.
     */
    private View view;
    /**
     * Plain lyrics used by copy and share, so no styling spans leave the page.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "392. Mambo Yesu Pakukwira Kwenyu Kudenga – F. K. Dzingai\n\nPart 1:\n\n" +
                "M: S/A: Mambo Yesu pakukwira kwenyu kudenga\n\nV: S/A: Yesu Mambo pakukwira kwenyu \n" +
                "kudenga hamu-na ku-siya sangano gu-ruu \n" +
                "ravatenderi-asi makasiya boka dukusa.\n\nB: Mambo Yesu kudenga hamuna ku-si-ya \n" +
                "sangano-asi makasiya boka dukusa.\n\nMadetembo:\n\n" +
                "1. Mambo chikundai utera nousimbe hwedu\n\n" +
                "2. Tionesei mumamisha edu vanhu vanomirira \nmunhu angavasvitse kwamuri \n\n" +
                "3. Asi wose anosimbira zvangu pamberi \npavanhu – nenivo ndichasimbira zvake \n" +
                "pamberi paBaba vangu vari kudenga.\n\n" +
                "Part 2:\n\nS/A: Zadzai matiri shoko renyu rinoti\n\n" +
                "V: S/A: Tinozviona zuva nezuva kuti simba \n" +
                "rekupindusa vamwe rinobva kwamuri.\n" +
                "Vachapinduka chete vanoona fananidzo matiri.\n\n" +
                "B: Tinozviona kuti simba rokupindusa \n" +
                "vamwe rinobva kwamuri – vachapinduka \n" +
                "avo chete fananidzo yenyu matiri\n\n" +
                "Part 3:\n\nMadetembo:\n\n" +
                "1. Nyangwe rakafanokura sei zvaro basa \n" +
                "rokupindusa nyika yose rirege kupe-ra \n\n" +
                "2. Nanhasi munotituma isu-u kundoparidzira \n" +
                "vatsauki nevahedheni rudo rwenyuu \n\n" +
                "3. Itai kuti ti-rege kunyima vamwe \n" +
                "ruponeso rwataka-itirwa nemi.\n\nChorus:\n\nS/A: Vachapinduka chete vanoona fananidzo \n" +
                "yenyu matiri\n\n" +
                "B: Vachapinduka avo chete fananidzo yenyu matiri\n";

        // The spans index directly into hymnLyrics, so any text change before a range moves what
        // it covers. An end beyond the text length makes setSpan throw IndexOutOfBoundsException.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Bold title: "392. Mambo Yesu Pakukwira Kwenyu Kudenga" is 40 characters, indices 0 to
        // 39.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " takes indices 40 to 42, so the 13-character author credit runs from 43 up to 56.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 43, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges title and credit to 1.3 times the text size; it overlaps the two style spans
        // and combines with them.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic "Part 1:" label, which starts right after the two line breaks at 56 and 57.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 58, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the first "Madetembo:" heading with its two preceding line breaks, 12 characters.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 300, 312, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the "Part 2:" label with the line breaks before it.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 539, 548, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One span covers both the "Part 3:" label and the "Madetembo:" heading that follows it.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 822, 844, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the closing Chorus block: its 116 characters run from 1069 to the end of the
        // text.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 1069, 1185, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(ssb);
        // Lets the TextView scroll its own long text.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        FragmentActivity mainActivity = requireActivity();
        MenuInflater menuInflater = mainActivity.getMenuInflater();
        // Supplies the copy_hymn and share_hymn items handled below.
        menuInflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returns true for the two known items to mark them handled; anything else goes to the
        // superclass.
        if (item.getItemId()==R.id.copy_hymn){

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId()==R.id.share_hymn){

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Reached only while registered, after onCreateView has set view; the changed key is
        // forwarded as given.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume(){
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause, so the listener is live only while the page is
        // resumed.
        prefs.registerOnSharedPreferenceChangeListener(this);

        // Preference changes made while paused were not delivered to the listener; this call is
        // the page's other appearance update.
        ScreenAppearanceHelper.restoreHymnPageAppearance(
                requireContext(), view);
    }

    @Override
    public void onPause(){
        super.onPause();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends preference updates as the page leaves the foreground.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
