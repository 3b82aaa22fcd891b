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
 * Hymn page with hard-coded lyrics, a copy and share menu, and appearance that follows the
 * settings.
 */
public class NgatidaneNgatidaneFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain string version of the lyrics, used by copy and share.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get the view that will be inflated and attached to this fragment and save it to private member variable, view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Find the TextView in hymns layout with the id -> 'fragment_hymns_layout_lyrics_container' and save the find in a local var.
        TextView viewHymnLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Build the lyrics text (via StringBuilder for formatting).
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("796. Ngatidane Ngatidane – E. N. Mhuriwa");
        stringBuilder.append("\n\nM: Ngatidane ngatidane Vana vaMwari ngatidane");
        stringBuilder.append("\n\nV: S/A: Ngatidane nerudo ngatidane, ngatidane ");
        stringBuilder.append("\nnerudo rukuru nokunzwana nokubatsirana");
        stringBuilder.append("\n\nB: Ngatidane nerudo ngatidane nerudo ");
        stringBuilder.append("\nrukuru nokunzwana nokubatsirana");
        stringBuilder.append("\n\nMadetembo:");
        stringBuilder.append("\n\n1. Vakaropafadzwa vanochengeta mitemo yake, ");
        stringBuilder.append("\nvanomutsvaga nomwoyo wose, ");
        stringBuilder.append("\nvana vaMwari ngatidane");
        stringBuilder.append("\n\n2. Vakaropafadzwa avo vane nzira yakarurama ");
        stringBuilder.append("\nvanofamba mumurawu waMambo, ");
        stringBuilder.append("\nvana vaMwari ngatidane");
        stringBuilder.append("\n\n3. Vakarurama havaiti chinhu chisina ");
        stringBuilder.append("\nkururama vanofamba munzira dzake, ");
        stringBuilder.append("\nvana vaMwari ngatidane\n");
        String formatted_hymn = stringBuilder.toString();
        hymnLyrics = formatted_hymn;
        // Format the TextView lyrics container.
        SpannableStringBuilder str = new SpannableStringBuilder(formatted_hymn);
        // "796. Ngatidane Ngatidane" is 5 + 9 + 1 + 9 = 24 characters, so 0..24 bolds the title.
        // All spans are fixed indices into the built text, and an end past its length throws.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // bold
        // After " – ", the 13-character "E. N. Mhuriwa" occupies 27..40.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 27, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // italic
        // 0..40 enlarges the full heading line.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
        // Depends on the exact length of every line above, so re-count it after any edit.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 246, 258, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // italic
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
        // Returns true once copy or share is handled. Other items go to the superclass.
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
