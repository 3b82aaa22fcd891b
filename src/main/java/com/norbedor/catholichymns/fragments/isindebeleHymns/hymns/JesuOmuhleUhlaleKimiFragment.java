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
 * Shows one fixed hymn text with only the title emphasised. Appearance follows shared preferences
 * while the page is resumed.
 */
public class JesuOmuhleUhlaleKimiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the plain lyrics for copy and share. Spans are not included.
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

        // The title "355. Jesu Omuhle, Uhlale Kimi (161)" is 35 chars. That count is the end index
        // of both title spans, so recount it if the title changes.
        hymnLyrics = "355. Jesu Omuhle, Uhlale Kimi (161)\n\n" +
                "1. Jesu omuhle uhlale kimi, \n" +
                "wena sithandwa sami esihle. \n" +
                "Jesu oMnandi othandekayo, \n" +
                "nguwe kuphela, engimthandayo. \n" +
                "\n" +
                "2. Nxa ngilusizi, ngizakuchatsha, \n" +
                "enhliziyweni, yakho Msindisi. \n" +
                "Jesu omnandi, akungisize, \n" +
                "ungivikele ekulingweni. \n" +
                "\n" +
                "3. Ngizinikela, kuwe Msindisi, \n" +
                "akungithathe, ngibe ngowakho. \n" +
                "Ngingasasuki, kuwe lanini, \n" +
                "Wena Melusi wami omuhle. \n" +
                "\n" +
                "4. Lamhla ngisifa, ungemukele, \n" +
                "ngize ngihlale, lawe Msindisi; \n" +
                "ungithabise, kweliphezulu, \n" +
                "ngezintokozo, zasezulwini.";

        // create a spannable string builder
        SpannableStringBuilder hymnLyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // make first line bold
        hymnLyricsBuilder.setSpan(new StyleSpan(BOLD), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // increase font of first line only
        hymnLyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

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
     * Consumes only the copy and share items. Others go to super.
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
     * Only reached while resumed, because registration happens in onResume and removal in onPause.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // apply appearance changes as soon as a preference changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    /**
     * Re-applies the saved appearance on each resume, since changes made while paused were never
     * delivered.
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
     * Unregisters the listener from onResume so no callbacks arrive after pause.
     */
    @Override
    public void onPause() {
        // The base call must come first, as Fragment requires.
        super.onPause();

        // unregister shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
