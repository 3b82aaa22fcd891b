/*
 * Shows one Chishona hymn as a scrollable page with a styled heading, a long-press copy/share
 * menu, and a look that follows the app's display settings. onCreateView builds the lyric string,
 * lays bold, italic and size spans over fixed character ranges, and gives the result to the
 * layout's TextView. A long press opens a floating menu, and its copy and share items pass the
 * plain lyrics to Common. From onResume to onPause the fragment listens to the default
 * SharedPreferences. It restores the saved look on each resume and forwards every later change,
 * with the inflated view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class MwariAkamudaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView. The appearance helper later receives it on
     * resume and on preference changes, both of which come after onCreateView, so it is non-null
     * by then.
     */
    private View view;
    /**
     * Plain lyric text, used for building the spans and for copy and share; the styling exists
     * only in the builder made from it.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView chishonaHymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are indices into this exact string. Any change to the text needs
        // them recomputed, and a range past the end makes setSpan throw IndexOutOfBoundsException.
        hymnLyrics = "519. Mwari Akamuda – A. Composer\n" +
                "\n" +
                "M: Mwari Akamuda\n" +
                "\n" +
                "V: All: Akamufukidzawo --- nenguwo yembiri e Alleluya \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndichayeuchidza zita renyu vanhu vose, \n" +
                "naizvozvo marudzi avanhu achakutendai narini\n" +
                "\n" +
                "2. Makada kururama makavenga kusarurama \n" +
                "vanhu vose vanokumbira ngoni dzenyu\n";
        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        StyleSpan b1 = new StyleSpan(BOLD);  // bold
        StyleSpan b2 = new StyleSpan(ITALIC);  // italic
        // 0–18 is "519. Mwari Akamuda": 5 characters for "519. " plus 13 for the title. 21–32
        // skips the " – " separator at 18–20 and covers the composer name, ending before the first
        // newline.
        text.setSpan(b1, 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(b2, 21, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 0–32 is the whole first line without its newline, so both the bold and the italic parts
        // are drawn 30% larger.
        text.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set size
        // This later fixed range depends on every character before it, so adding or removing text
        // above shifts what it italicises.
        text.setSpan(new StyleSpan(ITALIC), 105, 118, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chishonaHymnTextView.setText(text);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        chishonaHymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // After this, a long press on the lyrics triggers onCreateContextMenu below.
        registerForContextMenu(chishonaHymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both take the unstyled string. Each handled item returns true so the
        // selection is treated as consumed.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched item IDs fall through to the superclass so other handlers can still act on
        // them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, between onResume and onPause, so requireContext and view
        // are available here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause, so appearance callbacks reach this page only
        // while it is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance on every resume, including settings changed while this
        // page was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops callbacks once the page leaves the foreground; without it, a change could reach a
        // fragment whose context is gone.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
