/*
 * Presents one Shona hymn as a page of formatted, scrollable text, with copy and share on long
 * press. onCreateView builds the lyrics, styles the header and the Madetembo label at fixed
 * character offsets, and saves the root view and the plain lyrics in fields. Later callbacks
 * depend on those fields: the menu handlers send the lyrics to Common, and between onResume and
 * onPause preference changes reach ScreenAppearanceHelper with the saved view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

public class MuponesiWanguYesuKristoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Written once in onCreateView and read by the copy and share actions, which therefore get
     * text without spans.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The lyrics view must exist in fragment_hymns_layout under this id, or the setText call
        // below fails on null.
        @SuppressLint("WrongViewCast") TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // This hymn has no response or chorus block, so only the header and Madetembo spans are
        // set, all counted against this exact text.
        hymnLyrics = "483. Muponesi Wangu Yesu Kristo – D. N. Marufu\n\n" +
                "M: Muponesi wangu Yesu Kristo\n\n" +
                "V: All: Mabvisa matadzo angu – mwoyo \n" +
                "wangu wafara – rudo rwenyu kwandiri \n" +
                "rukuru handidi kukutadzirai pakare\n\n" +
                "Madetembo:\n\n" +
                "1. Baba vokudenga zvino munofadzwa neni \n" +
                "nokutii ndacheneswa\n\n" +
                "2. Hamuchaoni chinhu chakaipa mandiri \n" +
                "makatumira pasi mwanakomana wenyu Yesu\n\n" +
                "3. Nhasizve ndinoda kutenda rudo rwenyu \n" +
                "mundichengete mundiperekedze \n\n" +
                "4. Amai Maria batai ruoko rwangu \n" +
                "ndifambe zvakanaka pamwe chete nemi\n";
        SpannableStringBuilder textFormattedHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // 0 to 31 spans "483. " (5 characters) and four words with three spaces (26); the end
        // index is exclusive.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Bold for H1 heading
        // 34 sits just past the spaced dash at 31 to 33, and the 12 characters to 46 finish the
        // first line.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 34, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Italic for sub-heading
        // Enlarges the whole header range 0 to 46 on top of the bold and italic spans.
        textFormattedHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Heading is 1.3 times larger than the rest of desc

        // Twelve characters from 188. Any text edit before this point moves the range, and an end
        // beyond the string length makes setSpan throw.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 188, 200, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Italic for Madetembo heading

        hymnLyricsTextView.setText(textFormattedHymnLyrics);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics into the long-press menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);


        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (id == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The helper receives the changed key along with the stored view, which is set by now
        // because the listener is only registered in onResume, after onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPref.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregistered on every pause so changes are not delivered to a page that is not in front.
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);

    }
}
