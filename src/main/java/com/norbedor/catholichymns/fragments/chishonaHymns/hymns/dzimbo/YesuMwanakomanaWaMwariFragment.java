/*
 * Presents hymn 1166, with a styled heading, an italic verses heading and an italic chorus, and
 * supports copy and share from a long-press menu. onCreateView stores the root view and the plain
 * lyrics in fields, then sets a spanned copy on the TextView. The copy and share options read the
 * plain field, and ScreenAppearanceHelper receives the root view. It gets that view on each resume
 * and on every preference change heard between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class YesuMwanakomanaWaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // variables
    private View view;
    /**
     * Plain-text lyrics used for clipboard and share; none of the spans built in onCreateView are
     * carried in this String.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Saved for onResume and onSharedPreferenceChanged, which run after creation and pass this
        // view to ScreenAppearanceHelper.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // find out which lyrics to display
        TextView lyricsTxtView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "1166. Yesu Mwanakomana WaMwari – C. Chawasarira\n\nM: Yesu mwanakomana waMwari, \nYesu --- Yesu\n\nV: All Tinzwireiwo --- \ntinzwireiwo tsitsi\n\nMadetembo:\n\n1. MamboYesu achauya kuzosika \ndenga dzva nenyika yakanaka. \nYesu... \n\n2. Simudzai simba renyu \nYesu muuye kuzotinunura. \nYesu...\n\nChorus:\n\nM: Yesu --- Yesu\n\nAll: Tinzwireiwo --- tinzwireiwo tsitsi\n";

        // format hymn title and chorus
        SpannableStringBuilder spanString = new SpannableStringBuilder(hymnLyrics);
        // The title "1166. Yesu Mwanakomana WaMwari" spans 6 + 5 + 12 + 7 = 30 characters, so the
        // bold range is 0 to 30.
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // bold title (hymn no and title)
        // The composer starts at 33, after space, dash and space; "C. Chawasarira" is 14 long, so
        // it ends at 47.
        spanString.setSpan(new StyleSpan(Typeface.ITALIC), 33, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic composer
        spanString.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // make title and composer bigger
        // Fixed offsets inside the body text: changing any earlier character shifts them, and an
        // end beyond the text length makes setSpan throw.
        spanString.setSpan(new StyleSpan(Typeface.ITALIC), 137, 149, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic verses heading
        // The chorus span starts 280 characters in and is likewise tied to the exact current text.
        spanString.setSpan(new StyleSpan(Typeface.ITALIC), 280, 348, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic chorus

        //set the formatted hymn text
        lyricsTxtView.setText(spanString);

        //scrollbar
        lyricsTxtView.setMovementMethod(new ScrollingMovementMethod());

        // register for floating context menu
        registerForContextMenu(lyricsTxtView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // display relevant menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * The menu inflated in onCreateContextMenu must contain copy_hymn and share_hymn for these
     * branches to be reachable.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) { // copy hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) { // share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only invoked while this fragment is registered, so requireContext has an attached
        // fragment here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // register OnSharedPreferenceChangeListener to listen to changes in preferences
        prefs.registerOnSharedPreferenceChangeListener(this);

        // Called on each resume after registration, because changes made while paused were not
        // delivered to this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // stop listening to changes in preferences
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
