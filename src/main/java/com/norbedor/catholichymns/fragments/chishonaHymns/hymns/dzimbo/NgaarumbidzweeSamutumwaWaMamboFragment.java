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
 * Hymn page following the same pattern as the other dzimbo fragments.
 */
public class NgaarumbidzweeSamutumwaWaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics kept for the copy and share actions.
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
        stringBuilder.append("795. Ngaarumbidzwee Samutumwa WaMambo – R. T. Sibo");
        stringBuilder.append("\n\nM: S/A: Ngaarumbidzwee Samutumwa waMambo");
        stringBuilder.append("\n\nV: S/A: Mwanakomana wa-Da-vi-tii ");
        stringBuilder.append("\nnga-arumbidzwe, ngaarumbidzwee,");
        stringBuilder.append("\nHosanaa, Oh! Hosanaa, Nyamatengatenga.");
        stringBuilder.append("\n\nB: --- Ngaarumbidzwee Samutumwa, ");
        stringBuilder.append("\nngaarumbidzwe, ngaarumbidzwe,");
        stringBuilder.append("\nHosana, Oh! Hosanaa, Nyamatengatenga.");
        stringBuilder.append("\n\nMadetembo:");
        stringBuilder.append("\n\n1. Uchirai imi vanhu vose.");
        stringBuilder.append("\n\n2. Pururudzai kuna Mwari nenzwi rorufaro. ");
        stringBuilder.append("\n\n3. Nokuti mwari wokumu-sorosoro anotyisa. ");
        stringBuilder.append("\n\n4. Ndiye Mambo mukuru wenyika dzose.");
        stringBuilder.append("\n\n5. Ndiye anokundisa ndudzi dzavanhu. ");
        stringBuilder.append("\n\n6. Anodziisa pasi petsoka dzake");
        stringBuilder.append("\n\nChorus:");
        stringBuilder.append("\n\nAll: Hosana Oh! Hosanaa, Nyamatengatenga.\n");
        String formatted_hymn = stringBuilder.toString();
        hymnLyrics = formatted_hymn;
        // Format the TextView lyrics container.
        SpannableStringBuilder str = new SpannableStringBuilder(formatted_hymn);
        // Fixed character indices: "795. Ngaarumbidzwee Samutumwa WaMambo" is 5 + 14 + 1 + 9 + 1 +
        // 7 = 37, so 0..37 bolds the title. Text edits above a span move it, and an end past the
        // length throws.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // bold
        // " – " brings the start to 40, and "R. T. Sibo" is 10 characters, so 40..50 covers the
        // author.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 40, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // italic
        // 0..50 enlarges the entire heading line.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
        // Later ranges count every character before them, including "\n" and trailing spaces.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 302, 314, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), 541, 592, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // italic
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
        // Returning true ends handling for copy and share. Other items go to the superclass.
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
