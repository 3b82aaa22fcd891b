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
 * Same structure as the other hymn pages, with its own text and span offsets.
 */
public class NgaarumbidzweKudengaDengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text with no spans, used for copy and share.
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
        stringBuilder.append("793. Ngaarumbidzwe Kudenga-denga – Mr. T. Chidzambe");
        stringBuilder.append("\n\nM: Ngaarumbidzwe kudenga, deengaa ");
        stringBuilder.append("\n\nV: All: Mwari ngaarumbidzwee, kudenga, deengaa");
        stringBuilder.append("\nPasi pano vagarikee, vaakanzwira tsii-tsii");
        stringBuilder.append("\n\nAll: Ngaarumbidzwe, ngaarumbidzwee");
        stringBuilder.append("\nNgaarumbidzwe kudeengaa, Mwari");
        stringBuilder.append("\nNgaarumbidzwe kudeengaa");
        stringBuilder.append("\nTinokukudzai, tinokuimbirai");
        stringBuilder.append("\nTinokupfugamirai, tinokurumbidzai Mambo");
        stringBuilder.append("\nTinokutendai, pamusana pamabasa enyu, ");
        stringBuilder.append("\nmakuru anoshamia");
        stringBuilder.append("\n\nM: Tinokuomberai, Mwari Mambo imi ");
        stringBuilder.append("\nMambo wedenga, Mwari Baba wamasimba ose");
        stringBuilder.append("\n\nChorus: ");
        stringBuilder.append("\n\nAll: Tinokuomberai Mambo Yesu Kristo, ");
        stringBuilder.append("\nmwanakomana mumwe chete, Mwari Mambo ");
        stringBuilder.append("\nhwayana yaMwari, mwanakomana waBaba");
        stringBuilder.append("\n\nMadetembo:");
        stringBuilder.append("\n\n1. Imi munobvisa matadzo apasi tinzwireiwo ");
        stringBuilder.append("\ntsitsi Imi munobvisa matadzo apasi donzwai ");
        stringBuilder.append("\nzvichemo zvedu");
        stringBuilder.append("\n\n2. Imi mugere kurudyi rwaBaba tinzwireiwo tsitsi, ");
        stringBuilder.append("\nnokuti ndimi moga musande sande, ndimi moga Mambo");
        stringBuilder.append("\n\n3. Ndimi moga mukuru-kuru, Yesu Kristo, ");
        stringBuilder.append("\nimi namweya mutsvene, ndimi mune ");
        stringBuilder.append("\nmbiri pamwe naMwari Baba\n");
        String formatted_hymn = stringBuilder.toString();
        hymnLyrics = formatted_hymn;
        // Format the TextView lyrics container.
        SpannableStringBuilder str = new SpannableStringBuilder(formatted_hymn);
        // Indices are hard-coded against the exact appended text. "793. Ngaarumbidzwe
        // Kudenga-denga" is 5 + 13 + 1 + 13 = 32 characters, so 0..32 bolds the title. Any edit
        // above a span shifts it, and an end past the length throws.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // bold
        // " – " moves the start to 35, and "Mr. T. Chidzambe" is 16 characters, giving 35..51 for
        // the author.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 35, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // italic
        // 0..51 enlarges the full heading line.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
        // This range lies deep in the text. Re-count it after changing any earlier append,
        // including trailing spaces.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 470, 606, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // italic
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
        // Handled items return true. Anything else falls through to the superclass.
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
