/*
 * Presents hymn 603 with styled heading, verse label and chorus, and offers copy and share from a
 * long-press menu. onCreateView creates the lyrics, keeps them plain in a field, and shows a
 * span-styled copy in the layout's TextView. The menu callbacks read the plain field. The stored
 * root view goes to ScreenAppearanceHelper when the fragment resumes and on each preference change
 * while it is resumed. The listener is registered in onResume and removed in onPause.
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

public class MwariNdiyeDomboRangu3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, needed by the appearance helper after onCreateView returns.
     */
    private View view;
    /**
     * Plain lyrics used for copy and share, free of spans.
     */
    private String hymnLyrics;

    /**
     * The framework needs this public no-argument constructor to recreate the fragment.
     */
    public MwariNdiyeDomboRangu3Fragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // All span indices below count characters in this string; editing text before the chorus
        // shifts the chorus span as well as the verse-label span.
        hymnLyrics = "603. Mwari Ndiye Dombo Rangu – J. E. Chipato\n\n" +
                "M: Mwari ndiye dombo rangu Ndiye dombo rangu\n\n" +
                "V: All: Ndiye dombo ranguu Mwari ndiyee dombo \n" +
                "rangu nomugove wangu nokusingaperi\n\n" +
                "Madetembo:\n\n" +
                "1. Ndineiko kudenga kunze kwenyu, uye \n" +
                "kana ndinemi zvepasi hazvindifadzi \n\n" +
                "2. Ndichagara nemi nokusingaperi, \n" +
                "makabata ruoko rwangu rworudyi \n\n" +
                "3. Kugara pedyo naMwari kunondifadza, \n" +
                "ndakaita Mwari nhare yangu \n\n" +
                "4. Ndinovimba nemi Mwari, \n" +
                "handinganyadziswi narini\n\n" +
                "5. Ivai dombo rangu randinoramba ndichitizira, \n" +
                "ndimi dombo rangu nenhare yangu \n\n" +
                "Chorus:\n\n" +
                "All: Muchandiperekedza nezano renyu \n" +
                "nokundigamuchira mumbiri yenyu\n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        int start;
        int end;

        // Make hymn title bold
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // The title "603. Mwari Ndiye Dombo Rangu" spans 0 to 27, so the exclusive end is 28.
        start = 0;
        end = 28;
        int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        ssb.setSpan(boldStyle, start, end, flag);

        // Make author's name italic
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);
        // The name starts at 31, after the separator at 28 to 30, and its last character is 43, so
        // the exclusive end is 44.
        start = 31;
        end = 44;
        // The heading is then enlarged from 0 to 44 by 1.3 relative to the view's text size; the
        // verse-label range 174 to 186 and the chorus range 532 to 610 are fixed positions later
        // in the text.
        ssb.setSpan(italicStyle, start, end, flag);

        // Increase hymn title and author's name font size
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 44, flag);

        // Make verses' label italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 174, 186, flag);

        // Make chorus italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 532, 610, flag);

        // The styled builder is set on the view while the field stays plain; the movement method
        // adds scrolling within the TextView.
        textView.setText(ssb);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu items come from floating_context_menu and are handled in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A handled copy or share returns true; anything else is passed to the superclass.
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
        // Forwards each changed key with the page view, only while the listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on each resume and restores the page appearance through the helper, which
        // receives no key here.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume registration so preference callbacks stop while the fragment is not
        // resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
