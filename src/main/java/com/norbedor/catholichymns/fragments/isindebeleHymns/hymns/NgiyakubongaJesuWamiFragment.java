/*
 * Shows one hymn as styled, scrollable text and offers copy and share from a long-press menu.
 * onCreateView inflates the shared hymn layout and keeps the plain lyrics and root view in fields.
 * It then sets a span-styled copy on the lyrics TextView. The copy and share items send the plain
 * lyrics to Common. Preference changes and resumes send the root view to ScreenAppearanceHelper,
 * with the listener registered in onResume and removed in onPause.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class NgiyakubongaJesuWamiFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics used by the copy and share actions; null until onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Root view given to ScreenAppearanceHelper on resume and on each preference change.
     */
    private View view;

    public NgiyakubongaJesuWamiFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);
        //set hymn lyrics
        TextView lyricsContainer = view.findViewById
                (R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "51. Ngiyakubonga Jesu Wami (590)\n\n" +
                "Chorus: Ngiyakubonga, \n" +
                "ngiyakubonga \n" +
                "Jesu wami wen\u2019owafa \n" +
                "ngenxa yami  (2x) \n\n" +
                "1. Wangihlenga ngomusa wakho, \n" +
                "ezonweni zami zonke. \n\n" +
                "2. Ngokufela izizwe zonke, \n" +
                "esiphambanweni, \n" +
                "Jesu wami. \n\n" +
                "3. Ngiyakuncenga \n" +
                "ngihawukel\u2019insuku zonke, \n" +
                "lamhla ngifayo. \n\n" +
                "4. Nkosi yami, sengiphila ngawe, \n" +
                "lasekufeni Msindisi wami. \n\n" +
                "5. Ngingowakho, lapha emhlabeni, \n" +
                "insuku zonke, laphakade. \n\n" +
                "G. Nemo";

        // "51. Ngiyakubonga Jesu Wami (590)" is 32 chars, so the title spans cover 0 to 32. The
        // chorus starts at 34. Its lines are 23, 14 and 21 chars, reaching 92. The "(2x)" line
        // adds 17 visible chars, so 109 stops before its trailing space. The composer span uses
        // length() - 7, the length of the 7-char final line.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        //set bold for the hymn number and title
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //set italic for the chorus
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34,
                109, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //set italic for the composer's name
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                stringBuilder.length() - 7, stringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //increase size relative to the original span
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0,
                32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The view gets the styled builder; hymnLyrics stays plain for copy and share.
        lyricsContainer.setText(stringBuilder);
        //make the textview scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        //register the textview for floating context Menu
        registerForContextMenu(lyricsContainer);
        return view;
    }

    /**
     * Adds the copy/share menu items through the activity's MenuInflater whenever the registered
     * lyrics view is long-pressed.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Only the copy and share ids are consumed with true; other items fall through to the Fragment
     * default. Both actions receive the plain lyrics string.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Called only between onResume and onPause, when the fragment is attached and view is set; the
     * helper is told which key changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set up a listener whenever a key changes
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume after registration, using the view stored in onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Undoes the onResume registration so a paused fragment gets no preference callbacks.
        super.onPause();
        //unregister the called back so that it won't be notified every time a key is changed
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
