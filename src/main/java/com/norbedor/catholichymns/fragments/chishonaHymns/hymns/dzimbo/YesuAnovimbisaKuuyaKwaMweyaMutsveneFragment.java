/*
 * Shows hymn 1136 as a scrollable page of lyrics with styled header text, an italic verse heading
 * and an italic chorus, plus a long-press menu to copy or share. onCreateView fills two fields:
 * the root view, which the appearance helper later changes, and the plain lyrics string, which the
 * menu actions send. Settings stored in the default shared preferences are applied on resume and
 * followed live only between onResume and onPause, so the order of the two calls matters.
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
 * 1136. Yesu Anovimbisa Kuuya KwaMweya Mutsvene
 */
public class YesuAnovimbisaKuuyaKwaMweyaMutsveneFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the layout root from onCreateView; onResume and onSharedPreferenceChanged both pass it
     * to ScreenAppearanceHelper.
     */
    private View view;
    /**
     * The same characters the TextView shows, but without spans; it is sent to the clipboard and
     * share actions.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "1136. Yesu Anovimbisa Kuuya KwaMweya Mutsvene \u2013 D. Example\n\n" +
                        "M: S: Yesu anovimbisa \n" +
                        "kuuya kwaMweya Mutsvene\n\n" +
                        "V: S/A: Kana muchi-ndida \nmuchachengeta mirairo yangu, \n" +
                        "i-ni ndichakumbira kuti \nBaba vakupei mweya \nmunyaradzi-warini narini\n\n" +
                        "B: --- Kana muchi-ndida \n--- muchachengeta mirairo \n" +
                        "yangu ini ndichakumbira \nBaba kuti vakupei Mweya \nmunyaradzi \u2013 warini narini\n\n" +
                        "Madetembo:\n\n" +
                        "1. Imi munomuziva nokuti\n" +
                        "munogara naye.\n\n" +
                        "2. Handingakusiyii muri \nnherera ndichauya kwamuri.\n\n" +
                        "3. Imi muchagara muchindiona \n" +
                        "nokuti ndiri mupenyu.\n\n" +
                        "4. Nezuva iroro ndipo \npamuchaziva kuti ndiri \n" +
                        "muna Baba vangu.\n\n" +
                        "5. Mwoyo yenyu ngairege \n" +
                        "kutambudzika \nndinokusiyirai rugare.\n\n" +
                        "6. Iye Mweya anoera \nachatumwa muzita rangu \n" +
                        "ndiye Mweya wechokwadi. \n\n" +
                        "7. Achakuyeuchidzayi \nndiye Mweya wechokwadi.\n\n" +
                        "8. Ndakafanokudzai \nzvisati zvaitika kuti \n" +
                        "kana zvoitika muzotenda.\n\n" +
                        "Chorus:\n\n" +
                        "S/A: Va-nhu havagoni \nkugamuchira --- nokuti \n" +
                        "havamuoni, u-ye havamuzivi. \n\n" +
                        "B: --- Vanhu havagoni \n" +
                        "kugamuchira Mweya \n" +
                        "wechokwadi, Mweya, Mweya\n" +
                        "munyaradzi --- havamuzivi\n";

        SpannableStringBuilder sb =
                new SpannableStringBuilder(hymnLyrics);

        // The title is "1136. " plus 39 characters, giving 45. The name after the dash is 10
        // characters and starts at 48, so it ends at 58.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 48, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scaling 0 to 58 by 1.3 enlarges the whole header; at 16sp it draws at about 20.8sp, and
        // the verses below stay at the base size.
        sb.setSpan(
                new RelativeSizeSpan(1.3f),
                0, 58,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The span from 364 to 376 sits on the "Madetembo:" heading. This hymn has eight numbered
        // verses after it, so edits there do not affect this offset, but edits in the parts before
        // it do.
        sb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                364, 376,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // This 178-character range covers the chorus, from its heading to the end of the bass
        // part. Lengthening or shortening any earlier verse moves it off the chorus.
        sb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                838, 1016,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        tv.setText(sb);
        // ScrollingMovementMethod makes the TextView handle scroll gestures itself, so text taller
        // than the view can be moved through.
        tv.setMovementMethod(new ScrollingMovementMethod());


        // Registers the lyrics view so a long press calls onCreateContextMenu below.
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The items come from the activity's menu inflater and the shared floating_context_menu
        // resource, which holds the copy_hymn and share_hymn ids checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Sends the stored plain string instead of the TextView contents, so what is copied
            // never includes styling.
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
        // Runs only while the listener is registered; it gets the changed key, and the helper
        // updates the saved root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume pairs with unregistering in onPause; registering twice without
        // that pairing would need matching removals.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Brings the page up to date with settings changed while it was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }


    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
