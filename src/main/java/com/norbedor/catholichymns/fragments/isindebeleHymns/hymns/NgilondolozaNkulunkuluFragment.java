/*
 * Presents one psalm-based Isindebele hymn with a chorus as scrollable styled text and a
 * long-press menu that copies or shares the plain lyrics. onCreateView assembles the lyrics, keeps
 * the string and the root view in fields, and applies bold, italic and size spans at character
 * offsets fixed to this exact text. Preference-driven appearance is handled by
 * ScreenAppearanceHelper: the fragment registers as a listener on the default shared preferences
 * from onResume to onPause and reapplies the stored appearance on each resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import org.jetbrains.annotations.NotNull;

public class NgilondolozaNkulunkuluFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Offsets below are counted on this exact text: the title is 34 characters, the chorus
        // runs from 100 to 143, and the reference and credit lines fill the last 21 characters.
        hymnLyrics = "251. Ngilondoloza Nkulunkulu (533)\n\n" +
                "1. Ngilondoloza, Nkulunkulu, \n" +
                "Nkosi ngoba ngiyaphephela kuwe. \n\n" +
                "Chorus: Nkosi uyisabelo sami \n" +
                "lenkezo yami. \n\n" +
                "2. Ngith’eNkosini Wen’uyiNkosi yami, \n" +
                "kangilakh’okuhle ngaphandle kwakho. \n\n" +
                "3. Wen’opheth’ukuphila kwami konke, \n" +
                "Imingcele yesabelo sami. \n\n" +
                "4. Ngiyayibong’iNkosi engelulekayo, \n" +
                "lasebusuku ilay’inhliziyo yami. \n\n" +
                "5. Ngikhangel’eNkosini njalonjalo, \n" +
                "ngoba ingakwesokunene sami. \n\n" +
                "6. Ngakhok’inhliziyo yam’iyathokoza, \n" +
                "lomphefumulo wam’uyajabula. \n\n" +
                "7. Ngoba kawungiyekelanga, \n" +
                "ngiy’endaweni yaba\ufb01leyo. \n\n" +
                "8. Uzakungazis’ indlela yokuphila, \n" +
                "phambi kwakho kugcwel’ukuthokoza. \n\n" +
                "9. Langakwesokunene sakho kukhona, \n" +
                "intokozo kuze kube nininini. \n\n" +
                "(Hubo 16) \n" +
                "M. Mkandla";

        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bolds 0 to 34, the title: "251." is 4, " Ngilondoloza" reaches 17, " Nkulunkulu" reaches
        // 28, and " (533)" ends at 34.
        hymnLyricsSpannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                34,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Fixed range 98 to 145: the title plus its two newlines is 36, verse 1's two lines add 30
        // and 34 to reach 100 where "Chorus:" starts, and the chorus lines end with the newline at
        // 144, so the blank line before it and the whole chorus are italic. Any edit to the title
        // or verse 1 shifts these offsets.
        hymnLyricsSpannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                98,
                145,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The last 22 characters are the newline ending verse 9, "(Hubo 16) " with its newline
        // (11) and the 10-character credit line.
        hymnLyricsSpannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                hymnLyricsSpannableStringBuilder.length() - 22,
                hymnLyricsSpannableStringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Matches the bold range so the whole title is also 1.3 times larger.
        hymnLyricsSpannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                34,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        hymnLyricsContainer.setText(hymnLyricsSpannableStringBuilder);
        // Lets the TextView scroll its own content, so the full hymn can be read inside the view.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu from onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    /**
     * Plain lyrics for copy and share, so the spans are not carried along; null before
     * onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view saved for the appearance calls in onResume and onSharedPreferenceChanged.
     */
    private View view;

    @Override
    public void onCreateContextMenu(@NotNull ContextMenu menu, @NotNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu, whose copy_hymn and share_hymn ids are handled in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NotNull MenuItem item) {
        // Returning true marks the selection as consumed; unmatched ids go to the Fragment
        // default.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key along with the preferences and the stored root view.
        ScreenAppearanceHelper
                .changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused never reached the listener, so this call on every resume is
        // what brings the page up to date.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Mirrors onResume so the listener only runs while the fragment is resumed.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
