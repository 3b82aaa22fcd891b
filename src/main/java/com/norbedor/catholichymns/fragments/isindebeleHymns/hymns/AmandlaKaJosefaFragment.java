/*
 * Builds one hymn page from a numbered title and the lyrics, with no footer. The title is bold and
 * 1.3 times larger, and the page appears in a scrollable text view that offers copy and share
 * through a context menu. The unstyled page text is kept in a field for those actions. Display
 * settings come from the default shared preferences: changes are heard between onResume and
 * onPause, and saved settings are reapplied to the view on every resume.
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

public class AmandlaKaJosefaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root kept for the appearance helper; it stays null until onCreateView runs.
     */
    private View view;

    /**
     * First the lyrics alone, then overwritten with title plus lyrics; copy and share read the
     * second value.
     */
    private String hymnLyrics;

    /**
     * Kept empty because the framework rebuilds the fragment through this constructor.
     */
    public AmandlaKaJosefaFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //These lines of code add the hymn header to the fragment
        TextView isindebeleHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title is 27 characters, the end offset of both spans below; renumbering or renaming
        // the hymn means updating 27.
        StringBuilder nobleName = new StringBuilder("516. Amandla KaJosefa (266)");

        // No trailing newline is needed here because nothing is appended after the last verse.
        hymnLyrics = "1. Amandla kaJosefa umondli kaJesu,\n" +
                "kehlulwa yilutho nxa esicelela.\n" +
                "Njengoba iNkosi yamenza induna,\n" +
                "lenkosi yemfuyo yomuzi ongcwele.\n\n" +
                "2. Josefa owake wam\ufb01hla uJesu,\n" +
                "nxa wayezingelwa yinkos\u2019uHerode,\n" +
                "akungivikele nxa ngisengozini,\n" +
                "ngingaze ngehlulwa ngumlingi omubi.";

        StringBuilder lyrics = new StringBuilder(hymnLyrics);
        // append changes nobleName in place; the page is title, two newlines, then the lyrics
        // starting at offset 29.
        StringBuilder formattedHymnPage = nobleName.append("\n\n").append(lyrics);
        // Captured before spans are added, so copied or shared text carries no formatting.
        hymnLyrics = formattedHymnPage.toString();
        SpannableStringBuilder hymnStringHeaderAndFooterTextStyle = new SpannableStringBuilder(formattedHymnPage);

        StyleSpan ss = new StyleSpan(Typeface.BOLD);
        // Only the title range 0 to 27 is bold; the lyrics keep normal style.
        hymnStringHeaderAndFooterTextStyle.setSpan(ss, 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan rss = new RelativeSizeSpan(1.3f);
        // The same 0 to 27 range is enlarged by 1.3 so size and weight match on the title.
        hymnStringHeaderAndFooterTextStyle.setSpan(rss, 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        isindebeleHymn.setText(hymnStringHeaderAndFooterTextStyle);
        // Scrolling inside the text view keeps long lyrics reachable.
        isindebeleHymn.setMovementMethod(new ScrollingMovementMethod());
        // Registration is what routes a long press to onCreateContextMenu.
        registerForContextMenu(isindebeleHymn);

        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's menu inflater to fill the menu from the shared floating menu
        // resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled ids return true; other items go to the superclass.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies just the changed setting, named by key, to the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts on resume and stops in onPause, so only a visible page reacts to
        // setting changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //restores applied settings when the user re-visit this page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters to match onResume so a paused page gets no callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
