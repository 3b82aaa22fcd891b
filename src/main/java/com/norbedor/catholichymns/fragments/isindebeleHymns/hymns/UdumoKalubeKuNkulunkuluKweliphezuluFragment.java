/*
 * Renders a hymn with a chorus in a scrolling text view, with the title bold and enlarged and the
 * chorus in italics. The lyrics string set in onCreateView serves both the styled display and the
 * copy and share actions. Appearance settings reach the stored root view through
 * ScreenAppearanceHelper, once on each resume and again on every preference change while the page
 * is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class UdumoKalubeKuNkulunkuluKweliphezuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * It is kept for the appearance helper and is null until onCreateView runs.
     */
    private View view;
    /**
     * Plain text is used for copy and share. The spans are applied only to a separate
     * SpannableStringBuilder.
     */
    private String hymnLyrics;

    public UdumoKalubeKuNkulunkuluKweliphezuluFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The container is passed only for layout parameters, because the fragment manager
        // attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title line is 43 characters: '214. ' is 5, 'Udumo ' is 6, 'Kalube ' is 7,
        // 'KuNkulunkulu ' is 13 and 'Kweliphezulu' is 12.
        hymnLyrics = "214. Udumo Kalube KuNkulunkulu Kweliphezulu\n" +
                "\n" +
                "Chorus: Udumo kalube kuNkulunkulu, \n" +
                "kweliphezulu. \n" +
                "\n" +
                "1. Nkosi Nkulunkulu Nkosi yasezulwini, \n" +
                "Nkulunkulu Baba Baba Somandla \n" +
                "siyakubabaza, siyakwazisa. \n" +
                "\n" +
                "2. Siyakuguqela, siyakudumisa, \n" +
                "siyakubonga ngenxa yobukhosi, \n" +
                "yobukhosi. \n" +
                "\n" +
                "3. Nkosi Jesu Kristu Ndodana \n" +
                "ezelwe yodwa, Nkosi Nkulunkulu \n" +
                "Mvana kaNkulunkulu. \n" +
                "Ndodana kaNkulu, \n" +
                "kaNkulunkulu uYise. \n" +
                "\n" +
                "4. Wena osusa izono zomhlaba, \n" +
                "sihawukele, Wena ohlezi kwesokunene \n" +
                "sikaYihlo, \n" +
                "zwana ukukhala kwethu. \n" +
                "\n" +
                "5. Ngoba nguwe, wedwa oNgcwele, \n" +
                "nguwe wedwa oyiNkosi, \n" +
                "nguwe wedwa onguPhezukonke, \n" +
                "wena Jesu Kristu. \n" +
                "\n" +
                "6. Undawonye loMoya oNgcwele, \n" +
                "ebukhosini bukaNkulunkulu uBaba. \n" +
                "Amen.";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The range 0 to 43 ends just before the title's newline, so only the title becomes bold.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 43 is the title's newline and 44 is the blank line, so 'Chorus:' starts at 45. Its
        // first line takes 36 characters including the newline and its second takes 15, so 45 + 36
        // + 15 = 96. Ending at 95 italicises both chorus lines but not the final newline. Any
        // change to the title or chorus text shifts these numbers.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 45, 95, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This covers the same title range as the bold span, enlarging the title 1.3 times.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // This enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(textView);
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
        // Unmatched items fall to the base class, which does not consume them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key together with the root view stored in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Settings changed while paused were not heard by the listener, so they are restored here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This pairs with the registration in onResume, so no changes are applied while the page
        // is in the background.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
