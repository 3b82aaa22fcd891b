/*
 * Presents one hymn's lyrics in a fragment with bold, italic and enlarged runs, and offers copy
 * and share actions on long-press. onCreateView builds the styled text and stores the plain lyrics
 * and the root view. The context-menu callbacks use the stored lyrics. While resumed, the fragment
 * listens for preference changes and forwards them with the stored view to ScreenAppearanceHelper.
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

public class MariaWakakwidzwaKudengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics used for copy and share; assigned only in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Inflated root view, reused by onResume and the preference callback after creation.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView layout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below count characters in this exact string, so any edit to it shifts them.
        hymnLyrics = "417. Maria Wakakwidzwa Kudenga – R. T. Olsen\n\nM: Mariaa wakakwidzwa kudenga\n\nV: S/A: Tiiri venyu hosi mai amai Mariya-a \nma-a-kanaka munopfava amai Mariya-a\nChifarai Seerafimu, chiimbai Keerubhimu-u.\nKwazisai Mariya-a Aave-e, Aave-e, \nAave-e Maariya-a \n\nB: --- Serafimu-u --- Kerubhimu-u Kwazisai\nMaariya-a --- Aave --- Ave-e Aave-e Maariya-a\n\nMadetembo:\n\n1. Munoogara mune ngoonii mune ngonii, \namai Maria-a \n\n2. Munyaradze mwooyo yoose mwoyo yosee, \namai Maria-a \n\n3. Mureverere vaana veenyuu vana venyuu, \namai Maria-a \n\n4. Vagoona Kristo Yeesuu, amai Maria-a\n\nChorus:\n\nB: --- Tiri venyu hu-u --- amai \nMaria-a --- makanaka ha --- amai Maria-a\n";
        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // 0–30 covers "417." (4), " Maria" (to 10), " Wakakwidzwa" (to 22) and " Kudenga" (to 30).
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, dash and space at 30–32, the 11-character credit runs from 33 to 44.
        text.setSpan(new StyleSpan(Typeface.ITALIC), 33, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales title and credit alike to 1.3 times the text size.
        text.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two later italic runs at hard-coded positions; a changed lyric line before them moves
        // the styling onto the wrong words.
        text.setSpan(new StyleSpan(Typeface.ITALIC), 342, 354, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.ITALIC), 562, 646, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        layout.setText(text);

        // Scrolling is handled by the TextView itself rather than an enclosing scroll container.
        layout.setMovementMethod(new ScrollingMovementMethod());

        // Long-press on the lyrics triggers onCreateContextMenu below.
        registerForContextMenu(layout);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated on every long-press, since the menu is rebuilt each time it is shown.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Copy and share receive the plain string, so no formatting travels with it.
        if (id == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (id == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items this fragment does not own go to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Invoked once per changed key while registered; the helper decides from the key what to
        // change on the view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listener lifetime matches the resumed state; the unregister in onPause is its
        // counterpart.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Catches appearance changes made while the fragment was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops updates while the page is not in the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
