/*
 * Presents one hymn whose title is bold and enlarged and whose single written chorus is italic,
 * inside a TextView that scrolls by itself. The lyric text lives in one field that both feeds the
 * styled display and, unstyled, the copy and share actions from the long-press menu. The root view
 * is stored so that ScreenAppearanceHelper can restyle the page on each resume and, between
 * onResume and onPause, on every change to the default shared preferences.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class OMariyaWakanakaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set by onCreateView; the preference callbacks depend on it being assigned before onResume.
     */
    private View view;
    /**
     * Plain lyrics read later by the context-menu handler.
     */
    private String hymnLyrics;

    public OMariyaWakanakaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView headerView = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyricsContainerView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // The header shows only this label; the title heads the lyrics.
        headerView.setText("D50");

        // Every offset in the spans below counts characters of this exact string.
        hymnLyrics = "O Mariya Wakanaka\n\n" +
                "O Mariya wakanaka\nO Mariya wadikanwa\n" +
                "O Mariya mai vadiwa\nMai musande mai mutsvene \n" +
                "Mai vakudzwa mai vadiwa \nKaziwa Mariya\n\n" +
                "Chorus:\n\nKaziwa Mariya O Mariya mai vedu \nKaziwa mai vedu vakanakisa \n" +
                "Kaziwa Mariya kaziwa Mariya\n\nO Mariya wakapfava\nO Mariya wagarika\n" +
                "O Mariya mai vedu\nMai vangwaru mai vofara \nMai vomunhu mai vaMwari \n" +
                "Kaziwa Mariya\n\nO Mariya wakasimba \nO Mariya washamisa\n" +
                "O Mariya mai vedu\nMai vangwaru mai vofara \nMai vapasi mai vedenga \n" +
                "Kaziwa Mariya\n";

        //Styling the text before adding to the TextView.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "O Mariya Wakanaka" is 1 + 1 + 6 + 1 + 8 = 17 characters, so 0 to 17 styles just the
        // title and not its trailing newlines.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3),
                0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italicize the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                141, 240, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The italic span above covers 141 to 240: the title block of 19 plus first-verse lines of
        // 18 + 19 + 20 + 26 + 25 + 15 characters reaches 142, where "Chorus:" starts, and the
        // three chorus lines end with the newline at 239, so 240 closes the span there. Later
        // verses, including their "Kaziwa Mariya" lines, stay upright.
        lyricsContainerView.setText(spannableStringBuilder);
        // Lets the lyrics scroll within the TextView.
        lyricsContainerView.setMovementMethod(new ScrollingMovementMethod());

        // Registers both views so either opens the floating menu.
        registerForContextMenu(headerView);
        registerForContextMenu(lyricsContainerView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true stops further handling; other ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key with the stored root view while the listener is active.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Settings changed during the pause were missed, so they are reapplied here.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
