/*
 * Displays one hymn: it inflates the common hymn layout, fills its TextView with the lyrics, and
 * marks the title, the composer and two later headings with spans at fixed character positions.
 * The plain string goes to the copy and share helpers when the user picks an item from the
 * long-press menu. Appearance follows the default shared preferences: it is restored on every
 * resume, and a listener registered in onResume and removed in onPause applies changes live.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class NdikudeiwoNdikudeiMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics shared by onCreateView and the copy and share handlers.
     */
    private String hymnLyrics;
    /**
     * Layout root captured in onCreateView; later read by both appearance-helper calls.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container here; the returned view is attached by the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below index straight into this literal, so any change to earlier text has to
        // be matched by new offsets.
        hymnLyrics = "708. Ndikudeiwo Ndikudei Mwari – M. Munyaki\n" +
                "\n"+
                "M: Ndikudeiwo, ndikudei Mwari\n" +
                "\n" +
                "V: S/A: Kare makandidaa --- ndisatii \n" +
                "ndasikwaa ndisatii ndagaraa \n" +
                "pasi --- kare makandidaa" + "\n" +
                "\n" +
                "B: Kare makandidaa Mwari --- ndisatii \n" +
                "ndasikwa ndisatii ndagaraa \n" +
                "pasi --- kare makandida" + "\n" +
                "\n" +
                "Madetembo:" + "\n" +
                "\n" +
                "1. Imi Mwari makatondera ini" + "\n" +
                "\n" +
                "2. Mwari regai nditondere mbiri yenyu misi yose \n" +
                "\n" +
                "3. Ringai netsitsi – kunesu – vana venyu, Baba vedu" + "\n" +
                "\n" +
                "4. Nokutitumira mvura-a minda yedu inoshaya \n" +
                "\n" +
                "5. Kutinhira, tsanza, mheni, tichengetei netsitsi \n" +
                "\n" +
                "6. Tiri varombo kunemi, Mwari mune simba rose \n" +
                "\n" +
                "Chorus:" + "\n" +
                "\n" +
                "All: Regai-ii regai-i ndikudeiwo Mwari" + "\n";

        SpannableStringBuilder sb = new  SpannableStringBuilder(hymnLyrics);
        // "708. Ndikudeiwo Ndikudei Mwari" is 30 chars, so bold spans 0 to 30; after the dash and
        // its spaces, "M. Munyaki" takes 33 to 43, which is italicized next.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 33, 43, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Overlaps the bold and italic spans, so title, dash and composer are all enlarged by 1.3;
        // the newline at 43 is outside.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 43, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Twelve chars at the "Madetembo:" heading; the last span italicizes a range near the end,
        // around the Chorus lines.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 260, 272, SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 550, 599, SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(sb);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registration is what makes a long press on the lyrics call onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share return true to consume the selection; unmatched ids fall back to the
     * superclass default of false.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }

        else if(item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Runs only between onResume and onPause, when the listener is registered.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restores appearance on every resume, since changes made while paused were never delivered.
     */
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removal uses the same default preferences instance the listener was added to.
     */
    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
