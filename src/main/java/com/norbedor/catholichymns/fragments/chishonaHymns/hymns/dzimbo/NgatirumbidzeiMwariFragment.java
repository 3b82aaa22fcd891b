/*
 * Shows hymn 805 as styled, scrollable text in the shared hymn layout and provides copy and share
 * of the plain lyrics from a long-press menu. onCreateView builds the string with its heading,
 * response, numbered verses and chorus, applies spans to a copy, and stores the root view and
 * string. The preference listener is registered in onResume and removed in onPause. onResume also
 * restores the stored appearance, so the view picks up settings changed while no listener was
 * attached.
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

public class NgatirumbidzeiMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root saved for the appearance helpers; it is assigned in onCreateView, which the
     * framework runs before onResume.
     */
    private View view;
    /**
     * Plain lyrics for copy and share; the spans are added only to the builder made from it.
     */
    private String hymnLyrics;

    /**
     * Kept because the framework needs a public no-argument constructor to recreate the fragment.
     */
    public NgatirumbidzeiMwariFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below is a character index into this exact string, so edits before a
        // span shift what it covers.
        hymnLyrics = "805. Ngatirumbidzei Mwari – C. Chawasarira\n\n" +
                "M: Ngatirumbidzei Mwari\n\n" +
                "V: All: Ngatirumbidzei Mwari zita \n" +
                "rake sandeee, ngatirumbidzei Mwari \n\n" +
                "Madetembo:\n\n" +
                "1. Yesu Kristo --- Mwari chaiye nomunhu chaiye \n\n" +
                "2. Zita raYesu --- mwoyo wake musande kwazvo \n\n" +
                "3. Ropa rake --- rakakosha kwazvo\n\n" +
                "4. Yesu musakaramende --- sande kwazvo rearitari \n\n" +
                "5. Mweya musande --- musande musimbisi\n\n" +
                "6. Amai vaMwari --- Maria musande kwazvo\n\n" +
                "7. Mweya waMaria --- wakasikwa usine mhaka \n\n" +
                "8. Kukwidzwa kwaMaria --- kwaMaria kudenga \n\n" +
                "9. Zita raMaria --- muvirigo naamai\n\n" +
                "10. Yosefe musande --- mutsvene murume waMaria\n\n" +
                "11. Mwari mukurumbidza kwatinoita --- \n" +
                "vangere navasande vake\n\n" +
                "Chorus:\n\n" +
                "All: Ngatirumbidzeii --- Ngatirumbidzei Mwari\n";
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "805. " (5) plus "Ngatirumbidzei Mwari" (20) ends at 25, so the title is bold; after " –
        // ", 28 to 42 italicises the 14-character "C. Chawasarira".
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 28, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the heading line, 0 to 42, by 1.3 times; the blank line that follows keeps the
        // base size.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The heading, "M:" line and two response lines add up to 141 characters, so 140 to 152
        // takes the newline before "Madetembo:", its ten characters and the newline after.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 140, 152, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Another fixed range, placed near the end of the string; recount it whenever verses are
        // added or removed above it.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 655, 710, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(str);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both use the unstyled field; any other id goes to super.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key with the preferences and the saved view, so the helper can react
        // to that one setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so callbacks arrive only while the fragment is
        // resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
