/*
 * Shows hymn 862 with a styled title, an italic verse heading and an italic closing chorus, and
 * offers copy and share through a long-press menu. onCreateView builds the lyrics, applies spans
 * at fixed indices, and stores the view and plain text in fields that later callbacks read. The
 * fragment is registered as a preference listener only while resumed; on each resume it also
 * reapplies the stored appearance to the saved view.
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

public class RambaUineChitenderoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and read by onResume and the preference callback; those run only after
     * the view exists.
     */
    private View view;
    /**
     * Unstyled lyrics handed to copy and share, so recipients get plain text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Spans below index into this literal; the title line here is 40 characters plus two line
        // breaks, so the sung parts start at 42.
        hymnLyrics = "862. Ramba Uine Chitendero – D. Zavazava\n\n"
                + "M: Ramba uine chitendero\n"
                + "Uine chitendero\n\n"
                + "V: All: Dakara ufe\n\n"
                + "M: Ndigozokugadza\n\n"
                + "V: All: Chiremba chinova ndihwo upenyu\n\n"
                + "Madetembo: \n\n"
                + "1. Ndakasimudzira meso angu \n\n"
                + "2. Munogara kudenga. \n\n"
                + "3. Sameso omurandakadzi\n\n"
                + "4. Anotarira ruoko rwatenzikazdi wake\n\n"
                + "5. Saizvozvo meso edu anotarira kunaMambo, Mwari wedu \n\n"
                + "6. Tinzwireiwo tsitsi, Mwari tinzwireiwo tsitsi\n\n"
                + "7. Nokuti taguta chose nokukundwa\n\n"
                + "Chorus:\n\n"
                + "S: Dakara ufe ndigozokugadza \n"
                + "chiremba chinova ndihwo upenyu \n\n"
                + "B: Dakara ufe ---- chiremba \n"
                + "chinova ndihwo upenyu\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bolds "862. Ramba Uine Chitendero", indices 0 to 26, with the end exclusive.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicises "D. Zavazava", 11 characters from 29 to 40, just past the 3-character " – "
        // separator.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                29, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the whole title line, 0 to 40, by 1.3 relative to the view's text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicises "Madetembo: " and one line break, 163 to 175: the 42-character title block
        // plus 121 characters of the M and V lines lead to 163.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                163, 175, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicises from 431 to 555, the closing chorus block at the end of the text; setSpan
        // throws if 555 exceeds the text length, so trimming the chorus needs this end rechecked.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                431, 555, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The styled builder is displayed; hymnLyrics stays plain.
        textView.setText(spannableStringBuilder);
        // Makes the TextView scroll internally through the long lyrics.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-press on the lyrics triggers onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the shared menu whose copy_hymn and share_hymn ids are checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Consumes the two known items by returning true; anything else goes to the superclass.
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
        // The key tells the helper which appearance setting changed; the call runs only while
        // registered, so the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Pairs with the unregister in onPause, so the listener never outlives the foreground
        // period.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Catches up on any settings changed while the page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());

        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
