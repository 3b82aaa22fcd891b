/*
 * Shows the hymn D29 as a title and four six-line verses in the Dzimbo Sande layout. onCreateView
 * fills the number header, builds one plain lyrics string, and sets it on the lyrics view as a
 * Spannable whose title is bold and enlarged. The plain string is kept so that the long-press copy
 * and share items send exactly the displayed words, without the styling. While the fragment is
 * resumed it is registered with the default SharedPreferences. Each change is handed to
 * ScreenAppearanceHelper with the root view, and the stored appearance is reapplied on resume.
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

public class MwariMamboTinoimbaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Page root, assigned in onCreateView and used by both ScreenAppearanceHelper calls.
     */
    private View view;
    /**
     * The lyrics exactly as displayed, but with no spans. This is the text copy and share send.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager places the returned view in container
        // itself.
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView fragmentHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView fragmentContentContainer = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // Goes only to the header; hymnLyrics does not include it.
        final String hymnNumber = "D29";
        fragmentHeader.setText(hymnNumber);


        String hymnTitle = "Mwari Mambo Tinoimba";

        String hymnVerse1 = "Mwari Mambo tinoimba \nIwe wamasimba ose \nTinokurumbidza tose " +
                "\nTichishama basa rako \nPasi pasingabvi\nMisi yose ugere";
        String hymnVerse2 = "Vanoramba vachiimba \nVangere vose vose \nKerubim naSerafim " +
                "\nVanowanzokukotama \nDenga harinoneta \nRichikudza musande";
        String hymnVerse3 = "Pasi pose pana vanhu \nVanokudza iwe Baba \nVanokudza Yesu Kristo " +
                "\nMwana mukomana wako \nVanopfugama namabvi \nVonamata panewe";
        String hymnVerse4 = "Vanokudza Mweya wako \nMusandisi wavo vose \nWanyaradza mwoyo yavo " +
                "\nMweya yenduramo yose \nBaba, Mwana, naMweya \nVari Mwari Musande";


        // Each verse is followed by a blank line except the last, which ends with one newline. The
        // title comes first, so its span starts at 0.
        hymnLyrics = hymnTitle + "\n\n" +
                hymnVerse1 + "\n\n" +
                hymnVerse2 + "\n\n" +
                hymnVerse3 + "\n\n" +
                hymnVerse4 + "\n";


        // styling the title
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // Range 0 to 20 covers exactly "Mwari Mambo Tinoimba".
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, hymnTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 factor is relative to the view's own text size, so the title grows and shrinks
        // with it.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, hymnTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        fragmentContentContainer.setText(spannable);
        // Makes the lyrics view scroll its own content by touch.
        fragmentContentContainer.setMovementMethod(new
                ScrollingMovementMethod());
        // The header and the lyrics each open the same context menu on long-press.
        registerForContextMenu(fragmentHeader);
        registerForContextMenu(fragmentContentContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu comes from floating_context_menu, and the view argument v does not change its
        // contents.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true ends handling for copy and share. For unknown ids, super returns false.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // key names the preference that changed, and the helper applies it to the given root view.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext()
                , view,
                sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the app's default preferences, the same instance that onPause unregisters from.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Set up a listener whenever a key changes
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Called after registering, so settings changed while the page was paused are shown on
        // return.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener added in onResume, so callbacks do not arrive while the page is
        // paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
