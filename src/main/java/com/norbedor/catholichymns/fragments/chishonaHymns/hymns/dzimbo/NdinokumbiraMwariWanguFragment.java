/*
 * Shows hymn 737 as a scrollable page with a styled title line, and lets the reader copy or share
 * the words from a long-press menu. onCreateView builds the lyrics, keeps them and the inflated
 * root in fields, and styles ranges of the text chosen by hard-coded character offsets. The
 * context-menu callbacks read hymnLyrics, so they depend on onCreateView having run first. From
 * onResume to onPause the fragment listens to the default shared preferences and passes each
 * change, with the stored root view, to ScreenAppearanceHelper; each resume also reapplies the
 * saved appearance.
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
import android.view.MenuInflater;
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

/**
 * The fragment is its own preference listener, so the same object is handed to register in
 * onResume and unregister in onPause.
 */
public class NdinokumbiraMwariWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept for the preference callbacks; it is null until
     * onCreateView runs.
     */
    private View view;

    /**
     * Unstyled lyrics; copy and share send this String, so the spans added below stay on screen
     * only.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts characters in this exact string, counting each "\n" and
        // the dash as one character. Any edit before an offset moves the styling onto other text.
        hymnLyrics = "737. Ndinokumbira Mwari Wangu – S. Takawira\n" +
                "\n" +
                "M: Ndinokumbira Mwari wangu\n" +
                "\n" +
                "V: S/A: Ndinokumbira kuregererwa \n" +
                "matadzo ose andakakutadzirai anokodzera \n" +
                "chirango chenyu chinobvundisa\n" +
                "B: --- Kuregererwa ose andakakutadzirai \n" +
                "chirango chenyu chinobvundisa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Akasakisa kuti muponesi wangu Yesu \n" +
                "Kristo anondida arovererwe pachipiyaniso \n" +
                "\n" +
                "2. Ndakakutadzirai imi makanaka zvisina mugumo\n" +
                "\n" +
                "3. Ndinotsunga zvakasimba kurega kukutadzirai \n" +
                "nokunzvenga zvose zvinondifurira kukutadzirai pakare\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // "737. " is 5 characters and the three title words with their spaces are 24, so 0 to 29
        // makes the number and title bold and stops at the space before the dash.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space, dash and space take 29 to 31. The 11 characters after the dash run from 32 to
        // the end at 43, where the first "\n" sits.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 32, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting through the string, the blank line's "\n" is at 250, "Madetembo:" fills 251 to
        // 260 and its "\n" is at 261, so this range puts that heading in italics.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 250, 262, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);
        // Lets the text view scroll its own text when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same default store that onPause unregisters from; a listener can only be removed
        // from the store it was added to.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Stops appearance updates while the fragment is not resumed, balancing the registration
        // in onResume.
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
