/*
 * Shows one hymn's lyrics in a scrollable text view and lets a long press copy or share them.
 * onCreateView builds the text and keeps the root view and the plain string in fields. Only the
 * title line is styled here: the hymn name in bold, the composer in italic, and both enlarged.
 * While the fragment is resumed, it listens for preference changes and passes them to the
 * appearance helper with the kept view; onResume also reapplies the saved look.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class AlleluyaWakamukaAlleluyaNembiriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled copy of the lyrics, used by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Set in onCreateView and reused by the appearance helper calls in the later callbacks.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // The span offsets below depend on this title's exact chars; the dash counts as one.
        hymnLyrics = "16. Alleluya Wakamuka Alleluya Nembiri – Fr. E. Ribeiro\n\n" +
                "M: B: Alleluya wakamuka \n" +
                "Alleluya nembiri yose. \n\n" +
                "V: S/A: Ndinoziva muri \n" +
                "kutsvaga Yesu wakarovererwa \n" +
                "pachipiyaniso haapo pano wakamuka. \n\n" +
                "M: B: Alleluya wakamuka \n" +
                "Alleluya nembiri yose. \n\n" +
                "V: S/A: Wawonekwa naMaria alleluya \n" +
                "wakamuka wawonekwa naPeter \n" +
                "Alleluya wakamuka wawonekwa \n" +
                "navadzidzi Alleluya wakamuka. \n";

        // Character offsets into hymnLyrics
        SpannableStringBuilder hymnLyricsWithStyle = new SpannableStringBuilder(hymnLyrics);

        // "16. " (4) + "Alleluya " (9) + "Wakamuka " (9) + "Alleluya " (9) + "Nembiri" (7) = 38,
        // so bold ends on the last letter of the name.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the dash and a space at 39 and 40, "Fr. E. Ribeiro" runs 14 chars, from 41 to 55.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 41, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line, 0 to 55, and nothing past it.
        hymnLyricsWithStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        lyricsContainer.setText(hymnLyricsWithStyle);
        // Lets the view scroll its own text.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press now calls onCreateContextMenu.
        registerForContextMenu(lyricsContainer);
        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // onContextItemSelected matches items from this menu by ID.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // If/else on IDs, as the lint suppression expects; true consumes the selection.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Anything else goes to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This callback only fires between onResume and onPause, so requireContext() has a context
        // to return.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance, including changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends the registration made in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
