/*
 * Displays a hymn with a chorus as scrollable text, styled with a bold, enlarged title and italic
 * chorus and attribution, and offers copy and share through a long-press menu. onCreateView builds
 * the text and stores the lyrics and root view in fields that the menu handler and the preference
 * callback read later. Preference changes reach ScreenAppearanceHelper only between onResume,
 * which registers the listener and restores the saved appearance, and onPause, which removes it.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class LaphoKukhonaUthandoFragment extends Fragment
        implements OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics read by copy and share; assigned in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view handed to ScreenAppearanceHelper whenever a display preference changes.
     */
    private View view;

    public LaphoKukhonaUthandoFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The fixed offsets below depend on the exact length of the title and chorus lines,
        // including their trailing spaces.
        hymnLyrics = "76. Lapho Kukhon’uthando (209)\n\n"
                + "Chorus: Lapho kukhon’uthando, \n"
                + "lomusa, kukhon’uNkulunkulu, \n"
                + "lomusa.       (2x) \n\n"
                + "1. Uthando lukaKristu luyasihlanganisa \n"
                + "sibe munye, sibe lomusa. \n"
                + "Asijabuleni sithokoze sonke sikuye, \n"
                + "sibe... \n\n"
                + "2. Asimesabeni simthande \n"
                + "uNkulunkulu ophilayo, \n"
                + "sibe...\n"
                + "Sithandane ngobuqotho, \n"
                + "sibe... \n\n"
                + "3. Ngakho-ke nxa sibuthene asiqapheleni, \n"
                + "ukuba, sibe... \n"
                + "Singabandlululani engqondweni zethu, \n"
                + "sibe... \n\n"
                + "4. Akuphele phakathi kwethu ukuzondana, \n"
                + "lokulwa lokuphithizela, \n"
                + "sibe... \n"
                + "UKristu iNkosi yethu abe \n"
                + "phakathi kwethu, \n"
                + "sibe... \n\n"
                + "5. Angathi singabona kanye \n"
                + "lexuku labangcwele, \n"
                + "sibe... \n"
                + "ubuso lodumo lwakho Kristu Nkosi yethu, \n"
                + "sibe... \n\n"
                + "6. Sibe lenjabulo epheleleyo, \n"
                + "sibe... \n"
                + "kuze kube nini lanini, \n"
                + "sibe... \n\n"
                + "T. Moyana";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // "76. Lapho Kukhon’uthando (209)" is 30 characters: "76." is 3, " Lapho" brings it to 9,
        // " Kukhon’uthando" to 24 and " (209)" to 30.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 30,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 32 skips the two newlines after the title. From there, the first chorus line (31
        // characters with its space and newline) reaches 63, the second (29) reaches 92, and
        // "lomusa.       (2x) \n" (20) reaches 112, so the whole chorus is italic.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 32, 112,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the end, so this always covers the last 9 characters, exactly "T. Moyana",
        // whatever the verses above contain.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC),
                spannable.length() - 9, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the bold span, so only the title is scaled.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 30,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannable);
        // Lets the TextView scroll its own long text when dragged.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated items carry the copy_hymn and share_hymn ids that onContextItemSelected
        // checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both send hymnLyrics, the plain string, rather than the styled text.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each changed key is forwarded; this callback only fires while the fragment is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause so the preferences do not keep calling a paused
        // fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Applies the stored appearance on every resume, covering any change made while the page
        // was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
