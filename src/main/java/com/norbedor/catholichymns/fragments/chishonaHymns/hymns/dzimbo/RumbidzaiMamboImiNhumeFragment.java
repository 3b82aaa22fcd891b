/*
 * Displays one hymn in a scrollable TextView whose title, credit and Madetembo: heading are styled
 * by character ranges, with a long-press menu to copy or share the plain text. onCreateView sets
 * the two fields that the menu and appearance callbacks depend on. The appearance listener is
 * attached on resume and detached on pause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class RumbidzaiMamboImiNhumeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics, filled in onCreateView and read by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Inflated root, reused by both appearance callbacks.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The spans below count characters in this literal; changing its text shifts every later
        // range.
        hymnLyrics = "884. Rumbidzai Mambo Imi Nhume – D. Sample\n" +
                "\n" +
                "M: Rumbidzai Mambo imi\n" +
                "\n" +
                "V: All: Nhume dzaMwari, rumbidzai Mambo \n" +
                "nhume dzaMwari rumbidzai Mambo imi nhume dzaMwari\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndimi nhare dzine simba munoteerera shoko rake\n" +
                "\n" +
                "2. Rumbidzai imi hondo dzake imi vashumiri vake\n" +
                "\n" +
                "3. Pamberi pechiso chenhume ndinoda kukuimbirai Mwari\n" +
                "\n" +
                "4 .Ndinokupfugamirai nokukudza mumba menyu Mwari\n" +
                "\n" +
                "5. Ravirai henyu munzwe kunaka kwaMwari \n" +
                "akakomborerrwa munhu anovimba naye.\n";
        SpannableStringBuilder hymnLyricsSpannableString = new SpannableStringBuilder(hymnLyrics);
        // 0 to 30 covers "884. " (5 characters) and the 25-character title.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, SPAN_EXCLUSIVE_EXCLUSIVE);
        // The credit after the space, dash and space at 30 to 32 is 9 characters, from 33 to 42.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 33, 42, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the first line except its newline by 30 percent.
        hymnLyricsSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 42, SPAN_EXCLUSIVE_EXCLUSIVE);
        // 158 is the newline ending the second V line, 159 the blank line, and 160 to 169 the
        // Madetembo: heading, all inside this range.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 158, 170, SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTv.setText(hymnLyricsSpannableString);
        // Lets the lyrics scroll inside the TextView itself.
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics to the context menu built below.
        registerForContextMenu(hymnLyricsTv);
        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copies the plain string and stops further dispatch of this item by returning true.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item is left to the base implementation, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while the fragment is resumed, so requireContext and view are usable; the
        // changed key is passed on for the helper to act on.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                registerOnSharedPreferenceChangeListener(this);
        // Preference edits made while paused were missed, so the stored appearance is applied
        // again here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the onResume registration, keeping callbacks off while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(this);
    }
}
