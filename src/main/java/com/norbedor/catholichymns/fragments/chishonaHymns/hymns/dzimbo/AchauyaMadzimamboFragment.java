/*
 * Shows the lyrics of one hymn in a scrollable TextView. The title, composer and verse heading are
 * styled with spans at fixed character offsets. A long-press context menu copies or shares the
 * plain lyrics. The shared hymn-page appearance is restored in onResume and updated on each
 * preference change while the fragment is resumed.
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

public class AchauyaMadzimamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept so the preference callbacks can restyle the same inflated layout later.
     */
    private View view;
    /**
     * Holds the unstyled text, so copy and share send the lyrics without spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "1. Achauya Madzimambo – M.C. Mazorodze\n\n" +
                "M: Achauya madzimambo. \n\n" +
                "V: S/A: Achauya, madzimambo, \n" +
                "achauya madzimambo, achauya, \n" +
                "nezvipo Alleluya. \n\n" +
                "B: Achauya, madzimambo, \n" +
                "achauya namadzishe, \n" +
                "achauya, Alleluya. \n\n" +
                "Madetembo:\n\n" +
                "1. Madzimambo ose enyika dzose achapfugamira Mambo wedu. \n\n" +
                "2. Ndudzi dzose dzapasi dzichamushandira nomufaro. \n\n" +
                "3. Mumuvigire ndarama ndiye Mambo wedu. \n\n" +
                "4. Mumuvigire zvinonhuwira ndiye Mwari wedu.\n";

        // Every span offset below is a fixed index into hymnLyrics, so any edit to the text before
        // an offset means recounting it.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // set the title bold
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set the composer italic
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set the verses heading italic
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 212, 222, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set the title a little bit bigger
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(spannableStringBuilder);

        // Lets the TextView scroll its own text.
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view for the long-press context menu.
        registerForContextMenu(lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Uses the activity's inflater because the menu is attached to the host activity's context
        // menu.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Returning true marks the item as handled, so the call does not go on to super.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items other than copy and share are left to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Restyles this fragment's view for the changed key only.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restoring here reapplies any preference changes made while the fragment was paused and
        // not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so no callback reaches this fragment while it
        // is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
