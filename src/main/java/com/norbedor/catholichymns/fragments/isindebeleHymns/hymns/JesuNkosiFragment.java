package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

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
 * Shows one fixed hymn text. It re-applies the user's appearance preferences whenever the fragment
 * resumes, and again whenever a preference changes while it is visible.
 */
public class JesuNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the unstyled lyrics. Copy and share pass on this plain string, so the bold, italic and
     * size spans are never included.
     */
    private String hymnLyrics;

    /**
     * Kept so the preference callbacks can restyle the inflated layout after onCreateView has
     * returned.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate the default layout for the fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // get the text view with hymn id "fragment_hymns_layout_lyrics_container"
        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are counted by hand against this text, so recount them after any
        // edit. The title "138. Jesu, Nkosi (80)" is 21 chars, which gives the 0..21 bold and size
        // range. "L. Sidambe" is 10 chars, which gives length() - 10. The chorus range 111..159 is
        // also fixed, so any change above the chorus shifts it off its words.
        hymnLyrics = "138. Jesu, Nkosi (80)\n" +
                "\n" +
                "1. Jesu Nkosi, Jesu Nkosi. \n" +
                "yokuthula, yokuthula, Mluleki, \n" +
                "Mlulek’omangalisayo wezizwe.\n" +
                "\n" +
                "Chorus: Siph’ukuthula    (6x); \n" +
                "kanye loxolo.\n" +
                "\n" +
                "2. Nkulunkulu, Nkulunkulu; olamandla,\n" +
                "Nkulunkulu, Nkulunkulu Nkulunkulu; \n" +
                "olamandla.\n" +
                "\n" +
                "L. Sidambe";

        // create a spannable string builder
        SpannableStringBuilder hymnLyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // make first line bold
        hymnLyricsBuilder.setSpan(new StyleSpan(BOLD), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // make "chorus" oblique text
        hymnLyricsBuilder.setSpan(new StyleSpan(ITALIC), 111, 159, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // italicize last line
        hymnLyricsBuilder.setSpan(new StyleSpan(ITALIC), hymnLyricsBuilder.length() - 10, hymnLyricsBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // increase font of first line only
        hymnLyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // set builder to TextView hymn
        hymn.setText(hymnLyricsBuilder);

        // allow vertical and horizontal view scrolling
        hymn.setMovementMethod(new ScrollingMovementMethod());

        // registerForContextMenu so that context menu can be triggered by
        // long-pressing on the View hymn
        registerForContextMenu(hymn);

        // The root view is returned and also kept in the field for the onResume and preference
        // callbacks.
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
     * Only copy_hymn and share_hymn are consumed here. Any other item falls through to super so
     * other handlers can still see it.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // handle tap on the "copy hymn lyrics" item on the context menu
        if (item.getItemId() == R.id.copy_hymn) {

            // Returning true stops further dispatch of this item.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        }

        // handle tap on the "share hymn" item on the context menu
        if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        }

        // Returns false unless the base class handles the item.
        return super.onContextItemSelected(item);
    }

    /**
     * Only fires between onResume and onPause, because that is the only time the listener is
     * registered. requireContext() therefore has a context to return.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // apply appearance changes as soon as a preference changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    /**
     * Registration here is paired with unregistration in onPause, so a paused fragment is never
     * called back.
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
     * Unregisters the same default SharedPreferences instance that onResume registered on, keeping
     * the listener balanced.
     */
    @Override
    public void onPause() {
        // The base call must come first, as Fragment requires.
        super.onPause();

        // unregister shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
