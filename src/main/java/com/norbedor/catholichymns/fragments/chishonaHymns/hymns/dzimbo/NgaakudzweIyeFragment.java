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
 * Shows one fixed hymn on the shared hymn layout. Long-pressing it offers copy and share, and the
 * page follows appearance settings while it is in the foreground.
 */
public class NgaakudzweIyeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the plain lyrics without spans, so copy and share pass on unformatted text.
     */
    private String hymnLyrics;
    /**
     * Kept so appearance changes can be applied to this layout after onCreateView has returned.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get the view that will be inflated and attached to this fragment and save it to private member variable, view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Find the TextView in hymns layout with the id -> 'fragment_hymns_layout_lyrics_container' and save the find in a local var.
        TextView viewHymnLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Build the lyrics text (via StringBuilder for formatting).
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("790. Ngaakudzwe Iye – A. B. Kanda");
        stringBuilder.append("\n\nM: Ngaakudzwe iye");
        stringBuilder.append("\n\nV: S: Ngaakudzwe iye");
        stringBuilder.append("\n\nB: --- Kudzwe ");
        stringBuilder.append("\n\nM: Mupriste wedu mukuru");
        stringBuilder.append("\n\nB: --- Anouya");
        stringBuilder.append("\n\nV: S: Muzita raMambo");
        stringBuilder.append("\n\nB: Anouya");
        stringBuilder.append("\n\nS: Mupriste wedu mukuru");
        stringBuilder.append("\n\nMadetembo:");
        stringBuilder.append("\n\n1. Nhai Petere");
        stringBuilder.append("\n\n2. Ndiye mufudzi");
        stringBuilder.append("\n\n3. Anotichengeta");
        stringBuilder.append("\n\n4. Nokutisimbisa");
        stringBuilder.append("\n\n5. Mutumwa waMwari");
        stringBuilder.append("\n\n6. Ndiye --- (zita remubhishopi)");
        stringBuilder.append("\n\nChorus:");
        stringBuilder.append("\n\nS/A: Anouyaa muziita raMambo");
        stringBuilder.append("\n\nB: Anouyahaha muziita raMambo\n");
        String formatted_hymn = stringBuilder.toString();
        hymnLyrics = formatted_hymn;
        // Format the TextView lyrics container.
        SpannableStringBuilder str = new SpannableStringBuilder(formatted_hymn);
        // Span offsets are fixed character indices into the string built above. "790. Ngaakudzwe
        // Iye" is 5 + 10 + 4 = 19 characters, so 0..19 bolds the title. Editing any earlier text
        // shifts every later span, and an end past the text length makes setSpan throw.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // bold
        // The 3 characters " – " take the position from 19 to 22, and "A. B. Kanda" is 11
        // characters, so 22..33 italicises the author.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 22, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // italic
        // 0..33 enlarges the whole first line, both the title and the author.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
        // This span starts far into the text, so any change to a line above it moves the range it
        // covers.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 189, 201, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), 325, 394, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // italic
        viewHymnLyrics.setText(str);
        viewHymnLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Register the view for this context menu (Allow the view to display a floating actions bar that pops up on long click to view).
        registerForContextMenu(viewHymnLyrics);
        // Note "false" in inflate(): the returned View is attached to the parent by the FragmentManager.
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflate the floating context menu when the user long clicks the view to copy/share the hymn.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true stops other handlers from also acting on the copy or share item. Unknown
        // items go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            // Call the method to copy the hymn lyrics to the clipboard.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Call the method to share the hymn.
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every time the user makes a setting change, call the method to apply/change the appearance.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register the OnSharedPreference listener (it is unregistered in onPause()).
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restore the saved appearance settings.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the OnSharedPreference listener while we're offscreen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
