/*
 * Renders a hymn that opens with a chorus as scrollable styled text, with a long-press menu to
 * copy or share it. onCreateView builds the spans from fixed offsets into the lyrics literal. It
 * keeps the view and the plain string in fields for the menu and preference callbacks. The
 * fragment listens to the default SharedPreferences only from onResume to onPause. On each resume
 * it restores the saved page appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class WenaHlanyelaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Set in onCreateView; onResume and the preference callback pass it to ScreenAppearanceHelper,
     * so neither may run before the view exists.
     */
    private View view;
    /**
     * Unstyled copy of the lyrics handed to the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "413. Wena Hlanyela (191)\n\nChorus: Tenor: Wena hlanyela, \nhlanyela ukholo, \nWena hlanyela, \nimihla ngemihla, \nqinisa ababuthakathaka, \nwena obiziweyo. \n\n1. Hlanyela, hlanyela \nthethelela izono \nnjengoKristu, owathethelela \nzonk\u2019izono zomhlaba. \n\n2. Hlanyela, \nzidele ungaziphileli; \nkodwa philela \nuNkulunkulu, \niNkosi elodumo. \n\n3. Hlanyela ithemba, \ninsuku ngensuku,\niNkosi izakuba lawe \nize ikubusise. \n\n4. Hlanyela uthando, \nlomusa, lokubobotheka, \nuzakwamukelwa zinhliziyo zonke, \nzabalungileyo. \n\n5. Hlanyela, hlanyela, \nububele, lobumnandi, \nuzagola imiphefumulo, \nngoMoya oyiNgcwele. \n\n6. Hlanyela, hlanyela, \nuzwelo, lobungane, \nkwabalesizungu, baduduze, \nwena mduduzi wabo. \n\n7. Hlanyela, tshiseka, \nhlanyela ukukhuthala, \nkhuthala ungaze wadinwa, \nuzakuphakanyiswa. \n\n8. Hlanyela, \nthokoza ngezibanga zonke, \nukuze ube ngumthokozisi \nwabo abantu bonke. \n\n9. Hlanyela, hlanyela, \nyehlisa inyembezi, \nukuze abanye bajabule, \nbavume iGama leNkosi. \n\nS. Sibanda";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        //Hymn number and title
        StyleSpan numberAndTitleSpan = new StyleSpan(Typeface.BOLD);
        // "413. " 5 + "Wena " 5 + "Hlanyela " 9 + "(191)" 5 = 24, the full heading line.
        builder.setSpan(numberAndTitleSpan, 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus style
        StyleSpan chorusSpan = new StyleSpan(Typeface.ITALIC);
        // Starts at 26, just after the 24-char heading and the newlines at 24 and 25, so it begins
        // on "Chorus:". End 151 is fixed and must move with any chorus edit.
        builder.setSpan(chorusSpan, 26, 151, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Other italicized text
        StyleSpan otherItalicSpan = new StyleSpan(Typeface.ITALIC);
        // "S. Sibanda" is 10 chars, so length() - 10 lands on its first letter and only the
        // attribution is italic.
        builder.setSpan(otherItalicSpan, builder.length() - 10, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Enlarges the same 24 chars that are bold, making the heading stand out from the verses.
        builder.setSpan(relativeSizeSpan, 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(builder);
        // Needed for the TextView to scroll the nine verses on its own.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //Register a context menu to be shown for the given view.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared menu whose copy and share ids are matched below.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both handled branches return true to end dispatch; unmatched ids go to super.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Fragment's default returns false, leaving the item for other handlers.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reacts to any changed key and lets the helper decide whether it affects the page.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening starts only when the page is resumed, and the restore call that follows
        // applies settings saved while it was not.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //Restore settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops updates while paused; requireContext in the callback would throw if it ran after
        // detaching.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
