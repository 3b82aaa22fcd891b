/*
 * Shows one hymn as a styled, scrollable text page and lets the user copy or share its plain
 * lyrics from a long-press menu. onCreateView inflates the shared hymn layout, builds the lyrics
 * string, styles it with spans at fixed character offsets, and stores both the root view and the
 * raw string in fields. The context-menu callbacks read the raw string. onResume and onPause
 * bracket a preference listener, so display settings are restored on each resume and applied live
 * only while the page is in front.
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

public class NdiiteiwoMamboMudziyoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics, set in onCreateView and passed unchanged to the copy and share helpers, so
     * those get text without any of the bold, italic or size spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle it; it is assigned in
     * onCreateView, which the fragment lifecycle runs before onResume.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are char indices into this exact string, so editing text before a
        // styled range shifts it; an end past the string length makes setSpan throw.
        hymnLyrics = "707. Ndiiteiwo Mambo Mudziyo – J. Maphosa\n" +
                "\n"+
                "M: S/A: Ndiiteiwo Mambo mudziyo-o\n" +
                "\n" +
                "V: S/A: Mudziyo worugare rwenyu \n" +
                "mudziiyo wenyu Mambo Ndiiteiwo-o \n" +
                "mudziyo worugare rwenyu" + "\n" +
                "\n" +
                "B: Worugare rwenyu Mambo mudziyo wenyu-u\n" +
                "Mambo ndiitei mudziyo worugare rwenyu\n" +"\n" +
                "Madetembo:" + "\n" +
                "\n" +
                "1. Itai kuti ndide kunyaradza vamwe \n" +
                "panokunyaradzwa" + "\n" +
                "\n" +
                "2. Panoruvengo ndikushe rudo \n" +
                "panokunyunyuta ndikushe chitendero " + "\n" +
                "\n" +
                "3. Panokurasa mwoyo ndikushe chitarisiro \n" +
                "pane rima chiedza panokuchema ndikushe mufaro"+ "\n" +
                "\n" +
                "4. Ndinzwisise vamwe pano kunzwisiswa \n" +
                "nokuda vamwe panokudiwa " + "\n" +
                "\n" +
                "5. Ndikapa ndinopiwawo ndikaregerera \n" +
                "ndinoregererwawo\n" +
                "\n" +
                "6. Ndizive kuti murufu ndimo munobuda \n" +
                "hupenyu husingaperi " + "\n" +
                "\n" +
                "Chorus:" + "\n" +
                "\n" +
                "S/A: Mambo ndiiteiwo mudziyo worugare rwenyu" + "\n" +
                "\n" +
                "B: Mambo ndiitei mudziyo worugare rwenyu" + "\n";

        SpannableStringBuilder sb = new  SpannableStringBuilder(hymnLyrics);
        // Worked example: "707. Ndiiteiwo Mambo Mudziyo" is 28 chars, so bold covers 0 to 28;
        // space, dash and space take 28 to 30, and "J. Maphosa" fills 31 to 41 for the italic
        // span.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 31, 41, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Overlaps the two spans above, so the whole heading line, dash included, grows by 1.3
        // while the newline at 41 is left out.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 41, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Twelve chars starting at the "Madetembo:" heading; the next span italicizes a range near
        // the end, around the closing Chorus block.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 250, 262, SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 651, 749, SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(sb);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this, a long press on the lyrics would not reach onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    /**
     * Returns true for copy and share to mark the event consumed; other ids go to the superclass,
     * whose default returns false so other handlers may act.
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registers before restoring appearance, so settings changed while paused are picked up and
     * later changes arrive live through onSharedPreferenceChanged.
     */
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters from the same default preferences, so a paused page gets no more appearance
     * callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
