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
 * Shows one fixed hymn text, styled the same way as the other hymn pages. Appearance comes from
 * shared preferences on resume and on change.
 */
public class JesuNkosiSesikwamukelaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the plain lyrics used for copy and share. Styling spans are never included.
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

        // The span offsets below depend on this exact text. The title "352. Jesu Nkosi
        // Sesikwamukela (159)" is 35 chars, which gives the 0..35 range. The two newlines after it
        // occupy 35 and 36, so the chorus italic starts at 37 and ends at the fixed 155. "(c/f
        // Joha 15, 1-11) \n" (21 chars) plus "B. Ncube" (8 chars) gives length() - 29. The tab
        // characters count one each.
        hymnLyrics = "352. Jesu Nkosi Sesikwamukela (159)\n\n" +
                "Bass: Jesu Nkosi \n" +
                "Chorus: Jesu Nkosi sesikwamukele, \n" +
                "\t\t\t\t\t   uhlale lathi \n" +
                "Bass: hlala lathi, \n" +
                "\t\t\t\t njalo njalo. (2x) \n" +
                "\n" +
                "1. UJesu uthi kithi: \n" +
                "Mina ngilivini, \n" +
                "uBaba ungumlimi, \n" +
                "lina lizingatsha. \n" +
                "\n" +
                "2. Hlalani kimi, \n" +
                "lami ngihlale kini, \n" +
                "ukuze lithele izithelo ezinhle. \n" +
                "\n" +
                "3. Njengob’ugatsha lungatheli \n" +
                "nxa lulodwa, \n" +
                "linjaloke lina nxa \n" +
                "lingekho kimi. \n" +
                "\n" +
                "4. Lolo lalol’ugatsha olungatheliyo, \n" +
                "uBab’uzaluthath’alutshis’emlilweni. \n" +
                "\n" +
                "5. Lolo lalol’ugatsha \n" +
                "oluthelayo, \n" +
                "uBab’uzaluthena luthele kakhulu. \n" +
                "\n" +
                "6. Uma ligcina imilayo yami, \n" +
                "ngizalingenisa ebukhosini bami. \n" +
                "\n" +
                "7. Udumo alube kuYise, \n" +
                "beleNdodana, \n" +
                "loMoy’oNgcwele, \n" +
                "kuze kube laphakade. \n" +
                "\n" +
                "(c/f Joha 15, 1-11) \n" +
                "B. Ncube";

        // create a spannable string builder
        SpannableStringBuilder hymnLyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // make first line bold
        hymnLyricsBuilder.setSpan(new StyleSpan(BOLD), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // make "chorus" oblique text
        hymnLyricsBuilder.setSpan(new StyleSpan(ITALIC), 37, 155, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // italicize last two lines
        hymnLyricsBuilder.setSpan(new StyleSpan(ITALIC), hymnLyricsBuilder.length() - 29, hymnLyricsBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // increase font of first line only
        hymnLyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // set builder to TextView hymn
        hymn.setText(hymnLyricsBuilder);

        // allow vertical and horizontal view scrolling
        hymn.setMovementMethod(new ScrollingMovementMethod());

        // registerForContextMenu so that context menu can be triggered by
        // long-pressing on the View hymn
        registerForContextMenu(hymn);

        // The root view is returned and also kept in the field for later appearance changes.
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
     * Consumes only the copy_hymn and share_hymn items. All other items go to super.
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
     * Only reached while resumed, since registration lives in onResume/onPause. That keeps
     * requireContext() valid here.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // apply appearance changes as soon as a preference changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    /**
     * Registers the listener and re-applies the stored appearance, which covers changes made while
     * this page was paused.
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
     * Removes the listener added in onResume so no callbacks arrive after pause.
     */
    @Override
    public void onPause() {
        // The base call must come first, as Fragment requires.
        super.onPause();

        // unregister shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
