/*
 * Shows one fixed Shona hymn with a chorus and five verses. onCreateView inflates the shared
 * dzimbo sande layout, builds the text, bolds and enlarges the title, italicises the chorus by
 * offset, and shows it in a scrollable text view. The plain text is kept for copy and share from a
 * long-press menu. While the page is resumed, default shared preference changes go to
 * ScreenAppearanceHelper with the inflated view, which is also restored on each resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class KoVakuruVeduHavaziveFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Public no-argument constructor the framework uses to recreate the fragment.
     */
    public KoVakuruVeduHavaziveFragment() {
    }

    /**
     * Inflated root; the appearance helper receives it in onResume and on each preference change.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        view = layoutInflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, viewGroup, false);

        TextView headerTextView = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyricsTextView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        headerTextView.setText("D10");

        String headerTitle = "Ko Vakuru Vedu Havazive";
        // Despite its name, headerTitle becomes the whole hymn: the title, then the first verse
        // after a blank line.
        headerTitle += "\n\n" + "Ko vakuru vedu havazive Mwari \n" + "Havazati vanzwe zve zvokutendera \n" + "Vari munjodzi yokurasika \n" + "Uvapindutsire Xaverio";
        // Kept in its own variable so indexOf below can find where the chorus begins; it appears
        // once in the text.
        String chorus = "\n\nChorus:";
        headerTitle += chorus + "\n\n" + "Mwari wakarima Xaverio \n" + "Waida michero tibatsirevo";
        headerTitle += "\n\n" + "Ko musemi wedu haambotiregera \n" + "Siku nesikati anotinyengedza \n" + "Zvinhu zvenhema namanomano \n" + "Umutyisidzire Xaverio";
        headerTitle += "\n\n" + "Ko kuipa kwedu tinotongotadza \n" + "Mazwi nezviito nemazenguriro \n" + "Pfungwa dzenhando dzokuzvikudza \n" + "Utipfidzisire Xaverio";
        headerTitle += "\n\n" + "Kuponeswa kwedu tinosuva denga \n" + "Kuva sine mhaka kuva sine nhamo \n" + "Kuva naMwari namai vedu \n" + "Utinatsisire Xaverio";
        // The last verse ends with a single newline, which closes the text.
        headerTitle += "\n\n" + "Muchengeti wedu ari wavasande \n" + "Zvakarima Mwari zvavane michero \n" + "Denga nderake narini wose \n" + "Timupirisire Xaverio" + "\n";

        hymnLyrics = headerTitle;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        int headerTitleStartIndex = 0;
        // The title "Ko Vakuru Vedu Havazive" is 23 characters, so bold and 1.3x size cover 0 to
        // 23.
        int headerTitleEndIndex = headerTitle.indexOf("\n");

        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                headerTitleStartIndex,
                headerTitleEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan((float) 1.3),
                headerTitleStartIndex,
                headerTitleEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // indexOf gives the first newline of "\n\nChorus:", so adding 1 starts at the second
        // newline. The 60 characters then run through that newline and "Chorus:" (8), the blank
        // line (2), "Mwari wakarima Xaverio \n" (24), "Waida michero tibatsirevo" (25), and the
        // following newline (1). Changing the chorus lines changes that count but not the start.
        int chorusStartIndex = headerTitle.indexOf(chorus) + 1;
        int chorusEndIndex = chorusStartIndex + 60;

        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                chorusStartIndex,
                chorusEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        lyricsTextView.setText(spannableStringBuilder);
        // Lets the lyrics view scroll itself when dragged.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing either view shows the same copy and share menu.
        registerForContextMenu(headerTextView);
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // Copy and share act on the plain string and return true; other ids fall through to the
        // base class.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener exists only from here until onPause, so changes are forwarded while the
        // page is resumed; restore runs on every resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
