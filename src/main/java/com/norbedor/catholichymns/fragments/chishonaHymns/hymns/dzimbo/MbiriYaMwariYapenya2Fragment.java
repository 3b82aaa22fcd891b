/*
 * Shows the hymn text in the common hymn layout with a bold, italic and enlarged title line and
 * italic verse and chorus headings, all placed by fixed char offsets. The field holding the plain
 * text feeds the long-press copy and share actions. The saved root view lets the appearance helper
 * reapply user settings on resume and on each preference change until pause.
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

public class MbiriYaMwariYapenya2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept unstyled so copying and sharing send the bare lyrics.
     */
    private String hymnLyrics;
    /**
     * Root view saved for the appearance helper calls made outside onCreateView.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsScreen = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The spans below depend on this exact text; changing any char shifts every offset after
        // it.
        hymnLyrics = "434. Mbiri YaMwari Yapenya \u2013 R. Ronganai\n\n" +
                "M: Mbiri yaMwari yapenya\n\n" +
                "V: All: Mbirii yaMwari yapenya pamusoro pedu-u \n" +
                "Alleluyaa yapenya yaapenya mbiri yaMwari \n" +
                "yapenya pamusoro pedu\n\n" +
                "Madetembo:\n\n" +
                "1. Vhenekera Yerusarema nokuti chiedza \n" +
                "chako chakasvika\n\n" +
                "2. Rima rakafukidza nyikaa asi mbiri \n" +
                "yaMwari yakaonekwa pamusoro payo \n\n" +
                "3. Marudzi achauya kuchiedza chakoo \n" +
                "namadzimambo kumbiri yakabudirira \n\n" +
                "4. Mambo achava kwauri chiedza chisingaperii \n" +
                "naMwari wako kunaka kwako \n\n" +
                "5. Zuva rako harichazovirii mwedzi \n" +
                "wako haungatapudzwi\n\n" +
                "Chorus:\n\n" +
                "All: Nokuti Mambo achava chiedza chako \n" +
                "chisingaperi mazuva okuchema kwako achaguma\n";

        // The title "434. Mbiri YaMwari Yapenya" is 26 chars, so bold ends at 26. The dash is at
        // 27 and "R. Ronganai" fills 29 to 39, so the italic span and the 1.3 size span end at 40,
        // the first newline.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//number and song title
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 29, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//author
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic over about 12 chars near the "Madetembo:" heading; the count includes the 10-char
        // heading itself.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 180, 192, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicizes from around the "Chorus:" heading through the two chorus lines at the end of
        // the text.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 527, 620, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsScreen.setText(spannableString);
        lyricsScreen.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyricsScreen);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu comes from the host activity's inflater and is filled from the shared floating
        // menu resource.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies hymnLyrics rather than the styled builder, so no formatting reaches the
            // clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @Nullable String key) {
        // Called by the preferences only between onResume and onPause, when the listener is
        // registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering first means any change made after this point triggers
        // onSharedPreferenceChanged as well.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume; without it, callbacks would continue while the
        // page is hidden.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
