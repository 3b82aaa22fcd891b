/*
 * Builds a page for one hymn whose heading, sung section and verse label are styled with text
 * spans, and lets the reader copy or share the plain text on long press. onCreateView creates the
 * view and the lyrics, and the menu callbacks act on those lyrics. The look of the page is driven
 * by the default shared preferences: it is restored on resume and tracked through the change
 * listener while resumed.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariMamboNgaarumbidzweFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics shared with the copy and share handlers; styling is applied to a separate
     * builder, not to this string.
     */
    private String hymnLyrics;
    /**
     * Root view retained for the appearance helper; the callbacks expect onCreateView to have set
     * it.
     */
    private View view;

    /**
     * Heading "578. Mwari Mambo Ngaarumbidzwe – C. Chinyada" gives bold 0–30 for the number and
     * title, italic 33–44 for "C. Chinyada" after the dash and space, and 1.3 size for 0–44. The
     * last span, 77–292, starts at the line break before "Kudavira & Chorus:" at 79. It runs
     * through both sung parts down to the "Madetembo:" label. These offsets count every character,
     * line breaks included.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Hymn lyrics
        //
        hymnLyrics = "578. Mwari Mambo Ngaarumbidzwe – C. Chinyada\n\n" +

                "M: S: Mwari Mambo ngaarumbidzwe\n\n" +

                "Kudavira & Chorus:\n\n" +

                "V: S: Ngaarumbidzwe Mwari Mambo \n" +
                "ngaarumbidzwe Mwari Mambo \n" +
                "ngaarumbidzwe Mwari Mambo Alleluya\n\n" +

                "B: Mambo Mwari ngaarumbidzwe --- \n" +
                "Mwari Mambo ngaarumbidzwe --- \n" +
                "Mwari Mambo Alleluya\n\n" +

                "Madetembo:\n\n" +

                "1. Ndudzi dzose dzichatya zita rake akafuka umambo\n\n" +

                "2. Denga rinoparidza kururama kwake \n" +
                "marudzi ose achaona mbiri yake\n";


        //Styling part of the lyrics
        //
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Bold
        stringBuilder.setSpan(
                //Style
                new StyleSpan(Typeface.BOLD),
                //Start
                0,
                //End
                30,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italics
        stringBuilder.setSpan(
                //Style
                new StyleSpan(Typeface.ITALIC),
                //Start
                33,
                //End
                44,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Font size
        stringBuilder.setSpan(
                //Style
                new RelativeSizeSpan(1.3F),
                //Start
                0,
                //End
                44,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italics
        stringBuilder.setSpan(
                //Style
                new StyleSpan(Typeface.ITALIC),
                //Start
                77,
                //End
                292,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // All spans exclude their end index, and SPAN_EXCLUSIVE_EXCLUSIVE keeps edge insertions
        // unstyled.
        textView.setText(stringBuilder);
        // Makes the TextView scroll its own content.
        textView.setMovementMethod(new ScrollingMovementMethod());


        // Registers the lyrics for the long-press menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Supplies the copy_hymn and share_hymn ids tested in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Consumes the two hymn actions by returning true; other items go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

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
        // Receives each changed key while registered and lets the helper restyle the saved view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Starts listening and reapplies saved appearance on every resume; onPause stops listening
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
