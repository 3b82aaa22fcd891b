/*
 * Displays a single hymn in the common hymn layout, with a bold, enlarged title line and
 * scrollable lyrics. It offers copy and share actions on long press. onCreateView builds the
 * styled text and stores both the plain string and the root view in fields. The context-menu
 * handlers use the string, and the preference methods hand the view to ScreenAppearanceHelper. The
 * listener is registered in onResume and removed in onPause.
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
import android.view.MenuInflater;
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

public class MwariWanguMandisiireiko2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain copy of the lyrics, without styling, used as the payload for copy and share.
     */
    private String hymnLyrics;
    /**
     * Inflated root, reused by onResume and onSharedPreferenceChanged; it is non-null there
     * because onCreateView always runs before onResume.
     */
    private View view;

    public MwariWanguMandisiireiko2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "639. Mwari Wangu Mandisiireiko – Pius J. Mubako\n" +
                "\n" +
                "M: Mwari wangu\n" +
                "\n" +
                "V: All: Mandisiireiko, Mwari wangu \n" +
                "mandisiireiko, Mwari wangu Mwari wangu. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Munomirireiko kure pakundibatsira, \n" +
                "napamashoko okuchema kwangu? \n" +
                "\n" +
                "2. Ndinodana masikati asi hamupinduri, \n" +
                "nousiku asi handiwani zororo.\n" +
                "\n" +
                "3. Ini ndiri honye, handizi munhu, \n" +
                "ndiri chinhu chinozvidzwa navanhu\n" +
                "\n" +
                "4. Regai kuve kure neni nokuti njonzi iri pedyo\n" +
                "\n" +
                "5. Ndakaiswa kwamuri kubva ndichiri mudumbu\n" +
                "\n" +
                "6. Ndimi Mwari wangu, \n" +
                "kubva ndichiri pazamu ramai vangu\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets count characters of hymnLyrics, where the en dash is one char: 0 to 30 bolds
        // "639. Mwari Wangu Mandisiireiko", 33 to 47 italicises the credit, and 0 to 47 covers the
        // full first line at 1.3 times size.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // One further italic range at fixed positions. It must stay within the text length, or
        // setSpan throws when the view is created.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 140, 153, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(stringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Ties the lyrics view to the floating menu, so a long press reaches onCreateContextMenu
        // and then onContextItemSelected.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share each consume the selection; unmatched ids go to the superclass.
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
        // Forwards each changed key with the stored root, so the helper restyles this page while
        // it is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so only the page in front listens for preference
        // changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs after registration, to catch settings changed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
