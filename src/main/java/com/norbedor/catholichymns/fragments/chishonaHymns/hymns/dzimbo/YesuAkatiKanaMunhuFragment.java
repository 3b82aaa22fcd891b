/*
 * Shows one Shona hymn as styled, scrollable text and lets the reader copy or share the plain
 * lyrics from a long-press menu. onCreateView inflates the shared hymn layout, builds the lyrics
 * string, lays bold, italic and size spans over fixed character ranges, and hands the result to
 * the TextView. While the fragment is resumed it listens to the default SharedPreferences, so
 * ScreenAppearanceHelper can restyle the page when a setting changes. onResume also reapplies the
 * saved appearance, and onPause stops listening.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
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

public class YesuAkatiKanaMunhuFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. It is kept so the preference callback and onResume can restyle
     * the page after onCreateView has returned.
     */
    private View view;
    /**
     * Plain lyrics with no spans. The copy and share actions pass this string, not the styled
     * builder.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count UTF-16 chars in this exact string, so any edit before or
        // inside a styled range shifts what that range covers.
        hymnLyrics = "1125. Yesu Akati Kana Munhu – A. B. Mutendi\n" +
                "\n" +
                "M: Yesu akati\n" +
                "\n" +
                "V: S/A: Kana munhu \n" +
                "achirasikirwa nomweya \n" +
                "wake zvinomubatsireiko \n" +
                "kuwanawo-o zvose zvapanyika\n" +
                "\n" +
                "B: Munhu achirasikirwa \n" +
                "nomweya wake zvinomubatsireiko \n" +
                "--- zvose panyika\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Chinyoraiwo kwazvo mumweya \n" +
                "– mumwoyo nemumifungo Anna... \n" +
                "\n" +
                "2. Mashoko awa makuru isu \n" +
                "taungana pano namadzimai \n" +
                "ose Anna... \n" +
                "\n" +
                "3. Madzimai ose ane shungu \n" +
                "nevavariro yokutevera \n" +
                "makwara enyu Anna... \n" +
                "\n" +
                "4. Titsvage zvingabatsire \n" +
                "kusvika kumusha wenyu \n" +
                "kudenga Anna....\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "M: S: Anna Musande \n" +
                "ambuya vamuponesi\n" +
                "\n" +
                "B: Tipeiwo kugona kutsvaka \n" +
                "zvingatibatsira nehama dzedu.\n" +
                "Komboreraiwo kusangana \n" +
                "kwedu nokunamata kwedu\n" +
                "\n" +
                "A: Tipeiwo kugona kutsvaka \n" +
                "zvingatibatsira mumhuri \n" +
                "dzedu nehama dzedu. \n" +
                "Komboreraiwo kusangana \n" +
                "kwedu nokunamata kwedu\n";


        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // Bold covers the number and the title. "1125. " is 6 chars and "Yesu Akati Kana Munhu" is
        // 21, so the range ends at index 27.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips the space, en dash and space at 27–29 (the dash is a single char) and italicises
        // the 13-char credit "A. B. Mutendi", from 30 to 43.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 30, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole first line to 1.3 times the TextView's size, on top of the bold and
        // italic spans. The end of 43 stops just before the newline. Spanned and Spannable name
        // the same flag constant here.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A 12-char italic run further into the text. Every end offset must stay within
        // hymnLyrics.length(), or setSpan throws.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 230, 242, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A 275-char italic range that runs toward the end of the lyrics.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 514, 789, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(str);
        // Lets the TextView scroll its own text without any ScrollView around it.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from floating_context_menu. Its copy_hymn and share_hymn ids are the ones
        // matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the choice. Any other id falls through to the superclass, which
        // by default reports it as unhandled.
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
        // Runs only while the listener is registered, between onResume and onPause. By then
        // onCreateView has set view and the fragment is attached, so requireContext succeeds.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before the restore call means a change made right after resuming is still
        // applied. The restore then catches any settings that changed while the fragment was
        // paused and not listening.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restore the hymn page appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops the callback, and its requireContext call, from running while
        // the fragment is paused or detached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
