/*
 * Shows one hymn with a bold, enlarged title and an italic chorus, and lets the user copy or share
 * it from a long-press menu. The lyrics are built in onCreateView as one String. Fixed character
 * offsets into that String place the spans, so they must be recounted whenever the text changes.
 * The root view and plain text are kept in fields: the menu handler reads the text, and
 * ScreenAppearanceHelper restyles the view on resume and on each preference change. Listening runs
 * from onResume to onPause.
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

public class NdiriMwanaWaMariyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, passed to the appearance helper in the later callbacks.
     */
    private View view;
    /**
     * Plain lyrics shared and copied without their styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyricsTV = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        header.setText("D45");

        // The span offsets below assume this exact title and first verse.
        hymnLyrics = "Ndiri Mwana WaMariya";
        hymnLyrics += "\n\nNdiri mwana waMariya \n" +
                "Ndini ndinoisvodiwa \n" +
                "Ndiye wandinoda kwazvo \n" +
                "Ndiri mwana waMariya\n";
        // The newline that opens this block sits at offset 110, where the italic span starts.
        hymnLyrics += "\nChorus:\n";
        // The chorus has five lines, unlike the four-line verses, which makes its span longer than
        // the verse lengths alone would suggest.
        hymnLyrics += "\nAmai ndoramba \n" +
                "Ndoramba ndichiimba \n" +
                "Kwaziwai mai vangu \n" +
                "Ndoramba ndichiimba \n" +
                "Kwaziwai mai vangu\n";
        hymnLyrics += "\nRega kuvhunduka paneni \n" +
                "Ndini amai vaMwari\n" +
                "Ndini ndine zvokuchengeta \n" +
                "Vanondida nomwoyo wose\n";
        hymnLyrics += "\nMwana wangu rega kutadza \n" +
                "Tiza vanhu vakaipa \n" +
                "Nokuchengeta mwoyo wako \n" +
                "Wofarisa mwoyo wangu\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // "Ndiri Mwana WaMariya" is 5 + 1 + 5 + 1 + 8 = 20 characters, so the bold ends just
        // before the first newline.
        sb.setSpan(boldSpan,0,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 110 is the newline before "Chorus:". Indices 110 to 215 run through the newline after
        // the last "vangu", and 216 is where the next verse's leading newline begins, so the
        // italics stop at the chorus.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 110, 216, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTV.setText(sb);
        lyricsTV.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(header);
        // A long press on the lyrics or the header opens the menu.
        registerForContextMenu(lyricsTV);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both send hymnLyrics and return true; anything else goes to the
        // superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The helper handles each changed key for this fragment's view.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(),view, sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the current settings again whenever the fragment resumes.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the listening window that onResume opened.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
