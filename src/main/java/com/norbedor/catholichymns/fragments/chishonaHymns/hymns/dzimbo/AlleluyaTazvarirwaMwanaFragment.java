/*
 * Shows one hymn's lyrics in a scrollable text view, with a bold, larger title and italic
 * sections, and puts copy and share in a long-press menu. onCreateView inflates the page and keeps
 * the root view and the plain lyrics in fields for later callbacks. The copy and share handlers
 * send the plain lyrics, and preference changes restyle the kept root view through the appearance
 * helper. The listener is registered in onResume and removed in onPause, so it only acts while the
 * fragment is resumed.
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

public class AlleluyaTazvarirwaMwanaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, assigned in onCreateView and read by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Kept root view, which the appearance helper restyles on resume and on each preference
     * change.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // The setSpan offsets below count chars in this exact string, so editing text before a
        // span moves its target.
        hymnLyrics = "15. Alleluya Tazvarirwa Mwana – S. Shiri\n\n" +
                "M: Alleluya tazvarirwa mwana \n" +
                "Tazvarirwa mwana. \n\n" +
                "V: S/A: Ndiye Mambo, ndiye Mambo, \n" +
                "Mambo wamarudzi ose. \n\n" +
                "B: Ndiye Mambo wamarudzi \n" +
                "Mambo wamarudzi ose. \n\n" +
                "Madetembo:\n\n" +
                "1. Imbirai Mambo rwiyo rutsva \n" +
                "nokuti wakaita zvinhu zvose.\n\n" +
                "2. Akazivisa kuponesa kwake \n" +
                "akaratidza pachena kururama \n" +
                "kwake pamberi. Pamarudzi ose.\n\n" +
                "3. Pururudzirai Mambo pasi \n" +
                "pose imbai nziyo dzokurumbidza. \n\n" +
                "4. Akarangarira ngoni dzake \n" +
                "nokutendeka kwake kunesu. \n\n" +
                "5. Danidzirai muimbe nomufaro \n" +
                "makomo ngaaimbe pamberi paMwari. \n\n" +
                "6. Migumo yapasi pose yakaona \n" +
                "ruponeso rwaMwari wedu. \n\n" +
                "Chorus:\n\n" +
                "All: Ndiye Mambo, \n" +
                "Mambo wamarudzi ose.\n";

        // Character offsets into hymnLyrics
        SpannableStringBuilder hymnLyricsWithStyle = new SpannableStringBuilder(hymnLyrics);

        // "15. " (4) + "Alleluya " (9) + "Tazvarirwa " (11) + "Mwana" (5) = 29, so bold stops just
        // before the space at 29; the dash and a space sit at 30 and 31.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "S. Shiri" is 8 chars, filling 32 to 40.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 32, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line, 0 to 40, without its line breaks.
        hymnLyricsWithStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 199, where "Madetembo:" begins, and runs 11 chars: the heading plus the first
        // newline after it.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 199, 210, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span ends must stay within the text length or setSpan throws IndexOutOfBoundsException,
        // so recount these offsets after any change to the lyrics.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 603, 650, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        lyricsContainer.setText(hymnLyricsWithStyle);
        // The TextView scrolls itself instead of relying on a parent scroll container.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The handler below matches this menu's items by ID.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // If/else on item IDs, not a switch, which matches the lint suppression; true stops
        // further dispatch.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Other items fall back to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key tells the helper which setting changed; the fragment is attached here because
        // the listener only exists between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Covers changes made while paused, when no listener was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the registration made in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
