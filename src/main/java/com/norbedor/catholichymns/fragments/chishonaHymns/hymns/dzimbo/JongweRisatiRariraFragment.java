/*
 * Renders hymn 185 as a short lyrics page that scrolls and can be copied or shared from a
 * long-press menu. onCreateView inflates the shared layout, builds the text and styles only the
 * heading, with bold for the title, italics for the composer and a larger size for both. The view
 * and the plain text are stored in fields for the later callbacks. Appearance preferences are
 * reapplied on resume and listened to only until pause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import android.view.MenuInflater;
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

public class JongweRisatiRariraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view inflated in onCreateView and used by ScreenAppearanceHelper when settings are
     * restored or changed.
     */
    private View view;
    /**
     * Unstyled lyrics passed to the copy and share helpers.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TextView lyricsTextView;
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The heading spans below depend on exact character positions in the first line of this
        // string, so the title or composer text cannot change without recounting them.
        hymnLyrics = "185. Jongwe Risati Rarira – Fr. E. Ribeiro\n\n" +
                "S: Peter akabuda panze, Peter akachema \nkwazvo, " +
                "Peter zvinosiririsa\n\n" +
                "A: Simon Simon satan akuzungura, asi \nini " +
                "ndinokunamatira, namatira vamwe \n\n" +
                "B: Jongwe risati rarira kaviri, jongwe \n" +
                "risati rarira uchandiramba katatu\n";

        // "185. Jongwe Risati Rarira" counts 25 characters, so bold spans 0 to 25. Skipping the
        // three-character " – " leaves "Fr. E. Ribeiro", 14 characters, at 28 to 42.
        SpannableStringBuilder lyrics = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and title
        lyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 28, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 1.3 times size over 0 to 42 covers title and composer together. The voice lines after
        // the heading get no span.
        lyrics.setSpan(new RelativeSizeSpan((float) 1.30), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(lyrics);
        // Makes the text view scroll its own content by touch.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        //setting the context menu
        registerForContextMenu(lyricsTextView);

        return view;
    }

    /**
     * Inflates the copy and share entries into the long-press menu of the lyrics view.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);

    }


    /**
     * Returns true after copying or sharing the plain lyrics, and leaves any other item to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }


    /**
     * Called only while registered, and passes the changed key to the helper for this page's view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Starts listening and reapplies stored appearance, since nothing was heard while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    /**
     * Ends the listening begun in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }
}
