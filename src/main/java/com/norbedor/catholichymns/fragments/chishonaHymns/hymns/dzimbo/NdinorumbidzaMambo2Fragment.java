/*
 * Shows the fixed lyrics of hymn 743 in a scrollable text view and offers copy and share on long
 * press. The heading, a chorus label and a verse label are styled with spans placed at fixed
 * character offsets. onCreateView fills the view and hymnLyrics fields. The context-menu handlers
 * read hymnLyrics and the preference listener reads view, so both rely on onCreateView having run.
 * While resumed, the fragment listens to the default shared preferences and passes each changed
 * key, with the root view, to ScreenAppearanceHelper.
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
 * Fragment showing the lyrics of hymn 743
 */

public class NdinorumbidzaMambo2Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Kept as a plain String, so copy and share hand on the lyrics without any of the spans
     * applied below.
     */
    private String hymnLyrics;

    public NdinorumbidzaMambo2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =  "743. Ndinorumbidza Mambo \u2013 Rev. A. B. Tarumbe\n" +
                "\n" +
                "M: Ndinorumbidza Mambo nomwoyo \n" +
                "wangu wose Nomwoyo wangu wose\n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "S: Ndinorumbidza Mambo nomwoyo wangu \n" +
                "wose, Mambo-we ndinorumbidza, \n" +
                "ndinorumbidza Mambo\n" +
                "\n" +
                "B: --- Mambo nomwoyo wangu wose, \n" +
                "Mambo ndinorumbidza, ndinorumbidza Mambo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mabasa ake anoshamisa Mwari \n" +
                "ane ngoni netsitsi\n" +
                "\n" +
                "2. Akapa zvokudya vanomutya acharangarira \n" +
                "sungano yake nokusingaperi \n" +
                "\n" +
                "3. Akaratidza vanhu vake simba ramabasa \n" +
                "ake zvaakavapa nhaka yokudenga \n" +
                "\n" +
                "4. Mabasa amaoko ake izvokwadi \n" +
                "zvakaruramisa mirairo yake yose yakasimba \n" +
                "\n" +
                "5. Yakasimbiswa nokusingaperi \n" +
                "yakaitwa nezvokwadi nokururama \n" +
                "\n" +
                "6. Akatumira vanhu vake kununurwa \n" +
                "akarira sungano yake nokusingaperi \n" +
                "\n" +
                "7. Zita rake rinoera rinotyisa kutya \n" +
                "Mwari ndiko kutanga kwouchenjeri \n" +
                "\n" +
                "8. Ndakafara panguva yavakati kwandiri \n" +
                "hendei kumba kwaMwari\n";

        // Every offset must stay within the text length, or setSpan throws
        // IndexOutOfBoundsException. The chorus label starts at 110: the heading line is 46
        // characters with its newline, then a blank line of 1, the two M lines of 32 and 30, and
        // another blank of 1, and "Kudavira & Chorus:" is 18 characters long. Spans stack, so the
        // heading is bold or italic and also 1.3 times the TextView's size, for example 20sp shown
        // as 26sp.
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);

        // Bold hymn number and title
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make composer name italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 27, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarge hymn heading
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0,45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make chorus heading italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 110, 110 + 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make verses heading italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 295, 295 + 12 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannable);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Long press on the lyrics now calls onCreateContextMenu; without this the copy and share
        // menu never opens.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the choice. Any other id goes to super, which returns false by
        // default and leaves the item for other handlers.
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // register this fragment as shared preference listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening only between onResume and onPause means callbacks, which call requireContext,
        // arrive only while the fragment is attached. Appearance is restored after registering
        // because changes made while paused were not delivered.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // apply current appearance preferences to screen
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // unregister this fragment as shared preference listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener from the same default preferences used in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
