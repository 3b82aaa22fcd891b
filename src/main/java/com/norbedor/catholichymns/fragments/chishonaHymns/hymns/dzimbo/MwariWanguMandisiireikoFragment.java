/*
 * Renders one hymn text in the shared hymn layout, with the first line styled larger. A long press
 * on it offers copy or share of the unstyled lyrics. onCreateView prepares the spans and saves the
 * lyrics string and root view. The menu handlers consume the string, and onResume and the
 * preference callback give the root to ScreenAppearanceHelper. Registration with the default
 * preferences lasts from onResume to onPause.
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

public class MwariWanguMandisiireikoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Lyrics as a plain String, so copy and share carry no spans.
     */
    private String hymnLyrics;
    /**
     * Layout root saved for later restyling. onCreateView assigns it, and both users of it run
     * after that.
     */
    private View view;

    public MwariWanguMandisiireikoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "638. Mwari Wangu Mandisiireiko – C. Chisi\n" +
                "\n" +
                "M: S: Mwari wangu mandisiireiko?\n" +
                "\n" +
                "A: --- Mwari wangu mandisiireiko?\n" +
                "\n" +
                "V: S/A: Mwari – Mwari wangu – Mwari wangu, \n" +
                "Mwari wangu – Mwari wangu \n" +
                "mandisiireiko – mandisiireiko?\n" +
                "\n" +
                "B: Mwarii, Mwari wangu – Mwari, \n" +
                "Mwari wangu Mwari wangu\n" +
                "mandisiireiko – mandisiireiko?\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinodana masikati asi hamupinduri \n" +
                "nousiku asi handiwani zororo – \n" +
                "Mwari wangu...\n" +
                "\n" +
                "2. Ini ndiri honye - handizi munhu \n" +
                "- ndiri chinhu chinozvidzwa navanhu \n" +
                "– Mwari wangu...\n" +
                "\n" +
                "3. Ndakaiswa kwamuri kubva ndichiri \n" +
                "mudumbu – Mwari wangu...\n" +
                "\n" +
                "4. Ndimi Mwari wangu kubva ndichiri \n" +
                "pazamu ramai vangu – Mwari wangu...\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Regai kuva kure nokuti njodzi – \n" +
                "iri pedyo nokuti njodzi iri pedyo\n" +
                "\n" +
                "B: Regai kuva kure neni-hi njodzi iri \n" +
                "pedyo nokuti – nokuti njodzi iri pedyo\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Title styling by character index: "638. Mwari Wangu Mandisiireiko" ends at 30, the " – "
        // separator takes 30 to 33, and the credit runs 33 to 41, which is also where the 1.3 size
        // span stops, at the first newline.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Two more italic ranges, given as fixed indices into the lyrics. If text before them
        // changes, they shift onto other words. An end past the string length makes setSpan throw
        // IndexOutOfBoundsException.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 303, 315, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 629, 790, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(stringBuilder);
        // Makes the text view scroll its own text, with no wrapping scroll container needed.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics view.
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
        // Only the copy_hymn and share_hymn ids return true; others get the default handling from
        // the superclass.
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
        // Reached only while the fragment is resumed, because the listener is removed in onPause,
        // so requireContext is safe to call here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts on resume and ends on pause, keeping callbacks to the time the page is
        // shown.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Picks up appearance settings that changed while this page was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
