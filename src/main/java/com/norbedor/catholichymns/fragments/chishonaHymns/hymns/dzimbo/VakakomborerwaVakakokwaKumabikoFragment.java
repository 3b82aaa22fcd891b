/*
 * Shows hymn 1064 as styled, scrollable text and offers copy and share actions from a long-press
 * menu. onCreateView builds the lyrics, keeps the plain string in hymnLyrics and the inflated root
 * in view, then styles a SpannableStringBuilder copy by fixed character offsets. While the
 * fragment is resumed it listens to the default SharedPreferences and hands each change, together
 * with view, to ScreenAppearanceHelper. onResume also reapplies the saved appearance, relying on
 * view having been set by onCreateView.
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

public class VakakomborerwaVakakokwaKumabikoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so that preference callbacks in later lifecycle stages can
     * restyle the same page.
     */
    private View view;

    /**
     * Plain lyric text without spans; the copy and share actions send this string, so the bold,
     * italic and size styling never reaches the clipboard or share target.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tvHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below indexes into this exact string, so adding or removing even one
        // character before a styled section shifts what gets bold, italic or enlarged.
        hymnLyrics = "1064. Vakakomborerwa Vakakokwa Kumabiko – K. Tavonga\n\n" +
                "Part 1:\n\n" +

                "M: Vakakomborerwa vakakokwa kumabiko\n\n" +
                "" +
                "V: S/A: Kumabiko-o omuchato – kumabiko-o \n" +
                "omuchato, vakakomborerwa vakakokwa-a \n" +
                "kumabiko omuchato wehwayana\n\n" +
                "T: Omuchato wehwayana kumabiko omuchato –" +
                " \nvakakomborerwa havo-o kumabiko wehwayana\n\n" +
                "" +
                "B: Omuchato – wehwayana – omuchato – wehwayana, " +
                "\nvakakomborerwa havo-o vakakokwa-a kumabiko \n" +
                "omuchato hwehwayana\n\n" +

                "Madetembo:\n\n" +

                "1. Mweya wangu – nenyama yangu – zvinodana-ha " +
                "\nkuna Mwari mupenyu – havo vakakokwa kumabiko" +
                "\n\n2. Musha wangu – idara renyu rinoera Mambo wangu "
                + "\n– naMwari wangu – havo vakakokwa kumabiko\n\n" +

                "Part 2:\n\n" +

                "Madetembo:\n\n" +

                "1. Vakakomborerwa vanogara mumba menyu\n\n" +
                "2. Vanogara vachikurumbidzai – vanogara " +
                "\nvachikurumbidzai\n\n" +
                "3. Vakaropafadzwa vanhu vanorubatsiro rwenyu" +
                "\n\n" +
                "4. Kana vachizvigadzirira rwendo rwavo\n" +
                "\n" +
                "5. Vanofamba nesimba-a vanofamba nesimba " +
                "\nvanosvika pamberi pa-Mwari\n\n" +
                "Chorus:\n\n" +
                "B: Kana vachipfuura – kana vachipfuura-ha " +
                "\nvanoriita nzvimbo ina matsime \n\n" +
                "S/A: --- Nomubani rakaoma – vanoriita " +
                "\nnzvimbo ina matsime\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Title in bold, the rest of the heading and marked sections in italics
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are end-exclusive: the title "1064. Vakakomborerwa Vakakokwa Kumabiko" fills 0
        // to 38, " – " fills 39 to 41, so 42..52 is exactly the 10-character "K. Tavonga".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 42, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole heading line, title and author, stopping at 52, the first of the two
        // newlines after it.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 53, the second newline, and runs 8 characters to take in "Part 1:".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 53, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These later ranges are fixed positions deeper in the lyrics and must be recounted
        // whenever the text above them changes.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 408, 420, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 606, 626, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 882, 1025, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The TextView gets the styled copy, while hymnLyrics stays the unstyled source used by
        // the menu actions.
        tvHymn.setText(spannableStringBuilder);

        // Lets the TextView scroll its own content by touch, since the lyrics can be longer than
        // the screen.
        tvHymn.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(tvHymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the copy and share items from floating_context_menu to the menu the framework
        // passes in.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    /**
     * Matches the two floating-menu items by id; returning true marks the selection as consumed,
     * and any other id falls through to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Passes the changed key on so ScreenAppearanceHelper can decide what to change on view; this
     * runs only between onResume and onPause, where the listener is registered.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairing this with the unregister in onPause ties listening to the resumed state, so
        // edits made while another screen is in front are not delivered here.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on every return, which covers settings changed while this
        // fragment was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume; without it the preferences would keep calling
        // this fragment after it leaves the screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
