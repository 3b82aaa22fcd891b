/*
 * Shows hymn 312, the second hymn of this title, as scrollable styled text with a long-press menu
 * for copying or sharing. onCreateView builds hymnLyrics and hands the TextView a
 * SpannableStringBuilder copy whose spans sit at fixed character offsets. It enlarges and styles
 * the heading line and italicises two later ranges. The view and lyric fields link onCreateView to
 * the context-menu and preference callbacks. The listener on the default SharedPreferences is
 * added in onResume and removed in onPause, and onResume also restores the saved appearance, so
 * each visit starts from the stored settings.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 *312. Mambo Mwari Ngaarumbidzwe
 */
public class MamboMwariNgaarumbidzwe2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set once per view creation; the appearance helper calls in onResume and
     * onSharedPreferenceChanged operate on it.
     */
    private View view;
    /**
     * Kept unstyled because Common's copy and share methods receive it directly.
     */
    private String hymnLyrics;

    public MamboMwariNgaarumbidzwe2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating without attaching leaves the framework to insert the returned root into the
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // 312. Mambo Mwari Ngaarumbidzwe
        hymnLyrics = "312. Mambo Mwari Ngaarumbidzwe \u2013 Br. J. D. Musambasi\n\n"+

                "M: Mambo Mwari ngarumbidzwe\n\n" +

                "V: S/A: Nokuti wakashanyira vanhu\n" +
                "vake Mambo Mwari ngaarumbidzwe\n\n" +

                "B: --- Wakashanyira vanhu vake\n" +
                "kuzovanunura Mwari ngaarumbidzwe\n\n" +

                "Madetembo:\n\n" +

                "1. Wakatimutsira mununuri anesimba\n" +
                "womumba maDavidi muranda wake\n\n" +

                "2. Ndizvo zvaakatitsidzira nemiromo\n" +
                "yavasande vake vechinyakare vaiporofita\n\n" +

                "3. Kutinunura kumhandu dzedu\n" +
                "nomumaoko avose vanotivenga\n\n" +

                "4. Nokunzwirawo madzibaba edu tsitsi\n" +
                "achiyeuka chitenderano chake chinoera\n\n" +

                "Chorus:\n\n" +

                "S/A: Kuti timuitire tisingatyi \n" +
                "muusande nouururami pamberi pake \n" +
                "mazuva edu ose \n\n" +

                "B: Timuitire tisingatyi muusande\n" +
                "nouururami --- pake mazuva edu ose\n";


        //Bold title, italic composer, enlarged heading line
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "312. Mambo Mwari Ngaarumbidzwe" is 30 characters, giving the bold range 0–30. "Br. J.
        // D. Musambasi" is 19 characters starting after " – ", so the italic range is 33–52.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 52 is the first newline, so the 1.3 size covers exactly the heading line.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italicise the verses heading and the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 214, 226, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This range ends at a fixed index near the end of the text. If the lyrics are shortened
        // so that 662 exceeds their length, setSpan throws IndexOutOfBoundsException, and any edit
        // earlier in the text shifts which characters are italic.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 501, 662, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set lyrics to a Text view
        lyricsContainer.setText(spannableStringBuilder);

        // Makes the TextView itself scrollable for lyrics longer than its visible height.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //register context menu...
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy and share items for the long press registered on the lyrics view.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // A handled id returns true; anything else is left to super, whose default is false.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn){
            // Sends the plain lyrics, so the recipient gets no spans.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Restyles the page for the key just changed, without waiting for the next onResume.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Registration comes first; the restore then covers any setting changed while the page was
        // away.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Undoes the onResume registration so that changes made elsewhere do not call into a
        // paused fragment.
        super.onPause();
        //Unregister Preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
