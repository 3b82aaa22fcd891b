/*
 * Displays a fixed hymn in the shared layout, with offset-based spans that enlarge and style the
 * title and author and italicize the verse heading. A long press offers copying or sharing the
 * unstyled text. The saved root view is restyled from the default shared preferences on resume and
 * whenever they change before the next pause.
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

public class MbiriYaMwariYapenyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the lyrics without spans for the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Root view retained for the appearance helper outside onCreateView.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsScreen = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "433. Mbiri YaMwari Yapenya \u2013 H. M. Gambiza\n\n" +
                "M: Mbiri yaMwari\n\n" +
                "V: S: Yapenya Alleluya yapenya \n" +
                "pamusoro pedu mbiri yaMwari\n\n" +
                "B: Yapenya-ha mbiri yaMwari yapenya \n" +
                "pamusoro pedu\n\n" +
                "Madetembo:\n\n" +
                "1. Vhenekera Yerusarema nokuti chiedza \n" +
                "chako chakasvika\n\n" +
                "2. Rima rakafukidza nyikaa asi mbiri \n" +
                "yaMwari yakaonekwa pamusoro payo \n\n" +
                "3. Marudzi achauya kuchiedza chakoo \n" +
                "namadzimambo kumbiri yakabudirira \n\n" +
                "4. Mambo achava kwauri chiedza chisingaperi \n" +
                "naMwari wako kunaka kwako \n\n" +
                "5. Zuva rako harichazovirii mwedzi \n" +
                "wako haungatapudzwi\n\n" +
                "6. Nokuti Mambo achava kwauri chiedza \n" +
                "chisingaperii naMwari wako kunaka kwako\n";

        // "433. Mbiri YaMwari Yapenya" fills 0 to 25, the dash is at 27, and "H. M. Gambiza" fills
        // 29 to 41. That yields bold 0 to 26, italic 29 to 42, and size 0 to 42, with 42 being the
        // first newline.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//number and song title
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 29, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//author
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicizes the "Madetembo:" heading, which by count begins at 175 after the opening,
        // tenor and bass lines.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 174, 186, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsScreen.setText(spannableString);
        lyricsScreen.setMovementMethod(new ScrollingMovementMethod());
        // Registration makes long presses on the lyrics call onCreateContextMenu.
        registerForContextMenu(lyricsScreen);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Adds the copy and share entries that onContextItemSelected checks by id.
        inflater.inflate(R.menu.floating_context_menu, menu);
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
        // Ids other than copy_hymn and share_hymn are passed on unhandled to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @Nullable String key) {
        // Reached only while resumed, because the listener exists only between onResume and
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies current settings before the user sees the page, including any changed while
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks once the page leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
