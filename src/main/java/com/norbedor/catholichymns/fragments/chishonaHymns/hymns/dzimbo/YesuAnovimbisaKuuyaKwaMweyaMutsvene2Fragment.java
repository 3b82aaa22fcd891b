/*
 * Shows hymn 1137 as a styled, scrollable lyric page, with a context menu that copies or shares
 * the lyrics. onCreateView puts the lyrics into a SpannableStringBuilder and styles four fixed
 * character ranges: the title, the name after the dash, the verse heading and the chorus. It also
 * stores the root view and the plain text for the later callbacks. The preference listener is
 * added in onResume and removed in onPause, and the page appearance is reapplied on every resume.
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

/**
 * 1137. Yesu Anovimbisa Kuuya KwaMweya Mutsvene
 */
public class YesuAnovimbisaKuuyaKwaMweyaMutsvene2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and passed to ScreenAppearanceHelper on resume and on each preference
     * change; it holds no view before creation.
     */
    private View view;
    /**
     * Unstyled copy of the lyrics that the copy and share actions use.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The runs of tab characters indent the continuation lines of the (a) and (b) entries.
        // Each tab is one character, so adding or removing tabs also moves every span offset
        // below.
        hymnLyrics =
                "1137. Yesu Anovimbisa Kuuya KwaMweya Mutsvene \u2013 B. C. Example Person\n\n" +
                        "M: S/A: (a) Yesu anovimbisa \n\t\t\t\t\t\t\t\tkuuya kwaMweya Mutsvene\n" +
                        "\t\t\t\t\t (b) Munyaradzi Mweya Mutsvene\n\n" +
                        "V: S/A: Kana muchindida, \nmuchachengeta mirairo yangu, \n" +
                        "kwangosara chinguva chiduku, \nnyika haichazondioni, \n" +
                        "handingakusi-yi muri nherera, \nini ndichakumbira Baba, \n" +
                        "kuti vakupei Munyaradzi, \nanozogara nemi kusvikira \nrini narini.\n\n" +
                        "B: --- Kana muchindida, \nmuchachengeta mirairo yangu \n" +
                        "--- kwangosara chinguva chiduku, \nhai-chazondioni nyika \n" +
                        "--- kusi-yi muri nherera \n--- ndichakumbira Baba, \n" +
                        "va-kupei Munyaradzi --- nemi, \nkusvikira rini narini\n\n" +
                        "Madetembo:\n\n" +
                        "1. Nezuva iroro ndipo \npamuchaziva kuti ini \n" +
                        "ndiri muna Baba vangu \nimi muri mandiri\n\n" +
                        "2. Munhu ane mirayiro yangu \nakaichengeta ndiye anondida, \n" +
                        "iyeye achadikanwawo naBaba vangu\n\n" +
                        "3. Mweya Munyaradzi achatumwa \nnaBaba muzita rangu, \n" +
                        "ndiye achakudzidzisai zvinhu \nzvose zvandakareva kwamuri\n\n" +
                        "4. Zvino ndafanokuudzai \nzvinhu izvi, zvisati zvaitika \n" +
                        "kuti zvoitika imi mugotendera\n\n" +
                        "Chorus: \n\n" +
                        "S/A: Handingakusiyii muri \nnherera, ini ndichakumbira \nBaba kuti vakupei munyaradzi \n" +
                        "anozogara nemi kusvikira \nrini narini\n\n" +
                        "B: --- Kusiyii muri nherera \n--- ndichakumbira Baba vakupei \n" +
                        "munyaradzi, nemi, \nkusvikira rini narini\n";

        SpannableStringBuilder sb =
                new SpannableStringBuilder(hymnLyrics);

        // "1137. " (6) plus the 39-character hymn name ends at 45. The name after the dash starts
        // at 48, past the space, the en dash and a space, and its 20 characters end at 68.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 48, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The 1.3 factor covers 0 to 68, the title and the name together; at 18sp text the header
        // draws at about 23.4sp.
        sb.setSpan(
                new RelativeSizeSpan(1.3f),
                0, 68,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // This 12-character range lands on the "Madetembo:" heading. It depends on every character
        // before it, including the tabs above, staying the same.
        sb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                614, 626,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicises the chorus block near the end of the text. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either boundary out of the span, although this text is not edited after
        // it is set.
        sb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                1003, 1239,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        tv.setText(sb);
        tv.setMovementMethod(new ScrollingMovementMethod());


        // Without this call a long press shows no menu, and neither copy nor share can be reached.
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // requireContext throws IllegalStateException if the fragment is not attached; a menu
            // item can only be picked while it is shown, so it is attached here.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key tells the helper which setting changed, so it can update the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Restoring here covers the first display and any changes made while this page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregistering keeps a page that is not in front from reacting to preference edits.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
