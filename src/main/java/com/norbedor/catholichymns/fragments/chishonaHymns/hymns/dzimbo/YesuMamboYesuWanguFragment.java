/*
 * Shows one Shona hymn as styled, scrollable text and lets the user copy or share its plain words
 * from a long-press menu. onCreateView builds the lyrics and their spans, and keeps both the text
 * and the inflated root in fields. The menu callbacks read the text, and the preference callbacks
 * reuse the root. Between onResume and onPause the fragment listens to the default shared
 * preferences, so display settings changed elsewhere are applied to this page as they happen.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Yesu Mambo Yesu Wangu
 */
public class YesuMamboYesuWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled copy of the lyrics, assigned in onCreateView. Copy and share receive this string,
     * so they get the words without the bold, italic and size spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * creation.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to parent
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, parent, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //region Yesu Mambo Yesu Wangu Lyrics
        hymnLyrics = "1155. Yesu Mambo Yesu Wangu – M. B. Augustine\n" +
                "\n" +
                "M: Yesu Mambo Ye-su wangu\n" +
                "\n" +
                "V: S/A: Makandifira pachipiyaniso-o, \n" +
                "ndichitarisa chipiyaniso-o ndi-noda \n" +
                "kurega-a kutadza chose.\n" +
                "\n" +
                "B: --- Makandifira pachipiyaniso-o, \n" +
                "ndichitarisa chipi-yani-so \n" +
                "--- kurega –a kutadza chose.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinoda kurega kutadza \n" +
                "chose, kutadza chose.\n" +
                "\n" +
                "2. Yesu wangu ndiregerereiwo, \n" +
                "ndiregerereiwo.\n" +
                "\n" +
                "3. Ndinokumbirawo kuti \n" +
                "mundinzwirewo tsitsi, \n" +
                "mundinzwirewo tsitsi. \n" +
                "\n" +
                "4. Handidi kukutadzirai \n" +
                "pakare ameni.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndichitarisa chipiyaniso-o, \n" +
                "ndi-noda kurega-a kutadza chose. \n" +
                "\n" +
                "B: --- Ndichitarisa chipi-yani-so \n" +
                "--- kurega-a kutadza chose.\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Span offsets are fixed character indices into hymnLyrics with exclusive ends, so any
        // edit to the text must shift them. Here 0 to 27 covers "1155. Yesu Mambo Yesu Wangu": six
        // characters for the number, dot and space, plus 21 for the title.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 30 to 45 skips the spaced dash at 27 to 29 and italicises the composer name, stopping
        // before the newline at 45.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line by 1.3 times, overlapping both styles above; the newline
        // itself is left out.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the Madetembo: heading. The 12 characters also take in the blank line before
        // it and the heading's own newline.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 268, 280, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the chorus block, from the blank line before Chorus: to the text of the last
        // line. The string is 631 characters long, so 630 stops just short of the closing newline.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 489, 630, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(builder);
        //endregion
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from the activity's menu inflater; the copy and share ids in that menu
        // are the ones matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both matched branches return true so the selection counts as handled; any other id goes
        // to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // s is the key that changed; the helper gets the saved root view and decides from the key
        // what to update.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here pairs with the unregister in onPause, so callbacks arrive only while
        // the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved settings after registering, which covers changes made while paused, when
        // no callbacks arrived.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks once the page is no longer resumed, so the helper is not
        // called for a page in the background.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
