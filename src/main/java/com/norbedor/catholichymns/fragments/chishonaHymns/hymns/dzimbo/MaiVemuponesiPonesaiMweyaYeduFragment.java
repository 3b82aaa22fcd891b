/*
 * Puts one hymn on screen as scrollable text with a styled first line, and lets a long press copy
 * or share the plain lyrics. onCreateView inflates the shared layout, applies spans to a copy of
 * the lyrics, and stores the root view and the unstyled string for the other callbacks. onResume
 * registers for default shared-preference changes and restores the saved appearance, and onPause
 * unregisters, so ScreenAppearanceHelper receives changes only while the page is resumed.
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

public class MaiVemuponesiPonesaiMweyaYeduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view stored by onCreateView and restyled by onResume and the preference callback.
     */
    private View view;
    /**
     * Unstyled lyrics, which copy and share send without the heading spans.
     */
    private String hymnLyrics;

    public MaiVemuponesiPonesaiMweyaYeduFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView songLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "266. Mai Vemuponesi Ponesai Mweya Yedu – Sr. Agnes Mupfumiri (LCBL)\n\n" +
                "M: Mai vemuponesi, ponesai mweya yedu\n" +
                "Ponesai mweya yedu\n\n" +
                "V: S/A: Mai vemuponesi kubva kumbiri \n" +
                "yenyu tarirai vana venyu tiri munhamo \n" +
                "huru, muri kusiririswa nenhamo dzedu \n" +
                "here --- revererai mweya yedu \n\n" +
                "B: Mai vemuponesi kubva kumbiri yenyu \n" +
                "--- vana venyu tiri munhamo huru, \n" +
                "muri kusiririswa nenhamo dzedu here \n" +
                "amai revererai mweya yedu\n\n" +
                "Madetembo:\n\n" +
                "1. Tirikutya kuuya kune mwana Yesu \n" +
                "pamusana pezvitema nezvinyangadzo zvedu \n\n" +
                "2. Mukumbirireiwo isu kuti tisunungurwe \n" +
                "pamusana peropa romwana wenyu rakadeurwa\n\n" +
                "3. Unonunura isu nokunyaradza Yesu kana \n" +
                "muchitirevererera tinochengetwa naye \n\n" +
                "4. Yesu achakanganwa kumunyangadzira \n" +
                "kwedu kana mukatireverera imi\n";

        // A builder copy carries the spans so the stored text stays plain.
        Spannable WordtoSpan = new SpannableStringBuilder(hymnLyrics);
        // Bold covers 0 to 38: "266. " is 5 characters and the five title words reach 38.
        WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic runs from 41, after the space, en dash and space at 38 to 40, to the end of the
        // first line, including the bracketed part.
        WordtoSpan.setSpan(new StyleSpan(Typeface.ITALIC), 41, "266. Mai Vemuponesi Ponesai Mweya Yedu – Sr. Agnes Mupfumiri (LCBL)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The heading line alone is scaled by 1.3.
        WordtoSpan.setSpan(new RelativeSizeSpan(1.3f), 0, "266. Mai Vemuponesi Ponesai Mweya Yedu – Sr. Agnes Mupfumiri (LCBL)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A literal range, not located by search; any change to earlier text shifts it, and an end
        // beyond the text length makes setSpan throw.
        WordtoSpan.setSpan(new StyleSpan(Typeface.ITALIC), 411, 424, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        songLyrics.setText(WordtoSpan);
        // Enables scrolling inside the text view for long lyrics.
        songLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Lets a long press on the lyrics open the context menu.
        registerForContextMenu(songLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        /*
         * perform different actions depending on which option was selected
         */
        if (item.getItemId() == R.id.copy_hymn) {
            // Returning true reports the copy item as handled.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Items other than copy and share go to the default handler.
            return super.onContextItemSelected(item);
        }
    }


    /**
     * Only reached while the listener from onResume is registered; passes the changed key and the
     * root view on.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        /*
         * changes appearance of the lyrics container when a specific Shared preference has changed
         * the lyrics container is found on this view
         */
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered for the resumed period only.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores saved settings on each resume, including any changed while the listener was
        // off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
