/*
 * Presents hymn 210 in the common hymn layout as a scrollable TextView with spans for the title,
 * the credit and two italic headings. The TextView is registered for a context menu whose actions
 * copy or share the plain lyrics. Text size and other appearance settings come from
 * ScreenAppearanceHelper. It is called on every resume and, through the preference listener that
 * is active only while resumed, on every settings change.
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

public class KristoAriIyeOgaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view saved in onCreateView for the helper calls in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;
    /**
     * Unformatted lyrics; the offsets in onCreateView count characters in this string, and the
     * menu actions send it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "210. Kristo Ari Iye Oga Mambo – Sr. Lioba Gana (LCBL)\n\n"
                + "M: Kristo ari iye oga \nAri iye oga Mambo\n\n"
                + "V: S/A: Tiri vaKristo noushe hwake \nari iye oga Mambo, vasemi vake \n"
                + "tovarwisira panyasi pechipiyaniso\n\n"
                + "B: --- Noushe hwake ari iye oga \nMambo, vasemi vake tovarwisira \n"
                + "panyasi pechipiyaniso\n\n"
                + "Madetembo:\n\n"
                + "1. Tiri vaKristo mwana waMwari \n"
                + "wakadzifira mhosva dzedu \n\n"
                + "2. Mutemo wake chokwadi chake \n"
                + "zvichabatsira mweya yedu \n\n"
                + "3. Tiri vaKristo tichazoramba \n"
                + "kuitira mumwe Mambo \n\n"
                + "4. Kristo oga Mwari nomunhu \n"
                + "tinopikira mwoyo yedu \n\n"
                + "Chorus:\n\n"
                + "S/A: Kristo wavose Mambo mbiri \n"
                + "yaMwari neyedu. Tinopikira basa \n"
                + "renyu kuteerera titi tafa\n\n"
                + "B: Wavose Mambo --- Mwari neyedu \n"
                + "tinopikira basa rupenyu \n"
                + "kuteerere titi tafa\n";

        SpannableStringBuilder spannableHymn = new SpannableStringBuilder(hymnLyrics);
        //Number and titles
        spannableHymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold 0–29 ends after "Mambo" in "210. Kristo Ari Iye Oga Mambo"; past " – " at 29–31,
        // italic 32–53 covers the credit, including its parenthesised part.
        spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), 32, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3× sizing of the whole first line; 53 is its length.
        spannableHymn.setSpan(new RelativeSizeSpan(1.3f), 0, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Italics
        spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), 287, 299, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic 287–299 begins at the newline before "Madetembo:". This run begins at the newline
        // before "Chorus:" and ends at 703, the full length, so both chorus parts are slanted.
        // Lengthening earlier lines shifts both, and ends past the length throw
        // IndexOutOfBoundsException.
        spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), 522, 703, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableHymn);
        // Needed for the TextView to scroll the long lyric text itself.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view up to onCreateContextMenu for long presses.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu contextMenu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(contextMenu, v, menuInfo);
        // The inflated items supply the ids compared in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids that are not copy or share use the Fragment default, which does not consume them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @Nullable String key) {
        // Forwards each change, with its key, to the helper, along with the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is limited to the resumed period by the matching call in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Brings the view in line with settings that may have changed while this fragment was
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same default preferences as onResume so the right listener registration is
        // removed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
