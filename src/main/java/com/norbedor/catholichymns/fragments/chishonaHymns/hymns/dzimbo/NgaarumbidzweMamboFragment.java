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
 * Hymn page with fixed text, a copy and share context menu, and live appearance settings.
 */
public class NgaarumbidzweMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unformatted copy of the lyrics, handed to copy and share.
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
        stringBuilder.append("794. Ngaarumbidzwe Mambo – P. Mutasana");
        stringBuilder.append("\n\nM: Ngaarumbidzwe Mambo Mambo");
        stringBuilder.append("\n\nV: All: Mambo ngaarumbidzwe --- Alleluya ");
        stringBuilder.append("\n\nMadetembo:");
        stringBuilder.append("\n\n1. Ndudzi dzose --- dzichatya zita rake ");
        stringBuilder.append("\n\n2. Akafuka --- umambo");
        stringBuilder.append("\n\n3. Denga rinoparidza --- kururama kwake");
        stringBuilder.append("\n\n4. Marudzi ose --- achaona mbiri yake");
        stringBuilder.append("\n\nChorus:");
        stringBuilder.append("\n\nAll: Mambo ngaarumbidzwe --- Mambo Alleluya\n");
        String formatted_hymn = stringBuilder.toString();
        hymnLyrics = formatted_hymn;
        // Format the TextView lyrics container.
        SpannableStringBuilder str = new SpannableStringBuilder(formatted_hymn);
        // Offsets count characters in the built string. "794. Ngaarumbidzwe Mambo" is 5 + 13 + 6 =
        // 24, so 0..24 bolds the title. Changing earlier text invalidates every later index, and
        // an end beyond the length throws.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // bold
        // After the 3-character " – ", the 11-character "P. Mutasana" spans 27..38.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 27, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // italic
        // 0..38 covers the whole heading line.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
        // These later ranges depend on the exact text, including trailing spaces, of every line
        // above them.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 112, 124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), 270, 323, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // italic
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
        // True marks the item as consumed. Other items fall back to the superclass.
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
