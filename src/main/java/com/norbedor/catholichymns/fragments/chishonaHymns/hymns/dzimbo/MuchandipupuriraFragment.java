/*
 * Shows hymn 451 as styled, scrollable text and lets the user copy or share it from a long-press
 * menu. onCreateView builds the page once: it inflates the shared hymn layout, wraps the lyrics
 * string in spans at fixed character offsets and puts the result in the lyrics TextView. The root
 * view and the plain lyrics are kept in fields so later callbacks can reach them. The menu handler
 * passes the unstyled string on, and the preference callbacks restyle the root view. The
 * preference listener is added in onResume and removed in onPause, so appearance updates arrive
 * only while the page is in the foreground.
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

public class MuchandipupuriraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, set in onCreateView and read by the appearance helper in
     * onResume and onSharedPreferenceChanged, so both of those depend on onCreateView having run
     * first.
     */
    private View v;
    /**
     * Plain lyrics with no spans; the same string is displayed and handed to copy and share, so
     * only plain text reaches the clipboard or the share target.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Use the inflating layout
        v = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = v.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts characters in this exact string, with the en dash as one
        // char, so editing the title or any line above a span moves the text the span lands on.
        hymnLyrics = "451. Muchandipupurira – P. Q. Lorenti\n" +
                "\n" +
                "M: Muchandipupurira\n" +
                "\n" +
                "V: S/A: Kana mweya musande achinge auya \n" +
                "kwamuri muchazondipupurira muYerusarema \n" +
                "nemuYudheya yose nomuSamariya nyangwe \n" +
                "nokumiganhu yapasi, nokumiganhu yapasi\n" +
                "\n" +
                "B/T: Kana mweya musande achinge auya, \n" +
                "muchazondipupurira muYerusarema\n" +
                "nemuYudheya nomuSamariya nokumiganhu, \n" +
                "miganhu yapasi \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Yesu wakauya akamira pakati pavadzidzi \n" +
                "vake mumba mavakange vari \n" +
                "\n" +
                "2. Akati kwavari rugare ngaruve nemi\n" +
                "\n" +
                "3. Sokutumwa kwandakaitwa naBaba ndinokutumaiwo\n" +
                "\n" +
                "4. Chiendai henyu kwandakutumai\n" +
                "\n" +
                "5. Musaende nemari kana homwe yozvokudya\n" +
                "\n" +
                "6. Iri yose imba yamunenge mapinda\n" +
                "\n" +
                "7. Tangai mataura kuti rugare ngaruve\n" +
                "\n" +
                "8. Vamwe vanhu vachiona Yesu vakakonona \n" +
                "asi vamwe vakamupfugamira \n" +
                "\n" +
                "9. Yesu akapiwa simba rose rokudenga napasi\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Muchandipupurira muchava zvapupu \n" +
                "nokumiganhu yapasi\n";

        // The builder holds a mutable copy of the text that can carry style spans; setSpan throws
        // IndexOutOfBoundsException if a range runs past its 849 characters.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // Make first 21 characters bold
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the next 13 characters italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), 24, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the first 37 characters 1.3 times larger than the text size
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the next 12 characters italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), 346, 358, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs to index 848, just before the final line break, so the "Chorus:" heading and both
        // chorus lines are italic.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 780, 848, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(str);

        // Lets the TextView scroll its own long content by touch instead of relying on a
        // surrounding scroll container.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod()); // make the text scrollable

        // After this, a long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return v;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The copy and share branches both return true to mark the item as handled; any other id
        // is passed to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            // copy hymn to the device clipboard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // share the hymn
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), v, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration here, paired with removal in onPause, keeps callbacks to the window in
        // which the fragment is attached, so requireContext does not throw inside the listener.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this); // register sharedPreference change listener

        // Changes made while the page was paused missed the listener, so the saved appearance is
        // applied to the view again on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), v);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here ends preference callbacks while the page is not in the
        // foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this); // unregister sharedPreference change listener
    }
}
