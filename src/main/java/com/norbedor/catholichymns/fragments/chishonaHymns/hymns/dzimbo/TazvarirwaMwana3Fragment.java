/*
 * Displays hymn 917, whose text has verses followed by a Chorus section, as spanned, scrollable
 * lyrics with copy and share on long-press. onCreateView styles the header, the Madetembo heading
 * and the whole chorus using fixed offsets into one literal. It keeps the plain string and root
 * view for later callbacks. Preference listening is tied to onResume and onPause, with
 * ScreenAppearanceHelper restoring and updating the page look.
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

public class TazvarirwaMwana3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain copy of the lyrics for the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Root view used by the appearance helper after creation.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The literal is 612 chars, with its final newline at 611; every span below is counted on
        // it, and an end past its length makes setSpan throw.
        hymnLyrics = "917. Tazvarirwa Mwana – P. F. Banga\n" +
                "\n" +
                "M: Tazvarirwa mwana\n" +
                "\n" +
                "V: S: Tazvarirwa mwanaa, \n" +
                "wamarudzi osee – tazvarirwa \n" +
                "Mambo Areruya\n" +
                "\n" +
                "B: Mwana ndiye Mamboo \n" +
                "– ose Areruya – Mambo Areruya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Imbirai Mambo rwiyo rutsvaa \n" +
                "nokuti wakaita zvinhu zvosee.\n" +
                "\n" +
                "2. Akazivisa kuponesa kwake \n" +
                "akaratidzaa pachena kururama \n" +
                "kwakee pamberi pamarudzi osee\n" +
                "\n" +
                "3. Pururudzirai Mambo pasi posee \n" +
                "imbai nziyoo dzokurumbidzaa\n" +
                "\n" +
                "4. Akarangarira ngoni dzakee \n" +
                "nokutendekaa kwake kunesuu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S: Migumo yapasii yapasi pose-he \n" +
                "yakaona ruponeso rwaMwari weduu\n" +
                "\n" +
                "B: Migumoo – migumoho pasi pose-e-he \n" +
                "yakaona-ha yakaona Mwari wedu\n";
        final SpannableStringBuilder styledString = new SpannableStringBuilder(hymnLyrics);
        // "917. Tazvarirwa Mwana" spans 0 to 21: a 5-char prefix plus 16 chars of title.
        styledString.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "P. F. Banga" starts at 24, after " – " at 21 to 23, and ends before the newline at 35.
        styledString.setSpan(new StyleSpan(Typeface.ITALIC), 24, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the header line, 0 to 35, by 1.3.
        styledString.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Blank line at 181, "Madetembo:" at 182 to 191 and its newline at 192, so the heading
        // renders italic.
        styledString.setSpan(new StyleSpan(Typeface.ITALIC), 181, 193, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the blank line before "Chorus:" at 467 up to the last newline at 611. The
        // heading and both chorus parts are italic.
        styledString.setSpan(new StyleSpan(Typeface.ITALIC), 467, 611, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(styledString);

        // Scrolling is done by the TextView.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-press shows the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // The unstyled field is what gets copied or shared.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Other ids go to the superclass.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delivered only while registered in the resumed state, which keeps requireContext valid.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration here pairs with onPause. The restore call applies any changes made while
        // the page was away.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops callbacks once the fragment is no longer resumed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
