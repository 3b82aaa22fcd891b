/*
 * Presents a single hymn in a scrollable TextView, with the first line bold, italic and enlarged
 * and later passages italic, and offers copy and share from a long-press menu. The fields link the
 * callbacks: onCreateView fills view and hymnLyrics, the menu handler reads hymnLyrics, and the
 * preference callbacks pass view to ScreenAppearanceHelper. The preference listener is registered
 * on resume and removed on pause, so live restyling happens only in the foreground, and resume
 * also restores the stored look.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class PanoMweyaWaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, needed by the appearance helper in onResume and in preference callbacks.
     */
    private View view;
    /**
     * Unstyled copy of the lyrics; spans are built over it but never stored back into it.
     */
    private String hymnLyrics;

    public PanoMweyaWaMamboFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = """
                850. Pano Mweya WaMambo – I. Maputsa Nezungai

                M: Pano mweya waMambo

                V: S: Ndipo ndipo pano mweya waMambo\s
                ndipo pano rusununguko, pano Mweya\s
                waMambo ndipo pa-no rusununguko.

                B: Ndipo ndipo pano rusununguko,\s
                Mweya waMambo ndipo pan-o rusununguko,\s
                pano Mweya waMambo ndipo pa-no rusununguko.

                Madetembo:

                1. Akakomborerwa munhu asingaverengerwi\s
                zvakaipa na Mambo ----ndakati\s

                2. Akakomborerwa munhu asinokunyengera\s
                pa-mweya wake----ndakati

                3. Nokuti ruvoko rwenyu rwakanga\s
                rwakandisimbirira, ndikarwadziwa\s
                sendabaiwa neminzwa

                4. Asi zvino ndareurura matadzo angu\s
                handina kuvanza mhosva dzangu\s

                5. Nemi Mambo mandiregerera,\s
                mandiregerera mhosva dzangu

                6. Ndimi ninga yangu Mambo munondichengeta,\s
                kuti ndirege kuwira munhamo\s

                Chorus:

                All: Ndinoda kureurura zvivi zvangu\s
                ndoreurura matadzo angu kunemi Mambo
                """;

        SpannableStringBuilder styledTextSpan = new SpannableStringBuilder(hymnLyrics);
        // Counted after indentation removal: "850. " is 0–4 and the title occupies 5–22, so the
        // bold range ends at the space at 23.
        styledTextSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the three-character " – " at 23–25, the name runs from 26 to the line end at 45.
        styledTextSpan.setSpan(new StyleSpan(Typeface.ITALIC), 26, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same first line by 30 percent; the size span overlaps the style spans
        // rather than replacing them.
        styledTextSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledTextSpan.setSpan(new StyleSpan(Typeface.ITALIC), 296, 308, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These ranges are fixed integers, not searches, so changing earlier lyrics shifts them,
        // and an end beyond the text length makes setSpan throw.
        styledTextSpan.setSpan(new StyleSpan(Typeface.ITALIC), 740, 823, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymn.setText(styledTextSpan);

        hymn.setMovementMethod(new ScrollingMovementMethod());

        // Needed for the long press to reach onCreateContextMenu.
        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Adds the shared copy and share items to the menu.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The copy and share branches return true; everything else is left to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Fires only between onResume and onPause, so the fragment is attached and view exists.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so only a visible fragment reacts.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved settings in case they changed while unsubscribed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same instance so paused pages get no callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
