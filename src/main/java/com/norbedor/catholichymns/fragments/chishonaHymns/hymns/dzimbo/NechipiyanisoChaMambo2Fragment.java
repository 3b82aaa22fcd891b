/*
 * Displays one Shona hymn as formatted, scrollable text, with copy and share on long-press.
 * onCreateView writes the lyrics into a field, applies spans at hard-coded offsets, and keeps the
 * inflated root view. The context-menu handler reads the lyrics field, and the preference
 * callbacks, live only between onResume and onPause, pass the root view to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NechipiyanisoChaMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Span-free lyrics for copy and share; filled in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view for the appearance helper; null until onCreateView.
     */
    private View view;

    /**
     * Inflates without attaching because the fragment manager adds the returned view.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are counted against this exact text, newlines included, so they must
        // be recounted after any edit above them.
        hymnLyrics = "785. Nechipiyaniso ChaMambo – T. M. Dunduru\n"
                + "\n"
                + "M: Nechipiyaniso chaMambo\n"
                + "\n"
                + "V: All: Ndicho chipiyaniso chaMambo \n"
                + "ruponeso rupenyu nokumuka kwedu \n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Mwari tinzwireiwo tsitsi tikomborerei Mambo\n"
                + "\n"
                + "2. Tiringisei tinzwireiwo tsitsi Mambo\n"
                + "\n"
                + "3. Kuti nzira yenyu izivikanwe pasi Mambo\n"
                + "\n"
                + "4. Nokuponesa kwamunoita ndudzi dzose Mambo\n"
                + "\n"
                + "5. Vanhu ngavakutendei Mwari Mambo\n"
                + "\n"
                + "6. Vanhu vese ngavakutendei Mambo\n"
                + "\n"
                + "7. Ndudzi ngadziimbe ngadzifare nomufaro Mambo\n"
                + "\n"
                + "8. Nokuti muchatonga vanhu muururami Mambo\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "All: Ngativimbei noruponesoo nechipiyaniso chaMambo\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Title trace: "785. " 0–4, "Nechipiyaniso" 5–17, space 18, "ChaMambo" 19–26, so end 27.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // composer
        // Composer "T. M. Dunduru" covers 30–42, so end 43 is the newline and the 1.3× size
        // reaches through the composer.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic for the verse heading; shifts if the lines above change length.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 142, 154, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // "Madetembo:" heading
        // An unlabelled italic range; like the others it is tied to exact offsets, and 554 must
        // stay within the string length or setSpan throws.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 493, 554, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Lets the lyrics scroll inside the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics view.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Loads the shared menu whose copy_hymn and share_hymn ids are handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True tells the framework the item was handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unknown items get Fragment's default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Gives the helper the changed key; only called while registered, so requireContext() has
        // a context.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens only until onPause, so changes reach this page only while it is visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called after registering so settings changed while paused are applied at once.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume; without it callbacks could reach a detached fragment and
        // requireContext() would throw.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
