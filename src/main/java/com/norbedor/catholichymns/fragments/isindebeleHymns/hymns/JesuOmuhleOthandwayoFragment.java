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
 * Shows one fixed hymn text with only the title emphasised. Appearance tracks shared preferences
 * while the page is resumed.
 */
public class JesuOmuhleOthandwayoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the unstyled lyrics that copy and share send out.
     */
    private String hymnLyrics;

    /**
     * Kept for the preference callbacks that restyle the layout after creation.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate the default layout for the fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // get the text view with hymn id "fragment_hymns_layout_lyrics_container"
        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title "354. Jesu Omuhle Othandwayo" is 27 chars, which is the 0..27 range of the
        // bold and size spans below. This title has no number in brackets, unlike the others, so
        // its count differs.
        hymnLyrics = "354. Jesu Omuhle Othandwayo\n" +
                "\n" +
                "1. Jes’omuhle othandwayo, \n" +
                "woza nginxwanele wena. \n" +
                "E! Sithandwa esimnandi, \n" +
                "woza Jesu woza kimi. \n" +
                "\n" +
                "2. Inhliziyo yami, Jesu, \n" +
                "ingathokozisw’yilutho; \n" +
                "nguwe Jesu, wena wedwa, \n" +
                "ongayipha ukuthaba. \n" +
                "\n" +
                "3. Lokukukhumbula njalo, \n" +
                "kuyiluju olumnandi; \n" +
                "woza kimi, Jesu, Jesu wami, \n" +
                "ngizwe ubumnandi bakho. \n" +
                "\n" +
                "4. Jesu wozuhlale kimi, \n" +
                "ungasuki laphakade, \n" +
                "yiba yikuthaba kwami, \n" +
                "ngibe yisithandwa sakho.";

        // create a spannable string builder
        SpannableStringBuilder hymnLyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // make first line bold
        hymnLyricsBuilder.setSpan(new StyleSpan(BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // increase font of first line only
        hymnLyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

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
     * Only copy_hymn and share_hymn are consumed. Other items are passed to super.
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

        // Falls back to the base handling for any other item.
        return super.onContextItemSelected(item);
    }

    /**
     * Only fires between onResume and onPause, so requireContext() is available here.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // apply appearance changes as soon as a preference changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    /**
     * Registers for preference changes and restores appearance, which catches changes made while
     * paused.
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
     * Removes the listener added in onResume so it stays balanced.
     */
    @Override
    public void onPause() {
        // The base call must come first, as Fragment requires.
        super.onPause();

        // unregister shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
