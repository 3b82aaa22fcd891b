/*
 * Shows one hymn as bold-titled, scrollable text and lets the reader copy or share it from a
 * long-press menu. onCreateView fills both fields, styles a spanned copy of the lyrics and
 * registers the text view for that menu. The menu then passes the plain string to Common. Between
 * onResume and onPause the fragment listens to the default SharedPreferences and hands each
 * changed key, with the inflated view, to ScreenAppearanceHelper.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Objects;

public class NgiyakubongaNkosi2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, kept for ScreenAppearanceHelper; it is set only in onCreateView, which the
     * lifecycle runs before onResume.
     */
    private View view;
    /**
     * Plain lyrics; copy and share send this string, so the bold and italic spans never leave the
     * screen.
     */
    private String hymnLyrics;

    public NgiyakubongaNkosi2Fragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The hard-coded span offsets below count characters of this exact text, trailing spaces
        // included, so any edit here can shift what gets styled.
        hymnLyrics = "452. Ngiyakubonga Nkosi (620)\n" +
                "\n" +
                "Chorus: Nkosi yami Nkulunkulu wami,\n" +
                "ngiyakubonga Nkosi, \n" +
                "Nkulunkulu wami.  (2x) \n" +
                "\n" +
                "1. Dumisan’iNkosi lina zizwe zonke, \n" +
                "lidumise kuze kube nininini. \n" +
                "\n" +
                "2. Bonganini iNkosi ngoba ilungile, \n" +
                "ngothando lway’olungapheliyo. \n" +
                "\n" +
                "3. UNkulunkulu uliDwala lami, \n" +
                "UNkulunkulu ungamandla ami. \n" +
                "\n" +
                "4. Khulula Nkosi inhliziyo yami, \n" +
                "ungikhuphe ezinhluphekweni. \n" +
                "\n" +
                "A. Mkhwananzi";

        // Traced offsets: the title '452. Ngiyakubonga Nkosi (620)' is 29 characters, so 0 to 29
        // bolds and enlarges only it. The chorus begins at 31, after the title's newline and a
        // blank line, and its lines of 36, 21 and 24 characters end it at 112. The last 13
        // characters are exactly the closing line.
        SpannableStringBuilder hymnLyricsSpannableString = new SpannableStringBuilder(hymnLyrics);

        /*set text style*/
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /*chorus text style*/
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 31,112, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /*composer span style*/
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), hymnLyricsSpannableString.length() - 13, hymnLyricsSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /*set relative text size*/
        hymnLyricsSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /*set lyrics text*/
        hymnLyricsTextView.setText(hymnLyricsSpannableString);

        /*Make the lyrics scrollable*/
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this a long press does nothing, and neither menu callback below is ever reached.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = Objects.requireNonNull(requireActivity()).getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true for a handled copy or share item; any other item goes to Fragment's default,
     * which returns false.
     */
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening only while resumed means requireContext in the listener runs while the
        // fragment is attached; onPause removes this same instance.
        preferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
