/*
 * Shows hymn D53 on the shared hymn page layout, with the title bold and enlarged and the chorus
 * block in italics, all set as spans over a single lyric string. onCreateView keeps the root view
 * and that string in fields. The context menu handler reads the string to copy or share it, and
 * the preference callbacks read the view. Preference changes are received only between onResume
 * and onPause, and each resume also restores the page appearance through ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

public class OnaiNdiwoMuviriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView; it is handed to ScreenAppearanceHelper and is null before the
     * view is created.
     */
    private View view;
    /**
     * The lyrics as plain text; the span offsets below are positions in this exact string.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView hymnHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
        hymnHeader.setText("D53");
        hymnLyrics = "Onai Ndiwo Muviri\n" +
                "\n" +
                "Onai ndiwo muviri \n" +
                "Wakatiteurirwa \n" +
                "Rupenyu rusingapere \n" +
                "Runobva mumaronda\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "Rudo rwenyu muponesi \n" +
                "Uyo watida kwazvo \n" +
                "Tinokunamatavo\n" +
                "Tiri munhamo pano\n" +
                "\n" +
                "Onai maropa aya \n" +
                "Akatiparadzirwa \n" +
                "Anodzima mhosva dzedu \n" +
                "Zvino sepaGolgota\n" +
                "\n" +
                "Vatenderi imi mose\n" +
                "Mutsai maziso enyu \n" +
                "Chitarisirai nesimba \n" +
                "Muteuro mukuru\n" +
                "\n" +
                "Nyorai chishamiso ichi \n" +
                "Kwazvo mumweya yenyu \n" +
                "Ipai chido chomwoyo \n" +
                "Kuno mwoyo waYesu\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 17 is the length of "Onai Ndiwo Muviri", so only the title line is bolded and
        // enlarged.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked offsets: the title line with its newline ends at 18, the blank line brings it to
        // 19, and the four stanza lines bring it to 93, which is the blank line before "Chorus:".
        // Index 177 is just past the newline of "Tiri munhamo pano", so the italic covers the
        // label and all four chorus lines. Any edit above or inside the chorus shifts both
        // numbers.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 93, 177, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableStringBuilder);
        // Makes the lyrics scroll inside the TextView when they run past its height.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Both the header and the lyrics are registered, so a long press on either one opens the
        // copy and share menu.
        registerForContextMenu(hymnHeader);
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once copy or share has run; other items are left to the superclass.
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
        // Forwards each change with its key and the stored root view.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added only while resumed, so a paused fragment gets no preference
        // callbacks; the restore call that follows brings the page up to date after such a gap.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener that onResume added, so the two calls must stay paired.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
