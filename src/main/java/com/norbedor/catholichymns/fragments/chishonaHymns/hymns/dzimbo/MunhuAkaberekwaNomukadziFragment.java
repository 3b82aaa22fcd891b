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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Shows hymn 469 in a scrolling text view, with copy and share from a long-press menu, and applies
 * appearance settings while visible.
 */
public class MunhuAkaberekwaNomukadziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Used by the appearance helper outside onCreateView.
     */
    private View view;
    /**
     * The unstyled text used for copy and share.
     */
    private String hymnLyrics;

    /**
     * This method sets the lyrics to the hymn, creates a formatted(bold, italics) spannable string out of the hymn lyrics
     * and binds it to the {@link TextView}.
     *
     * @return the inflated layout view holding the {@link TextView} with the hymn's lyrics.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below count every character here, including blank lines. The two "Part" blocks
        // each have their own italic ranges, so any edit must recount the later ones too.
        hymnLyrics = "469. Munhu Akaberekwa Nomukadzi – M. M. Chipato\n\n" +
                "M: Munhu akaberekwa nomukadzi anamazuva \n" +
                "mashoma azere namatambudziko\n\n" +
                "V: All: Anokura seruva anokura seruva ndokusvava \n" +
                "anokura anotizawo somumvuri achibva aparara\n\n" +
                "Part 1:\n\n" +
                "Madetembo:\n\n" +
                "1. Mazuva ake zvaakatarwa mazuva ake zvaakaverengwa\n\n" +
                "2. Nokuwanda kwemwedzi yake zvamunokuziva \n" +
                "zvamakamutemera miganho yaasingakwanisi kudarika\n\n" +
                "Chorus:\n\n" +
                "All: Anokura seruva anokura seruva ndokusvava \n" +
                "anokura anotizawo semumvuri achibva aparara \n\n" +
                "S/A: Munhu anofa\n\n" +
                "Part 2:\n\n" +
                "Madetembo:\n\n" +
                "1. Mweya wake unobuda\n\n" +
                "2. Anoshaiwa simba\n\n" +
                "Chorus:\n\n" +
                "All: Sokupwa kunoita mvura mudziva nokupwa \n" +
                "kunoita rwizi sokukoromoka kunoita gomo \n" +
                "richimwarakatika munhu anovata pasi asingazomukizve\n";

        //The code below bolds the title, italicizes the composer and later sections, and enlarges the heading.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(hymnLyrics);
        // "469. " (5 characters) plus "Munhu Akaberekwa Nomukadzi" (26 characters) gives a bold
        // end of 31.
        strBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips " – " at indices 31 to 33. "M. M. Chipato" is 13 characters, so the italic runs
        // from 34 to 47.
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the heading line, 0 to 47.
        strBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic range 214 to 235, 21 characters wide.
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 214, 235, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic range 381 to 522. Ranges must stay in ascending order within the text and must
        // not pass its end.
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 381, 522, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final range ends at 712. If it ran past the string length, setSpan would throw and
        // the page would fail to open.
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 565, 712, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvLyricsContainer.setText(strBuilder);
        // Required for scrolling text longer than the view.
        tvLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view for the copy and share menu.
        registerForContextMenu(tvLyricsContainer);
        return view;
    }


    /**
     * This method inflates the context menu. (Default Android code for inflating the context menu).
     *
     * @param menu     the menu to be inflated.
     * @param v the View the menu will be shown on.
     * @param menuInfo extra information about the view item the menu will be shown on.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu that provides copy_hymn and share_hymn.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * This method is responsible for handling the user's clicking on a menu item.
     * @param item the menu item clicked.
     * @return whether the click was handled.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for handled items. Others go to super.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * This method is implemented for when user changes screen appearance settings when fragment is in view.
     *
     * @param sharedPreferences                the preferences of the app to be changed.
     * @param key                              the name of the preference to be changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Restyles the layout for one changed preference key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * This method registers for preference changes and restores the hymn page's screen appearance.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registration is limited to the resumed state.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies any appearance changes that were missed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Balances the registration made in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
