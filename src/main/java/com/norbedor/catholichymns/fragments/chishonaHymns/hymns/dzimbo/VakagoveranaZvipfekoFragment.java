/*
 * Renders one fixed hymn in the shared lyrics layout with its title line enlarged and partly bold
 * and italic, and handles copy and share from a long-press menu. onCreateView builds the spanned
 * text and stores the root view and the plain lyrics in fields. The menu handler passes the plain
 * lyrics to Common, and the preference listener plus onResume pass the root view to
 * ScreenAppearanceHelper. Registration in onResume and removal in onPause bound when appearance
 * changes are delivered.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VakagoveranaZvipfekoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics without spans; this String is what copy and share pass on.
     */
    private String hymnLyrics;
    /**
     * Kept from onCreateView so the appearance calls can reach the page later.
     */
    private View view;

    public VakagoveranaZvipfekoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "1052. Vakagoverana Zvipfeko – G. H. Demos\n" +
                "\n" +
                "M: Vaka-goverana\n" +
                "\n" +
                "V: S: Zvipfeko zvake pakati \n" +
                "pavo vachiita chingange \n" +
                "\n" +
                "B: Zvipfeko --- zvipfeko-o \n" +
                "--- vachiita chingange\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari wangu Mwari \n" +
                "wangu manditizireiko?\n" +
                "\n" +
                "2. Munomirireiko kure \n" +
                "musingandibatsiri ini \n" +
                "ndakakombwa kudai navavengi \n" +
                "\n" +
                "3. Mwari wangu ndinokudanai \n" +
                "zuva rose asi imi hamundipinduri\n" +
                "\n" +
                "4. Asi imi muri mutsvene \n" +
                "imi mugere pachigaro chaIsraeri\n" +
                "\n" +
                "5. Madzibaba edu akavimba nemi \n" +
                "vakavimba nemi mukavarwira\n";
        // Offsets here are fixed to the exact text above; a changed character before an index
        // moves the styled range.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 27 covers "1052." (5 chars), a space and the 21-character title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After space, en dash and space at 27 to 29, the 11-character name spans 30 to 41, ending
        // the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the first 41 characters to 1.3 times the base text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked count: the lines before it total 167 chars including newlines, so 167 is a blank
        // line's newline, "Madetembo:" fills 168 to 177 and 178 is its newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 167, 179, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Allows the text to scroll inside the TextView when it is longer than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.copy_hymn) {
            // Consumes the event by returning true, so no other handler sees this item.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched ids go to the Fragment default.
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listening starts only once resumed, so requireContext in the callback has an attached
        // fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applied after registering, so the page reflects settings changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
