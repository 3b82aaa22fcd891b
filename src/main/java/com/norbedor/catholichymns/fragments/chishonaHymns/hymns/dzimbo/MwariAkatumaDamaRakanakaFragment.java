/*
 * Renders one Chishona hymn as scrollable styled text and lets the user copy or share it from a
 * long-press menu. In onCreateView the lyrics are built into a SpannableStringBuilder with bold,
 * italic and size spans at fixed offsets, then set on the layout's TextView. Display settings are
 * followed through the default SharedPreferences. The stored appearance is restored on every
 * resume, and between onResume and onPause each change is passed, with the inflated view, to
 * ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

import android.content.SharedPreferences;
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

public class MwariAkatumaDamaRakanakaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the inflated layout so that later appearance updates can reach it.
     */
    private View view;
    /**
     * Unstyled lyrics, used as the span base and as the payload for copy and share.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView chishonaHymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span indices below are tied to this literal character by character. A new word or
        // line anywhere before a span shifts it, and an end past the length makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyrics = "523. Mwari Akatuma Dama Rakanaka – R. M. Samples\n" +
                "\n" +
                "M: Mwari akatuma dama rakanaka\n" +
                "\n" +
                "V: All: Rorugare dama rakanaka, \n" +
                "kana monzwa inzwi rake musazoomesa mwoyo yenyu, \n" +
                "musazowomesa mwoyo yenyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndipindureiwo kana ndichidana kwamuri \n" +
                "Mwari mururamisi wangu \n" +
                "\n" +
                "2. Ndakati ndamanikidzwa makandidzivirira\n" +
                "\n" +
                "3. Mwari ndiitireiwo tsitsi nokunzwa munamato wangu\n" +
                "\n" +
                "4. Nhai vanhu mwoyo yenyu ichaomarara kusvikira rini \n" +
                "muchada zvisina maturo nokukwasha zvenhema kudzamara rini\n";
        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        StyleSpan b1 = new StyleSpan(BOLD);  // bold
        StyleSpan b2 = new StyleSpan(ITALIC);  // italic
        // 0–32 covers "523. Mwari Akatuma Dama Rakanaka" (5 + 6 + 8 + 5 + 8 characters). 35–48
        // skips " – " and covers the 13-character composer name.
        text.setSpan(b1, 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(b2, 35, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3× span ends at 48, just before the first newline, so only the heading line is
        // enlarged.
        text.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set size
        // A fixed italic range later in the text, valid only while the preceding text keeps its
        // exact length.
        text.setSpan(new StyleSpan(ITALIC), 189, 201, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chishonaHymnTextView.setText(text);
        // Lets the lyrics scroll within the TextView itself.
        chishonaHymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(chishonaHymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's MenuInflater; this fails with IllegalStateException if the fragment
        // has no activity.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both branches hand over the plain string and return true, marking the selection as
        // handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item goes to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener is live only while resumed, so requireContext and view are ready when this
        // runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balanced by the unregister in onPause. Registering again on each resume does not add
        // duplicates, because the listener is removed in between.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applies the saved appearance every time the page comes back, since changes made while
        // paused were not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops preference callbacks before the fragment may lose its context.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
