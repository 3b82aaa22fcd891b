/*
 * Displays a single Isindebele hymn of five numbered stanzas in a scrollable text view and styles
 * only its title. onCreateView inflates the shared hymn layout and stores two things: the root
 * view, which the preference callbacks use, and the unstyled lyrics, which copy and share use. A
 * long press opens a floating menu whose copy and share items pass the lyrics to Common.
 * ScreenAppearanceHelper receives the root view in two places: on every resume, and on each
 * preference change while the page is resumed. The listener is registered in onResume and
 * unregistered in onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NankumuziOqinileyoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set once in onCreateView. onSharedPreferenceChanged and onResume both run after that point,
     * so neither of them sees null here.
     */
    private View view;
    /**
     * Kept apart from the spanned copy, so the clipboard and share targets get plain text.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The measured title has no trailing line breaks: "448." (4) + space (1) + 19 letters and
        // apostrophes = 24. Only [0, 24) is styled, and the blank line that follows is left plain.
        int numOfCharactersToBeBold = "448. Nank’umuz’oqinileyo".length();
        // Each ’ is one UTF-16 char, so the title measured above matches the first 24 characters
        // of this text exactly. Editing the title in one place but not the other shifts the styled
        // range.
        hymnLyrics = "448. Nank’umuz’oqinileyo\n\n" +
                "1. Nank’umuz’ oqinileyo, \nowakhw’entabeni.\n" +
                "Awusoze uchitheke, kuze, \nkube laphakade. \n" +
                "Lowo muzi uliBandla, \nlaseRoma, likaJesu.\n" +
                "Elakhiwe edwaleni, \n" +
                "elinguy’uSimoni Phetro.\n" +
                "Lomlandeli wakhe njalo \n" +
                "enguPhapha waseRoma.\n\n" +
                "2. LeliBandla leqiniso, \n" +
                "alisoze liphambeke.\n" +
                "Nguye uMsindis’ngokwakhe \n" +
                "owalakha edwaleni.\n" +
                "Wathi: Simoni okaJohane, \n" +
                "unguPhetro ulidwala\n" +
                "phezu kwakho ngizalakha, \n" +
                "nant’iBandla lamakholwa;\n" +
                "izintuba zehadesi, \n" +
                "kazisoze zilehlule.\n\n" +
                "3. UMalusi weth’omkhulu, \n" +
                "owamiswa nguMsindisi,\n" +
                "kunguPhetro, kunguPhapha, \n" +
                "oyinhloko yamakholwa.\n" +
                "Yen’uJesu wathi kuye: \n" +
                "nanz’izimvu zami zonke,\n" +
                "uzigcine uzaluse, \n" +
                "uziyise emadlelweni\n" +
                "eliyimfundiso yami, \n" +
                "yosindiso lwaphakade.\n\n" +
                "4. Mlondolozi wezivulo, \n" +
                "ndun’enkulu yoMsindisi,\n" +
                "asisoze sehlukane, lawe, \n" +
                "nsika yeqiniso.\n" +
                "Mqumi wezindaba zonke \n" +
                "eBandleni likaJesu,\n" +
                "silal’ilizwi lakho, \n" +
                "wena onguThulasizwe.\n" +
                "Okubotshwa nguwe lapha, \n" +
                "kubotshiwe ezulwini.\n\n" +
                "5. Nkosi, siyakunceng’ukuba, \n" +
                "ubusis’uPhapha wethu,\n" +
                "ube laye, mvikele, \n" +
                "ezitheni zakhe zonke.\n" +
                "Lathi thin’abantwabakhe, \n" +
                "akusiphe inhliziyo \n" +
                "yokumthanda, simlalele, \n" +
                "sibe nhliziyonye sonke; \n" +
                "sib’ngumhlambi munye kodwa, \n" +
                "kube lomalusi munye.";
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // The end index is exclusive, so index 24, the first '\n', is not bold.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, numOfCharactersToBeBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The enlargement is a multiple of the view's text size, not a fixed size, so it follows
        // any text-size change the helper makes.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, numOfCharactersToBeBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsView.setText(spannable);
        // Without a movement method, text longer than the view would be cut off, because the
        // TextView would not scroll.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());
        // Long presses on the lyrics then trigger onCreateContextMenu below.
        registerForContextMenu(hymnLyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        FragmentActivity fragmentActivity = requireActivity();
        MenuInflater menuInflater = fragmentActivity.getMenuInflater();
        // Inflates into the menu that the framework supplies; requireActivity throws if the
        // fragment is detached.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Ids are compared with if statements. Copy and share each consume the event by returning
        // true; any other item goes to super.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every changed key is forwarded, and the helper decides whether the key affects the page.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // This runs after registration, so a change arriving right after resume is also handled by
        // the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration, so the listener never runs while the page is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
