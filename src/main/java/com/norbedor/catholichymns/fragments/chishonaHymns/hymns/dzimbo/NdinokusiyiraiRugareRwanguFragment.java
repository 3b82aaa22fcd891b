/*
 * Shows hymn 740 as a scrollable page with a formatted title line, and lets the reader copy or
 * share the words from a long-press menu. onCreateView creates the lyrics and the inflated root,
 * stores both, and styles parts of the text at fixed character offsets. The menu callbacks read
 * the stored text, and the preference callbacks use the stored root. Preference changes are only
 * followed while the fragment is resumed; each resume first reapplies the saved appearance.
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
 * Implements the preference listener itself, so the same instance is both registered and
 * unregistered.
 */
public class NdinokusiyiraiRugareRwanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root used by ScreenAppearanceHelper; it is null until onCreateView has run.
     */
    private View view;

    /**
     * Plain hymn text; copy and share pass this String on, so no styling goes with it.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets in the spans below refer to characters of this exact literal, with "\n" and
        // the dash each counted as one. Editing text earlier in the string shifts every later
        // range.
        hymnLyrics = "740. Ndinokusiyirai Rugare Rwangu – A. Chamunorwa\n" +
                "\n" +
                "M: Ndinokusiyirai rugare rwangu \n" +
                "\n" +
                "V: S: Vezvapasii, vadisi – handikupii \n" +
                "sokupa kunoita vadisi vezvapasii – sokupa \n" +
                "kunoita vadisi vezvapsi\n" +
                "\n" +
                "T: Rwangu rugare sokupa kunoita, \n" +
                "rwangu rwangu rugare vezvapasi \n" +
                "\n" +
                "B: Rugare ndinokusiyirai rugare rwangu, \n" +
                "rugare – sokupa kunoita vadisi \n" +
                "– rugare ndinokupai rugare rwangu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tenzi mungachirega muranda wenyu, \n" +
                "zvino achienda norugare, nokuti meso \n" +
                "angu aona ruponeso rwenyu, rwamakagadzirira \n" +
                "ndudzi dzose dzavanhu.\n" +
                "\n" +
                "2. Chiedza chokuvhenekera vokunze, \n" +
                "nomukurumbira wavanhu venyu vaIsrael, \n" +
                "nokuti meso angu aona ruponeso rwenyu, \n" +
                "rwamakagadzirira ndudzi dzose dzavanhu\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // "740. " takes 5 characters and "Ndinokusiyirai Rugare Rwangu" takes 28, so the bold ends
        // at 33, before the space and dash.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space, dash and space sit at 33 to 35. The 13 characters after the dash fill 36 to
        // 48, and the first "\n" is at 49, which is where the range ends.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 36, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Applies the 1.3 size to the whole title line, stopping before the newline at 49.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // An absolute offset like the others. Its length of 12 matches a blank line followed by
        // the "Madetembo:" line and its newline (1 + 10 + 1).
        str.setSpan(new StyleSpan(Typeface.ITALIC), 366, 378, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);
        // Makes the lyrics scroll inside the text view when they are longer than it.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Routes a long press on the lyrics to onCreateContextMenu.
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
        // Uses the same default store that onPause unregisters from; the listener is only removed
        // from the store it joined.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Unregisters so that no appearance updates arrive while the fragment is paused.
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
