/*
 * Renders one hymn with bold, italic and enlarged ranges picked by fixed character offsets, and
 * offers copy and share of the unstyled text through a long-press menu. onCreateView fills the
 * fields that the other callbacks read: the inflated root for the appearance helper and the lyrics
 * for the menu actions. The preference listener is tied to the resume/pause pair. Appearance is
 * restored on resume, then changed live while the page stays visible.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class KareKwakangaKusinaChiedzaMunyikaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and read by onResume and the preference callback, so those must not run
     * before the view is created.
     */
    private View view;
    /**
     * Plain text handed to the clipboard and share helpers; styling never reaches it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "197. Kare Kwakanga Kusina Chiedza Munyika \u2013 G. Dzorani\n\nM: Kare kwakanga kusina chiedza\n\nV: S/A: Kare kwakanga kusina chiedza \nmunyika Mwari ndokuzotaura kuti \nchiedza chivepo, Mwari ndokutaura \nkuti chiedza chivepo\n\nB/T: --- Kwakanga kusina chiedza munyika \nMwari ndokuzotaura kuti chiedza chivepo \nMwari ndokutaura kuti chiedza chivepo\n\nMadetembo:\n\n1. Kuzoti nguva yasvika \n\n2. Ngatigamuchirei mwenje \n\n3. Mwenje wotidzivirira rutadzo \n\n4. Uvhenekere vamwe nyika yedu \nichimbidze kutambira zuva \n\nChorus:\n\nS/A: Kwakauya Yesu kuchenesa pasi pose, \nmwenje wechokwadi, mwenje \nwechokwadi wechokwadi \n\nB: Kwakauya Yesu pasi pose, mwenje \nwechokwadi kwakauya Yesu pasi pose \nmwenje wechokwadi wechokwadi\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets are counted against the literal above. 0 to 41 spans "197. Kare Kwakanga Kusina
        // Chiedza Munyika", stopping before the space that precedes the en dash.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                41,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 44 is the first character after the space, en dash and space, and 54 is where the
        // composer credit ends, just before the first blank line.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                44,
                54,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Scales the full heading line, 0 to 54, by 1.3 so the title and credit stand out
        // together; this overlaps the bold and italic spans rather than replacing them.
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                54,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 338 to 350 wraps the Madetembo: heading (339 to 349) together with one line break on
        // each side.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                338,
                350,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 497 is the blank line before "Chorus:" and 700 stops one short of the 701-character
        // string, just before its final newline, so the whole chorus is italic. Adding or removing
        // chorus text means recounting this end, or setSpan throws once it passes the length.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                497,
                700,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        hymnTextView.setText(spannableStringBuilder);
        // Scrolling is handled inside the TextView itself.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Routes long presses on the lyrics to onCreateContextMenu below.
        registerForContextMenu(hymnTextView);
        return view;
    }

    // long press context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The activity's inflater fills the menu from the shared floating_context_menu resource,
        // whose copy_hymn and share_hymn ids are matched below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Matches on menu item id. Unknown ids go to the superclass so the event can continue to
        // other handlers.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached while resumed, since onPause removes the listener.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Register first and restore second, so a preference written after the restore still
        // triggers the listener.
        super.onResume();
        // register SharedPreference OnChangeListener to react to preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // restore user's saved hymn appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Removing the listener here keeps a paused fragment from calling requireContext and
        // touching its view in the background.
        super.onPause();
        // unregister SharedPreference OnChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
