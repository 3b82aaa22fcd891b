/*
 * Renders the lyrics of hymn 742 as styled, scrollable text and gives them a long-press menu to
 * copy or share. All the setup happens in onCreateView: it inflates the layout, builds the lyric
 * string, and applies spans for the heading, the Madetembo label and the closing chorus by fixed
 * offset before setting the result on the TextView. The plain string stays in a field for the menu
 * handlers, and the root view stays in a field for appearance changes. onResume and onPause
 * bracket the period in which preference changes restyle the screen.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Fragment showing the lyrics of hymn 742
 */

public class NdinorumbidzaMamboFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, which ScreenAppearanceHelper restyles on resume and on each
     * preference change. It is null before onCreateView.
     */
    private View view;
    private String hymnLyrics;

    /**
     * The framework recreates fragments through a public no-argument constructor, so lyrics and
     * views are set up in onCreateView, not here.
     */
    public NdinorumbidzaMamboFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets below assume this exact text. "742. Ndinorumbidza Mambo" ends at 24, and the
        // composer "A.B.C. Marufu Tendekayi" is 23 characters, from 27 to 50. "Madetembo:" begins
        // at 176, the sum of the 51-character heading line, the four M/V lines of 20, 47, 20 and
        // 33, and five blank lines.
        hymnLyrics =  "742. Ndinorumbidza Mambo \u2013 A.B.C. Marufu Tendekayi\n" +
                "\n" +
                "M: S: Ndinorumbidza\n" +
                "\n" +
                "V: All: Mambo ndinorumbidza nomwoyo wangu wose\n" +
                "\n" +
                "M: S: Ndinorumbidza\n" +
                "\n" +
                "V: All: Mambo nomwoyo wangu wose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mabasa aMwari makuru --- \n" +
                "Anocherechedzwa navose vanoafarira \n" +
                "\n" +
                "2. Mabasa ake anoshamisa --- \n" +
                "Mwari ane ngoni netsitsi \n" +
                "\n" +
                "3. Akapa zvokudya vanomutya --- \n" +
                "Acharangarira sungano yake nokusingaperi \n" +
                "\n" +
                "4. Akaratidza vanhu vake simba ramabasa \n" +
                "ake --- Zvaakavapa nhaka yokudenga \n" +
                "\n" +
                "5. Mabasa amaoko ake izvokwadi zvakaruramisa \n" +
                "--- Mirairo yake yose yakasimba \n" +
                "\n" +
                "6. Yakasimbiswa nokusingaperi --- \n" +
                "Yakaitwa yakaitwa nezvokwadi nokururama \n" +
                "\n" +
                "7. Akatumira vanhu vake kununurwa --- \n" +
                "Akarayira sungano yake nokusingaperi \n" +
                "\n" +
                "8. Zita rake rinoyera rinotyisa --- \n" +
                "Kutya Mwari ndiko kutanga kwouchenjeri \n" +
                "\n" +
                "9. Ndakafara pavakati kwandiri --- \n" +
                "Handei kumba kwaMwari\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ndinorumbidza Mambo --- \n" +
                "Mambo nomwoyo wangu wose\n";

        // SPAN_EXCLUSIVE_EXCLUSIVE stops spans from growing over text inserted at their edges. The
        // closing chorus span ends at 900, so the lyrics must be at least that long or setSpan
        // throws IndexOutOfBoundsException.
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);

        // Bold hymn number and title
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make composer name italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 27, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarge hymn heading
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0,50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make verses heading italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 176, 176 + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make closing chorus italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 835, 835 + 65, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannable);
        // Lets the TextView scroll its own text when the text is taller than the view.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource supplies the copy_hymn and share_hymn ids matched in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            // Passes hymnLyrics, the unstyled string, so the copied text carries no bold, italic
            // or size spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, between onResume and onPause. The key tells the helper which
        // appearance setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // register this fragment as shared preference listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered on each resume and removed in onPause, so a paused fragment gets no
        // callbacks; the restore call that follows covers changes made in the meantime.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // apply current appearance preferences to screen
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // unregister this fragment as shared preference listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
