/*
 * Shows one hymn as a scrollable page, bolding and enlarging the heading and italicising the
 * chorus and closing lines by fixed character offsets into the lyrics. onCreateView stores the
 * root view and the plain lyrics in fields that the later callbacks read. A long press opens a
 * menu whose copy and share items hand the plain text to Common. While the fragment is resumed,
 * preference changes go to ScreenAppearanceHelper, and each resume reapplies the saved look.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class EzandleniZakhoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView, which runs before onResume, so the appearance calls below get the
     * inflated layout.
     */
    private View view;
    /**
     * Kept unstyled, so copy and share pass plain text without the spans.
     */
    private String hymnLyrics;

    //Builds the hymn page and shows the styled lyrics.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //hymn lyrics
        hymnLyrics = "540. Ezandleni Zakho (235)\n" +
                "\n" +
                "Chorus: Ezandleni zakho Nkosi\n" +
                "ngiyawubeka uMoya wami.  (2x)\n" +
                "\n" +
                "1. UJesu wathi: Inhliziyo \n" +
                "zenu kazingathazeki,\n" +
                "kholwani kuNkulunkulu, \n" +
                "likholwe laKimi.\n" +
                "\n" +
                "2. Ekhaya likaBaba kukhona \n" +
                "izindlu ezinengi,\n" +
                "ngiyahamba ukuyalilungisela \n" +
                "indawo.\n" +
                "\n" +
                "3. Ngiyabuya futhi ngilamukele,\n" +
                "ukuze lapho ngikhona \n" +
                "libekhona lani.\n" +
                "\n" +
                "4. Nkosi muphe ukuphumula \n" +
                "okungapheliyo,\n" +
                "lokukhanya okulaphakade \n" +
                "kumkhanyele.\n" +
                "\n" +
                "(c/f Joha 14, 1-6) \n" +
                "A. B. Author";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "540. Ezandleni Zakho (235)" is 26 characters, so 0 to 26 ends just before its newline;
        // change this range and the size span below together.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn number and title
        // The chorus starts at 28, after the heading's newline and the blank line; its two lines
        // are 30 characters each with newlines, so 88 ends just past the second one.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 88, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//chorus
        // Counted from the end: the last 32 characters are "(c/f Joha 14, 1-6) \n" (20) plus "A.
        // B. Author" (12), so edits above this line need no change here.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 32, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//metadata

        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn number and title

        hymnLyricsTextView.setText(spannableStringBuilder);

        // Makes a long press on the lyrics call onCreateContextMenu.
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
        // Returning true consumes the item; unknown ids fall through to the superclass.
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
        // The listener is only registered between onResume and onPause, so requireContext() finds
        // the fragment attached here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Also catches preference changes made while the fragment was paused and the listener was
        // off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
