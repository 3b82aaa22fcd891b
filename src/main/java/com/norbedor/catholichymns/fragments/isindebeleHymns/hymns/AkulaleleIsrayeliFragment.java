/*
 * Renders one hymn whose chorus follows the first verse, so the italic range sits mid-text rather
 * than right after the title. onCreateView inflates the hymn layout, stores the plain lyrics,
 * applies spans at hard-coded offsets, and registers the text view for a context menu with copy
 * and share. While resumed, the fragment listens to the default shared preferences; it restores
 * appearance on resume and forwards each change to ScreenAppearanceHelper together with the kept
 * root view.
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

public class AkulaleleIsrayeliFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view held for ScreenAppearanceHelper, which is given this view rather than the
     * TextView.
     */
    private View view;
    /**
     * Kept unstyled for copy and share.
     */
    private String hymnLyrics;

    public AkulaleleIsrayeliFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "218. Akulalele Israyeli (122)\n\n" +
                "1. Akulalele Israyeli, \n" +
                "akuzwe ndlu kaJuda. \n\n" +
                "Chorus: INkosi ithi, \n" +
                "lanxa izintaba zingasuka, \n" +
                "kodw\u2019uthando lwam\u2019 \n" +
                "kaluyikususwa kuwe. \n\n" +
                "2. Lalelanini makholwa, \n" +
                "ilizwi leNkosi. \n\n" +
                "3. Lawe soni akulizwe, \n" +
                "ilizwi lothando. \n\n" +
                "4. Lelo lizwi lothando \n" +
                "lagcwaliswa nguJesu. \n\n" +
                "5. Lapho wayekhuleka, \n" +
                "elenges\u2019phambanweni. \n\n" +
                "(c/f Is 54, 10) \n" +
                "D. Mabhenani";

        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 29 is exactly "218. Akulalele Israyeli (122)".
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic runs from fixed offset 74 to 166; the numbers are not computed from the text, so
        // editing anything before 166 changes which characters turn italic.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 74, 166, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 29 chars cover both closing lines, "(c/f Is 54, 10) " plus its newline and "D.
        // Mabhenani", so the reference and the credit are both italic.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsBuilder.length() - 29, lyricsBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The relative size uses the same 0 to 29 range as the bold span, so only the title is
        // enlarged.
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(lyricsBuilder);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view to onCreateContextMenu, which makes the long-press copy and share
        // reachable.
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
        // Each branch returns true once its action runs, which marks the selection as consumed.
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
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and the kept root view; the helper decides what to restyle.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies saved settings at each resume, since no change callbacks arrive while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops listening, so a paused fragment receives no preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
