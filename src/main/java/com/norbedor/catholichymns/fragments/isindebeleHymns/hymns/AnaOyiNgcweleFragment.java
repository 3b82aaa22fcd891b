/*
 * Shows one hymn page built from a numbered title, five verses and a name footer. The title is
 * bold and 1.3 times larger and the footer is italic. The page appears in a scrollable text view
 * whose context menu copies or shares the unstyled page text kept in a field. Appearance settings
 * from the default shared preferences are applied as they change while the page is resumed, and
 * reapplied when it resumes.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class AnaOyiNgcweleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root used by the appearance helper; null until onCreateView runs.
     */
    private View view;

    /**
     * Overwritten in onCreateView with title, lyrics and footer; copy and share read it.
     */
    private String hymnLyrics;

    /**
     * No-argument constructor the framework needs to recreate the fragment.
     */
    public AnaOyiNgcweleFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //These lines of code add the hymn header and footer to the fragment
        TextView isindebeleHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title is 25 characters, the end offset used for the bold and size spans.
        StringBuilder nobleName = new StringBuilder("519. Ana OyiNgcwele (269)");
        // The footer is 10 characters, matching the length-10 start of its italic span.
        StringBuilder nobleSource = new StringBuilder("W. Hlabano");

        // The closing blank line puts the footer on its own line after the last verse.
        hymnLyrics = "1. Ana oyiNgcwele, \n" +
                "Nkosikazi eloxolo \n" +
                "sibonelo sabomama \n" +
                "emulini zabo. \n\n" +
                "2. Ana oyiNgcwele, \n" +
                "Nina kaMariya \n" +
                "owazala uMsindisi \n" +
                "wasindis\u2019umhlaba. \n\n" +
                "3. Ana oyiNgcwele, \n" +
                "wakhulisa uMariya \n" +
                "lathandana lobabili \n" +
                "loJowakhimu ongcwele. \n\n" +
                "4. Ana oyiNgcwele \n" +
                "wen\u2019uhlala ezulwini \n" +
                "lomntanakho uMariya \n" +
                "licelela thina. \n\n" +
                "5. Ana oyiNgcwele \n" +
                "lamhla siyadumisa \n" +
                "labomama bakho. \n" +
                "Ana silandela wena.\n\n";

        StringBuilder lyrics = new StringBuilder(hymnLyrics);
        // append changes nobleName in place; the layout is title, blank line, lyrics, footer.
        StringBuilder formattedHymnPage = nobleName.append("\n\n").append(lyrics).append(nobleSource);
        // Kept as a plain string before any spans are applied.
        hymnLyrics = formattedHymnPage.toString();
        SpannableStringBuilder hymnStringHeaderAndFooterTextStyle = new SpannableStringBuilder(formattedHymnPage);

        StyleSpan ss = new StyleSpan(Typeface.BOLD);
        // Bold runs over offsets 0 to 25, exactly the title.
        hymnStringHeaderAndFooterTextStyle.setSpan(ss, 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan ss3 = new StyleSpan(Typeface.ITALIC);
        // Measured from the end so the footer stays italic however long the verses are, provided
        // the footer stays 10 characters.
        hymnStringHeaderAndFooterTextStyle.setSpan(ss3, hymnStringHeaderAndFooterTextStyle.length()-10, hymnStringHeaderAndFooterTextStyle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan rss = new RelativeSizeSpan(1.3f);
        // Enlarges the same 0 to 25 title range.
        hymnStringHeaderAndFooterTextStyle.setSpan(rss, 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        isindebeleHymn.setText(hymnStringHeaderAndFooterTextStyle);
        // Allows the text view to scroll through all five verses.
        isindebeleHymn.setMovementMethod(new ScrollingMovementMethod());
        // Ties a long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(isindebeleHymn);

        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource supplies the ids checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each handled id returns true; others reach the superclass.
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
        // Only the setting named by key is updated on the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener lives from here until onPause, so only the resumed page reacts.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //restores applied settings when the user re-visit this page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters to match onResume; no callbacks while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
