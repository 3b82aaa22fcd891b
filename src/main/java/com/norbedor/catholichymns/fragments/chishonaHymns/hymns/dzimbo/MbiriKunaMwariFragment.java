/*
 * Shows one fixed hymn in the shared hymn layout and styles its title line with spans before
 * giving it to a scrolling TextView. The plain lyrics are kept so the long-press menu can copy or
 * share them without styling. Appearance follows the default shared preferences: onResume applies
 * the stored settings and starts listening, each later change is applied to the saved root view,
 * and onPause stops listening.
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

public class MbiriKunaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain text set in onCreateView and read by the copy and share actions, so those actions
     * receive no spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * onCreateView has returned.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsScreen = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "430. Mbiri Kuna Mwari \u2013 A. Shamu Maurunge\n\n" +
                "M: Mbiri\n\n" +

                "V: All: Mbiri kuna Mwari kudenga\n\n" +
                "M: Mbiri kuna Mwari\n\n" +
                "V: All: Mbiri kuna Mwari kudenga\n\n" +

                "M: Ngatimurumbidzei\n\n" +
                "V: All: Ngatimurumbidzei tose tose\n\n" +
                "M: Ngatimutendei\n\n" +
                "V: All: Ngatimutendei tose tose\n\n" +

                "M: Denga napasi\n\n" +
                "V: All: Zvizere zvose nembiri yenyu\n\n" +

                "M: Nokuti ndimi moga\n\n" +
                "V: All: Ndimi moga mutsvene-tsvene\n\n" +

                "M: Nokuti ndimi moga\n\n" +
                "V: All: Ndimi moga Mambo wedu\n\n" +

                "M: Nokuti ndimi moga\n\n" +
                "V: All: Ndimi moga mukuru-kuru \n\n" +

                "M: Mbiri yose\n\n" +
                "V: All: Mbiri kuna Mwari kudenga\n";

        // Span offsets are char indices into hymnLyrics, and the en dash counts as one char: "430.
        // Mbiri Kuna Mwari" fills 0 to 20, the dash is at 22, and "A. Shamu Maurunge" fills 24 to
        // 40. Any edit to the first line shifts these numbers.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//number and song title
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 24, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//author
        // Scales the whole first line by 1.3 on top of the bold and italic spans. End 41 is the
        // first newline, so the blank line below stays at normal size.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsScreen.setText(spannableString);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        lyricsScreen.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsScreen);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled; any other id goes to the superclass.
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
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @Nullable String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so callbacks arrive only while the page is
        // resumed. requireContext throws if the fragment is not attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored settings, which covers changes made while this page was paused and
        // not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
