/*
 * Presents one hymn's lyrics in a scrolling text view, with styling applied through spans at fixed
 * offsets, and handles a long-press menu that copies or shares the text. onCreateView creates the
 * root view, stores the plain lyrics, and styles a copy for display. Both fields are later used by
 * other callbacks: the lyrics by the menu handler, and the root view by ScreenAppearanceHelper.
 * The fragment listens to the default shared preferences only while resumed, and on each resume it
 * restores the stored appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class AkusiphatheKuhleNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Needed after onCreateView because the preference callbacks restyle it.
     */
    private View view;
    /**
     * Plain string for the menu actions; spans exist only in the builder below.
     */
    private String hymnLyrics;

    public AkusiphatheKuhleNkosiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "273. Akusiphathe Kuhle Nkosi (134)\n\n" +
                "Chorus: Ak\u2019usiphathe kuhle Nkosi, \n" +
                "busis\u2019abagulayo Nkosi! \n" +
                "Busis\u2019ilizwe lethu Nkosi, \n" +
                "siyacela, siyacela. \n\n" +
                "1. Abapheth\u2019iBandla, \n" +
                "akubaphathe kuhle Nkosi; \n" +
                "ubaph\u2019amandla, \n" +
                "busis\u2019abagulayo Nkosi; \n" +
                "ukuze bakukhonze; \n" +
                "busis\u2019ilizwe lethu \n" +
                "Nkosi siyacela. \n\n" +
                "2. Bumb\u2019iBandla lakho, \n" +
                "elichithekayo, \n" +
                "siphe ukuthula. \n\n" +
                "3. Qinis\u2019ukholo lwethu, \n" +
                "ubek\u2019isandla sakho, \n" +
                "esithwel\u2019usizo. \n\n" +
                "S. Gumbeli";

        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 34 covers exactly "273. Akusiphathe Kuhle Nkosi (134)".
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 142, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 chars are exactly "S. Gumbeli".
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsBuilder.length() - 10, lyricsBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(lyricsBuilder);
        // Allows the text view to scroll when the lyrics run past its height.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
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
        // Copy and share each receive the plain hymnLyrics string and requireContext(); a matched
        // item returns true.
        if(item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched items are left to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered (from onResume to onPause), so requireContext has an
        // attached context here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Registers first and then restores, so the current stored settings are applied and later
        // changes arrive through the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters to balance the registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
