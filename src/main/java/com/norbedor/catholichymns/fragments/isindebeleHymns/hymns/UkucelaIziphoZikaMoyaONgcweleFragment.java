/*
 * Displays one hymn as styled text. The title is bold and enlarged, the chorus block and the
 * closing credit line are italic, and the body is plain. onCreateView stores the plain lyrics for
 * the copy and share menu actions and the root view for ScreenAppearanceHelper. The preference
 * listener is attached in onResume, when saved appearance is also reapplied, and detached in
 * onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class UkucelaIziphoZikaMoyaONgcweleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * This is the root view handed to the appearance helper, and it is only valid after
     * onCreateView.
     */
    private View view;
    /**
     * Copy and share take this unstyled string rather than the spannable text.
     */
    private String hymnLyrics;

    public UkucelaIziphoZikaMoyaONgcweleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title is 37 characters ('564. ' 5, 'Ukucela ' 8, 'Izipho ' 7, 'ZikaMoya ' 9,
        // 'ONgcwele' 8), and the chorus starts at 39 after the newline and blank line.
        hymnLyrics = "564. Ukucela Izipho ZikaMoya ONgcwele\n" +
                "\n" +
                "Chorus:\n" +
                "Sithumela Nkosi\n" +
                "ekuthumeni kwakho \n" +
                "uMoya wakho\n" +
                "UMoy’oNgcwele\n" +
                "ekuthumeni kwakho \n" +
                "uMoya oNgcwele\n" +
                "Nko-si\n" +
                "Konke kuyadalwa wenza \n" +
                "umhlaba ube mutsha.   (2x)\n" +
                "\n" +
                "1. Woza Moya wokuhlakanipha, \n" +
                "usenze sihlakaniphele izinto \n" +
                "zokoMoya, \n" +
                "sitshisekele okwasezulwini.\n" +
                "\n" +
                "2. Woza Moya wokuqedisisa, \n" +
                "uvule ingqondo zethu ukuze \n" +
                "sizwisise imfundisw’engcwele.\n" +
                "\n" +
                "3. Woza Moya wokweluleka, \n" +
                "uqondise inhliziyo zethu \n" +
                "ukuze sithande okuhle \n" +
                "sizonde okubi.\n" +
                "\n" +
                "4. Woza Moya wesibindi, \n" +
                "uqinise inhliziyo zethu\n" +
                "singalahli ithemba, \n" +
                "ekulingweni lasebunzimeni.\n" +
                "\n" +
                "5. Woza Moya wolwazi, \n" +
                "siboni intando kaNkulunkulu, \n" +
                "kukho konke okusiveleleyo \n" +
                "kulumhlaba.\n" +
                "\n" +
                "6. Woza Moya wokulunga, \n" +
                "usiphe ukulunga,\n" +
                "lobungcwele, \n" +
                "empilweni zethu ukuze \n" +
                "siye ezulwini.\n" +
                "\n" +
                "7. Woza Moya wokwesab’iNkosi \n" +
                "ugcwalise inhliziyo zethu, \n" +
                "ngokwesaba uNkulunkulu, \n" +
                "singephuli imilayo yakhe.\n" +
                "\n" +
                "A. Carol";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The bold range 0 to 37 stops before the title's newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from 39: 'Chorus:' and its newline take 8, the nine chorus lines add up to 151,
        // and the last line ends with '(2x)' at 197. The newline is at 198, so the end index 198
        // italicises the whole chorus without that newline. Editing any chorus line or the title
        // moves this end.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 198, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The offset counts from the end, so it stays right when lines above change. The 8 covers
        // exactly the final credit line, which has no trailing newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 8, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // It enlarges the same title range that is made bold above.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-press on the lyrics opens the floating menu inflated in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The copy_hymn and share_hymn ids checked below come from this menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items this fragment does not handle go to the base class, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This reaches the page only between onResume and onPause, the window in which the
        // listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs after registration, so a change made while paused is picked up here and later ones
        // arrive through onSharedPreferenceChanged.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // It must remove the same instance that onResume registered.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
