/*
 * Shows one hymn as styled, scrollable text and lets a long press copy or share the plain lyrics.
 * onCreateView builds the text and stores both the root view and the raw string in fields. The
 * menu handlers read the string, and the preference callback reads the view. The preference
 * listener is active only between onResume and onPause, and each resume reapplies the saved
 * appearance.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import android.view.MenuInflater;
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

public class MwariBabaImiNyakugaraNariniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set only in onCreateView, which always runs before onResume registers the listener that
     * passes this view to the appearance helper.
     */
    private View view;
    /**
     * Plain lyrics used for copy and share; the styling exists only in the builder made from this
     * string.
     */
    private String hymnLyrics;

    public MwariBabaImiNyakugaraNariniFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below count characters in this exact string. Editing text before or
        // inside a styled range shifts the styling, and an end past the string's length makes
        // setSpan throw.
        hymnLyrics = "535. Mwari Baba Imi Nyakugara Narini – V. Kudumba\n\n" +
                "M: S/A: 1. Mwari Baba imi nyakugara narini Tenzi \n" +
                "\t\t\t\t\t\t\t2. Muna masimba ose Tenzi\n\n" +
                "V: S/A: Dokomboreraiwo mabiko edu Tenzi, \n" +
                "mugokomborerawo isu tose, taungana pano nhasi \n" +
                "Titariseiwo kuti parege kuva nebopoto, nemheremhere.\n\n" +
                "B: Dokomboreraiwo mabiko edu Tenzi, \n" +
                "mugokomborerawo isu, taungana nhasi. \n" +
                "Titariseiwo parege kuva nebopoto, nemheremhere.\n\n" +
                "Madetembo:\n\n" +
                "1. Zvinhu zvose zvakanaka zvinobva \n" +
                "kwamuri nokuperera mamuri. \n\n" +
                "2. Tenzi Jeeesu Kristo tisvitsireiwo \n" +
                "izvi kuna Mwari Baba Amen.\n\n" +
                "Chorus:\n\n" +
                "S/A: Dokomboreraiwo mabiko edu Tenzi, \n" +
                "mugokomborerawo isu tose, \n" +
                "taungana pano nhasi\n\n" +
                "B: Dokomboreraiwo mabiko edu Tenzi, \n" +
                "mugokomborerawo isu, taungana nhasi\n";
        SpannableStringBuilder textViewContent = new SpannableStringBuilder(hymnLyrics);
        // Bold ends at 36: "535. " is 5 characters and the four title words with their spaces add
        // 31, stopping just before the space-dash-space.
        textViewContent.setSpan(new StyleSpan(Typeface.BOLD), 0, 36,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The separator fills positions 36 to 38, so the credit starts at 39 and its 10 characters
        // end at 49, the end of the first line.
        textViewContent.setSpan(new StyleSpan(Typeface.ITALIC), 39, 49,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line relative to the TextView's current text size, on top of
        // both overlapping style spans.
        textViewContent.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Further italic ranges sit at fixed offsets deeper in the lyrics and must be recounted
        // after any text change.
        textViewContent.setSpan(new StyleSpan(Typeface.ITALIC), 401, 413,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewContent.setSpan(new StyleSpan(Typeface.ITALIC), 543, 713,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(textViewContent);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        //Show menu Item when user presses and holds the lyrics
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share return true to mark the item handled. Any other id goes to the superclass,
     * whose default returns false.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every changed key goes to the helper unfiltered, together with the root view saved in
        // onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //register/attach a SharedPreference change listener
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on each resume, which covers changes made while the
        // listener was detached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
