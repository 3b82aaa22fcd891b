/*
 * Renders one hymn in a scrolling TextView, styling parts of a fixed lyrics string with spans. The
 * heading is bold and 1.3 times larger, and the chorus and the closing credit are italic. A
 * context menu on the text copies or shares the unstyled lyrics. Two fields carry state from
 * onCreateView to the callbacks: the root view, used for appearance changes, and the lyrics
 * string, used by the menu. The preference listener is registered in onResume, removed in onPause,
 * and the stored appearance is reapplied on each resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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

public class BabaNgincedisaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept for ScreenAppearanceHelper; it is assigned in onCreateView, before any
     * listener registration in onResume can trigger a callback that reads it.
     */
    private View view;
    /**
     * The raw lyrics; copy and share read this String, not the spanned text shown on screen.
     */
    private String hymnLyrics;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are counted against this exact text, so changing it means recounting
        // them.
        hymnLyrics = "181. Baba Ngincedisa (593)\n" +
                "\n" +
                "Chorus: Baba ngincedisa, \n" +
                "Kangingaphambuki elizwini \n" +
                "lakho Nkosi \n" +
                "Isi, isihawu sakho Baba \n" +
                "kasihlale kimi \n" +
                "Ukuze, ngikukhonze Nkosi \n" +
                "ngenhliziyo eqotho. \n" +
                "\n" +
                "1. Nkosi ilizwi lakho, \n" +
                "Nkos‘ilizwi lakho kalibuse, \n" +
                "kalibuse enhliziyweni yami. \n" +
                "Qondisa inyawo zami, \n" +
                "Qondis‘inyawo zami Baba zingasuki, \n" +
                "zingasuki endleleni yakho. \n" +
                "\n" +
                "2. Baba ngiphathisa, \n" +
                "Baba ngiphathisa ngigcine \n" +
                "izimiso zakho zonke. \n" +
                "Vula amehlo ami, \n" +
                "Vul’amehlo ami Nkosi, \n" +
                "ngibone ubukhulu bakho. \n" +
                "\n" +
                "3. Baba uthando lwakho, \n" +
                "Bab‘uthando lwakho kaluhlale, \n" +
                "luzinze emoyeni wami. \n" +
                "Nkosi iqiniso lakho, \n" +
                "Nkosi iqiniso \n" +
                "lakho kalingasuki, \n" +
                "emlonyeni wami. \n" +
                "\n" +
                "4. Baba, omubi ungithiyile, \n" +
                "Omub‘ungithiyile, Baba ngivikela, \n" +
                "ukuze ngisile. \n" +
                "Baba isandla sakho, \n" +
                "Bab‘isandla sakh‘asibe phezu kwami, \n" +
                "ngisize njalonjalo. \n" +
                "\n" +
                "M. Chifana";

        // The builder copies hymnLyrics, so the spans added here style only the displayed text,
        // never the field.
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // '181. Baba Ngincedisa (593)' is 26 characters, so 0 to 26 bolds the heading up to its
        // newline.
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                26,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Begins at 28, past the heading and the two newlines at 26 and 27. The seven-line chorus
        // ends with 'eqotho.', whose final period is at 179, so the exclusive end of 180 stops
        // right after it and leaves the trailing space and newline unstyled.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                28,
                180,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        // The last ten characters are the closing credit line; the text ends on it, so no newline
        // is included.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                spannable.length() - 10,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The size span reuses the 0-26 heading range, so the heading is both bold and 1.3 times
        // larger.
        spannable.setSpan(
                new RelativeSizeSpan(1.3f),
                0, //start of the span (inclusive)
                26, //end of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        textView.setText(spannable);

        // The TextView scrolls its own text with this movement method when the lyrics do not fit.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register the TextView for a context menu
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy and share items for the long-press menu on the TextView registered in
        // onCreateView.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A matched id returns true to end the dispatch; anything else falls back to the Fragment
        // default.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Shares hymnLyrics as plain text, so the recipient gets the words without span
            // styling.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only during the resumed period; the changed key and the stored root view go to
        // the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering in onResume and unregistering in onPause limits preference updates to the
        // time the fragment is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, after registration, so the view picks up the current appearance
        // and not only later changes.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration, so a detached fragment never receives a callback that
        // would call requireContext().
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
