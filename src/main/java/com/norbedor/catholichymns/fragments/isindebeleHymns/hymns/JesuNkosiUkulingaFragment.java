package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.graphics.Typeface.BOLD;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 * Shows one fixed hymn text. Only the title is styled, and appearance follows shared preferences
 * while the page is resumed.
 */
public class JesuNkosiUkulingaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the plain lyrics for copy and share, without spans.
     */
    private String hymnLyrics;

    /**
     * Kept for the preference callbacks that run after onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate the default layout for the fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // get the text view with hymn id "fragment_hymns_layout_lyrics_container"
        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title "353. Jesu, Nkosi Ukulinga (160)" is 31 chars. That count is the end index of
        // the bold and size spans, so change both spans if the title changes.
        hymnLyrics = "353. Jesu, Nkosi Ukulinga (160)\n\n" +
                "1. Jesu, Nkosi ukulinga, \n" +
                "kukaSathan’kuyatshisa: \n" +
                "siphamandla singanqotshwa. \n" +
                "Nguwe ozakusisiza. \n" +
                "\n" +
                "2. Jesu, Nkosi sidiniwe, \n" +
                "aphelil’amandla ethu, \n" +
                "akusiqinise Jesu. \n" +
                "Wena oyiSinkwa sethu. \n" +
                "\n" +
                "3. Watsho waqinisa wathi: \n" +
                "Uyikudla okuyikho, \n" +
                "okuvela ezulwini, \n" +
                "esasithenjiswe khona. \n" +
                "\n" +
                "4. Jesu, Sinkwa sezithunywa. \n" +
                "Woza kith’usiph’amandla, \n" +
                "ngoba sithi nxa silawe. \n" +
                "Kasehlulwa yikulingwa. \n" +
                "\n" +
                "5. Jesu, sikhuleka kuwe, \n" +
                "okuleli Sakramente, \n" +
                "senze sikuthande njalo. \n" +
                "Njengokuba usithanda.";

        // create a spannable string builder
        SpannableStringBuilder hymnLyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // make first line bold
        hymnLyricsBuilder.setSpan(new StyleSpan(BOLD), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // increase font of first line only
        hymnLyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // set builder to TextView hymn
        hymn.setText(hymnLyricsBuilder);

        // allow vertical and horizontal view scrolling
        hymn.setMovementMethod(new ScrollingMovementMethod());

        // registerForContextMenu so that context menu can be triggered by
        // long-pressing on the View hymn
        registerForContextMenu(hymn);

        // The root view is returned and also kept in the field.
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // The base call runs before this fragment's own items are inflated.
        super.onCreateContextMenu(menu, v, menuInfo);

        // get menu inflater in order to inflate the context menu lifted by long-pressing
        // on the view hymn content
        MenuInflater inflater = requireActivity().getMenuInflater();

        // inflate the context menu called floating_context_menu
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Handles only the copy_hymn and share_hymn ids. Other ids go to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // handle tap on the "copy hymn lyrics" item on the context menu
        if (item.getItemId() == R.id.copy_hymn) {

            // Returning true marks the item as handled.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        }

        // handle tap on the "share hymn" item on the context menu
        if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        }

        // Unhandled items get the base result.
        return super.onContextItemSelected(item);
    }

    /**
     * Only called while resumed, because the listener is registered in onResume and removed in
     * onPause.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // apply appearance changes as soon as a preference changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    /**
     * Pairs registration with onPause, then re-applies saved appearance to cover changes made
     * while paused.
     */
    @Override
    public void onResume() {
        // The base call must come first, as Fragment requires.
        super.onResume();

        // register shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // restore screen appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    /**
     * Unregisters from the same default preferences so the listener never outlives the resumed
     * state.
     */
    @Override
    public void onPause() {
        // The base call must come first, as Fragment requires.
        super.onPause();

        // unregister shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
