/*
 * Presents one Shona hymn as scrollable styled text with a long-press menu for copying or sharing
 * its plain lyrics. onCreateView assembles the lyrics, applies bold, italic and size spans by
 * character offset, and stores the String and root view in fields for later callbacks. The
 * appearance of the page is delegated to ScreenAppearanceHelper, called on resume and on each
 * preference change. The preference listener is added in onResume and removed in onPause, keeping
 * it active only while the fragment is resumed.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariBabaNdimiMogaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener  {

    /**
     * Root view from onCreateView, reused when the appearance changes.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Hymn lyrics.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span positions below are raw offsets into this text, where each '\n' and each '–' counts
        // as one char; edits before a span shift it.
        hymnLyrics = "543. Mwari Baba Ndimi Moga – C.D.E. Namesake" + "\n\n"
                + "M: S/A: Mwari Baba ndimi moga-a" + "\n\n"
                + "V: S/A: Ndimi moga munoraira rupenyu nerufu " + "\n"
                + "– asi nhambo dzose ndiri wenyu –" + "\n"
                + "Mwari mundiregerere matadzo angu ndibatsirei." + "\n\n"
                + "B: --- Moga Mambo hupenyu norufu – nhambo " + "\n"
                + "dzose ndiri wenyu-u mundiregerere matadzo " + "\n"
                + "angu ndibatsirei." + "\n\n"
                + "Madetembo:" + "\n\n"
                + "1. Baba ndinoisa mweya wangu mumaoko enyu." + "\n\n"
                + "2. Kutambudzwa kwenyu kugondinyaradza Baba mugondipa simba." + "\n\n"
                + "3. Mwari ndibatsirei zvinorwadza muviri nomweya wangu" + "\n\n"
                + "4. Handizivi nhambo yangu ingava duku ingava huru." + "\n\n"
                + "Chorus:" + "\n\n"
                + "All: Itai kuti ndione chpiyaniso chomwanakomana " + "\n"
                + "wenyu kusvika panguva inorema yokupedzisira." + "\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // '543. ' (5) + 'Mwari ' (6) + 'Baba ' (5) + 'Ndimi ' (6) + 'Moga' (4) = 26, so only the
        // number and title are bold.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 26 + 3 for ' – ' = 29; the italic runs to the end of the first line at 44.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size span covers the full first line, stacking with the bold and italic styles.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicizes 'Madetembo:' (309 to 318) along with the line break on each side, 308 and
        // 319.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 308, 320, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 532, 635, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        // Lets the TextView scroll its own content instead of relying on a parent scroll
        // container.
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items to the menu that the framework passes in.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Uses the plain String, so the clipboard receives the text without styling.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called for each preference change while the listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register OnSharedPreferenceChangeListener.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister call in onPause, so callbacks come only while the page is
        // resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restore user preferred app appearance.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister OnSharedPreferenceChangeListener.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops callbacks that would otherwise reach a paused or detached fragment, where
        // requireContext() throws.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
