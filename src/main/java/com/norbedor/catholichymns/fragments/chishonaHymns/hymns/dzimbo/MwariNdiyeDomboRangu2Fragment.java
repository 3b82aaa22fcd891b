/*
 * Renders hymn 602 with a bold title, an italic author and an enlarged heading, and wires a
 * long-press menu for copying or sharing the text. The lyrics are written once in onCreateView and
 * kept unstyled in a field for the menu actions. A SpannableStringBuilder copy with spans at fixed
 * indices goes to the TextView. The stored root view is passed to ScreenAppearanceHelper on resume
 * and on preference changes, which arrive only while the fragment is resumed.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariNdiyeDomboRangu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept after onCreateView so later callbacks can restyle the page.
     */
    private View view;
    /**
     * Unstyled text handed to the copy and share helpers.
     */
    private String hymnLyrics;

    /**
     * Kept public and empty so the framework can instantiate the fragment itself.
     */
    public MwariNdiyeDomboRangu2Fragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below depend on this exact text; the author's name is 10 characters long
        // here, so its end differs from hymns whose names are longer.
        hymnLyrics = "602. Mwari Ndiye Dombo Rangu – L. Maphosa\n\n" +
                "M: Mwari ndiye\n\n" +
                "V: All: Ndiye dombo, dombo rangu \n" +
                "nomugove wangu nokusingaperi \n\n" +
                "Madetembo:\n\n" +
                "1. Ndineiko kudenga kunze kwenyu\n\n" +
                "2. Uye kana ndinemi zvepasi hazvindifadzi\n\n" +
                "3. Muchandiperekedza nezano renyu\n\n" +
                "4. Nokundigamuchira mumbiri yenyu\n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        int start;
        int end;

        // Make hymn title bold
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // "602. Mwari Ndiye Dombo Rangu" fills 0 to 27, giving an exclusive end of 28.
        start = 0;
        end = 28;
        int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        ssb.setSpan(boldStyle, start, end, flag);

        // Make author's name italic
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);
        // The separator takes 28 to 30 and the name takes 31 to 40, so the end is 41 rather than
        // the 44 used by hymns 603 and 604.
        start = 31;
        end = 41;
        // The size span after this matches the name's end of 41, and the verse-label italic uses
        // the fixed range 122 to 135; changing the lines above that range moves it.
        ssb.setSpan(italicStyle, start, end, flag);

        // Increase hymn title and author's name font size
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 41, flag);

        // Make verses' label italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 122, 135, flag);

        // The styled builder is displayed while hymnLyrics stays plain; the movement method makes
        // the TextView scroll its own text.
        textView.setText(ssb);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-press on the lyrics opens the menu created in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu into the menu the framework passes in.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy or share returns true to mark the item handled; other items fall through to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only between onResume and onPause and hands the changed key to the helper along
        // with the page view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment as the listener and restores the appearance each time the
        // fragment resumes; view was set earlier in onCreateView.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener registered in onResume, so changes while paused produce no
        // callback.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
