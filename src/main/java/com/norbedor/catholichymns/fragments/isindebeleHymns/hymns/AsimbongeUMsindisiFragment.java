/*
 * Displays one hymn's lyrics in a scrollable text view with an enlarged bold title, and lets a
 * long press copy or share the plain text. onCreateView fills the text view and stores the root
 * view. onResume reapplies the stored appearance settings to that root and starts listening for
 * preference changes, and onPause stops listening. Between those two calls, each change is
 * forwarded with its key to the appearance helper.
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

public class AsimbongeUMsindisiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView. The appearance helper restyles it in onResume and whenever a
     * preference changes.
     */
    private View view;
    /**
     * The unformatted text, which is what copy and share receive, so it must match what the text
     * view shows.
     */
    private String hymnLyrics;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "341. Asimbonge UMsindisi (152)\n\n1. Asimbonge uMsindisi, \nonguMondli loMfundisi, \nloMelus’omuhle wethu. \nAsimbonge, simdumise, \nngokwamandla ethu onke; \nufanel’ukudunyiswa. \n\n2. Nans’isinkwa sokuphila, \nesivela ezulwini, \nesizophilisa thina. \nLesiSinkwa sezithunywa, \nakusiphe sona Nkosi, \nsizwe ubumnandi baso. \n\n3. Nant’iGazi loMsindisi, \nlingumthombo wokulunga \nliyesul’izono zethu. \nJesu akusigezise,\nngalo leliGazi lakho, \nkhona sizakuba mhlophe.\n\n4. E! Melusi weth’omuhle, \nakusondle thin’abakho,\nusilondoloze kuhle. \nUbe lathi ekufeni; \nakusise ezulwini, \nsithokoze kanye lawe.";
        SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // The end offset 30 covers exactly "341. Asimbonge UMsindisi (152)" (4 + 1 + 9 + 1 + 9 + 1
        // + 5), so the bold ends at the first newline. Any change to the title needs this number
        // recounted.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size span shares the 0 to 30 range, so it grows the title to 1.3 times while the
        // verses keep their size.
        spannableHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableHymnLyrics);
        // Gives the text view its own touch scrolling for lyrics longer than the screen.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Connects a long press on the lyrics to onCreateContextMenu below.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu comes from the activity's inflater. The ids handled in onContextItemSelected
        // must exist in this resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items other than copy and share are left to the superclass, which does not handle them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause, so the listener is only attached while the
        // fragment is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs after the listener is attached, so changes made while the listener was off are
        // still reflected.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
