/*
 * Displays a fixed hymn in a scrollable TextView with a long-press menu for copying or sharing the
 * text. onCreateView inflates the layout and marks the title, chorus and closing name with spans
 * at fixed character positions, then registers the TextView for the context menu. The root view
 * and plain lyrics live in fields used by the later callbacks. Listening on the default
 * SharedPreferences runs from onResume to onPause, and each change is passed with the root view to
 * the shared appearance helper.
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

public class SihawukeleBabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreateView; onResume and the preference callback both hand it to the
     * appearance helper.
     */
    private View view;
    /**
     * Plain lyrics for copy and share; no span styling is included in what those actions send.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "479. Sihawukele Baba (232)\n\n" +
                "Chorus: Sihawukele Baba, \n" +
                "siyakhala Baba, \n" +
                "Baba, sicela izulu, izulu, \n" +
                "eliphilisayo Baba wethu. \n" +
                "Size sithokoze Baba, \n" +
                "size sithokoze, \n" +
                "Baba, size sikubonge, \n" +
                "ngesi, ngesihawu sakho, \n" +
                "Baba wethu. \n\n" +
                "1. Thin’abantu, lazo inkomo, \n" +
                "siyakhala, umhlab’u\ufb01le \n" +
                "Sihawukele, Baba wethu, \n" +
                "ngamazolo, aphilisayo. \n\n" +
                "2. Amadlelo, aluhlaza, \n" +
                "siwaphiwa, nguBaba wethu.\n" +
                "UElija, wakhuleka, \n" +
                "waphendulwa, ladum’izulu. \n\n" +
                "3. Izithelo, zalumhlaba, \n" +
                "ziyikudla, kwempilo yethu\n" +
                "Inhliziyo, zethu zonke, \n" +
                "zikhangela, kuwe phezulu.\n\n" +
                "P. Kobeni";

        SpannableStringBuilder hymnNumberAndTitleStyle = new SpannableStringBuilder(hymnLyrics);
        // "479. Sihawukele Baba (232)" is 26 chars, so 0 to 26 bolds exactly the title line.
        hymnNumberAndTitleStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 28, after the blank line, and its nine lines end with "Baba wethu."
        // at 223; 224 also takes in the space after that period, just before the newline.
        hymnNumberAndTitleStyle.setSpan(new StyleSpan(Typeface.ITALIC), 28, 224, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 9 chars are "P. Kobeni", so the closing name is italic regardless of verse
        // length.
        hymnNumberAndTitleStyle.setSpan(new StyleSpan(Typeface.ITALIC), hymnNumberAndTitleStyle.length() - 9, hymnNumberAndTitleStyle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnNumberAndTitleStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(hymnNumberAndTitleStyle);
        // Gives the TextView its own scrolling for the long lyrics.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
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
        // Other items fall back to the default Fragment behaviour.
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
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Called on every resume, after registering, so changes made while paused still take
        // effect.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregistering here keeps the listener from calling requireContext while the fragment is
        // not resumed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
