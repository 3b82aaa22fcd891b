/*
 * Shows hymn 143 in the shared hymn layout as styled, scrollable text and gives it a long-press
 * menu that copies or shares the plain lyrics through Common. onCreateView stores the root view
 * and the lyrics string, then styles a SpannableStringBuilder at hard-coded offsets before setting
 * it on the TextView. onResume applies the stored appearance and starts listening to the default
 * SharedPreferences. onPause stops listening, and while it listens every preference change is
 * forwarded to ScreenAppearanceHelper with the stored view.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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

public class NgithembaKuweNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept as a plain String, not the styled builder, because copy and share need only the text.
     */
    private String hymnLyrics;

    /**
     * Inflated root, read by onResume and by the preference callback; both run only after
     * onCreateView has set it.
     */
    private View view;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        /*
         * Reference the TextView lyrics container
         */
        //todo: create a universal fragment
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Styling is tied to character positions in this literal, so editing the title or chorus
        // means recounting the offsets below.
        hymnLyrics = "143. Ngithemba Kuwe Nkosi (85)\n\n" +
                "Chorus: Ngithemba kuwe Nkosi,\n" +
                "Wena Nkulunkulu wami.  (2x)\n\n" +
                "1. Ngiphephela kuwe Nkosi,\n" +
                "ungikhulule ngokulunga kwakho.\n\n" +
                "2. Beka iNdlebe yakho kimi,\n" +
                "ungikhulule ngokulunga kwakho.\n\n" +
                "3. Ube liDwala lesiphephelo sami;\n" +
                "iNqaba yokungisiza.\n\n" +
                "4. Ngikhuphe embuleni engithiywe ngalo,\n" +
                "ngoba Wena uyiNqaba yami.\n\n" +
                "5. Woba lomusa kimi Nkosi;\n" +
                "ngoba ngiyahlupheka.\n\n" +
                "6. Ngizathaba ngithokoze,\n" +
                "ngothando lwakho olungapheliyo.\n\n" +
                "7. Ng’khona uzajabulela, \n" +
                "iminikelo efaneleyo, \n" +
                "phezu kweAlithare lakho.\n\n" +
                "P. A. Ndlovu";

        SpannableStringBuilder boldSpannableVerseNo = new SpannableStringBuilder(hymnLyrics);
        // The title "143. Ngithemba Kuwe Nkosi (85)" is 30 characters, so 0 to 30 bolds exactly
        // that line.
        boldSpannableVerseNo.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 32 follows the title and its two newlines. The chorus lines take 30 and 27
        // characters, so the span ends at 32 + 30 + 27 = 89, just after "(2x)" and before the
        // blank line.
        boldSpannableVerseNo.setSpan(new StyleSpan(Typeface.ITALIC), 32, 89, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 12 characters are "P. A. Ndlovu"; counting from the end keeps the author line
        // italic whatever happens to the verses.
        boldSpannableVerseNo.setSpan(new StyleSpan(Typeface.ITALIC), boldSpannableVerseNo.length() - 12, boldSpannableVerseNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 30-character title by a factor of 1.3.
        boldSpannableVerseNo.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(boldSpannableVerseNo);

        /*
         * Enable scrolling of the lyrics container.
         */
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        /*
         * Register the context menu for the lyrics container.
         */
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share entries from the shared floating menu each time the long-press
        // menu opens.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Both handled ids pass the unstyled lyrics; an unknown id falls back to the superclass so
     * other handlers can take it.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //When 'Copy' is clicked copy the hymn to clipboard.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Called only while registered. The changed key goes to the helper, which applies it to the
     * stored root view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }

    /**
     * The appearance is reapplied on every resume, not just when the view is first created, and
     * the listener is added here so it is only active while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        /*
         * Register the OnSharedPreferenceChangedListener.
         */
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        /*
         * Restore last hymn appearance.
         */
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Undoes the onResume registration on the same default preferences with this same listener, so
     * the pair stays balanced across repeated pause and resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        /*
         * Unregister the OnSharedPreferenceChangedListener.
         */
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
