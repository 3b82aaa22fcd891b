/*
 * Shows one hymn as a scrollable, partly styled text page that follows the app's appearance
 * preferences. onCreateView inflates the shared hymn layout, styles a copy of the lyrics with
 * spans, and keeps the plain string for the copy and share menu actions. The inflated root is kept
 * too, because onResume and the preference callback hand it to ScreenAppearanceHelper. The
 * listener is registered in onResume and removed in onPause, so changes reach the page only while
 * it is resumed.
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

public class SiyakudumisaJesuKristuFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Plain lyrics without spans; copy and share send this string, so the bold and italic styling
     * never goes with it.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, null until onCreateView runs; the appearance helper calls read
     * it later.
     */
    private View view;

    public SiyakudumisaJesuKristuFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyrics_container =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        hymnLyrics = "148. Siyakudumisa Jesu Kristu\n" +
                "\n" +
                "Chorus: Siyakudumisa, \n" +
                "Jesu Kristu siyakudumisa, \n" +
                "siyakudumisa, \n" +
                "nguwe oyiNkosi yodumo.\n" +
                "\n" +
                "1. Nikani iNkosi lina sapho lwabantu, \n" +
                "nikani iNkosi indumiso lamandla. \n" +
                "\n" +
                "2. Nkosi ephethe ubukhosi bonke, \n" +
                "Nkosi yamandla onke. \n" +
                "\n" +
                "3. Nkosi edlula ukuduma kwamanzi \n" +
                "amanengi, \n" +
                "lamanzi alamandla olwandle.\n" +
                "\n" +
                "K. M. Tshaba";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Bold ends at 29, exactly the title: 5 chars for "148. ", 12 for "Siyakudumisa", 4 for
        // "Jesu", 6 for "Kristu" and two spaces make 29, leaving the newline out; retyping the
        // title means recounting this end and the size span's.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic starts at 31, past the title newline and the blank line; the four chorus lines of
        // 23, 27, 15 and 23 chars end at 119, so 120 also takes the blank line before verse 1.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 31, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted back from the end so lyric edits above do not shift it; the closing credit line
        // is 12 characters.
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length()-12, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics_container.setText(str);

        lyrics_container.setMovementMethod(new ScrollingMovementMethod());

        // Register for Context Menu
        registerForContextMenu( lyrics_container );

        return view;
    }

    @Override
    public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate( R.menu.floating_context_menu, menu );
    }

    @Override
    public boolean onContextItemSelected( MenuItem item ) {

        if ( item.getItemId() == R.id.copy_hymn ) {
            // Copy Hymn to ClipBoard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if( item.getItemId() == R.id.share_hymn ) {
            // Share Hymn
            Common.shareHymn( requireContext(), hymnLyrics );
            return true;
        } else {
            return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused were not heard, so the saved look is applied again on every
        // resume; view is set by then since onCreateView runs first.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
