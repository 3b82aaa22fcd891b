/*
 * Displays hymn 290 as styled, scrollable text, offers a long-press menu that copies or shares the
 * lyrics, and follows the app's default SharedPreferences for page appearance. onCreateView builds
 * the spanned text, keeps the inflated root in view and registers the text view for the context
 * menu, and the menu callbacks reuse hymnLyrics. The fragment listens for preference changes only
 * while resumed and hands each change, with the stored root, to ScreenAppearanceHelper.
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

/** @noinspection deprecation*/
public class MamboIniNdinokurumbidzaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    private String hymnLyrics;
    private View view;

    public MamboIniNdinokurumbidzaiFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "288. Mambo Ini Ndinokurumbidzai – C. Takura\n" +
                "\n" +
                "M: Mambo ini ndinokurumbidzai\n" +
                "\n" +
                "V: S/A: Ndinokurumbidzai Mambo nomwoyo\n" +
                "wangu wose, mweya wanguwo unopemberera,\n" +
                "Mwari, unopemberera Mwari muponesi wangu,\n" +
                "ndinokurumbidzai Mambo, nomwoyo wangu wose\n" +
                "\n" +
                "B: Ndinokurumbidzai Mambo, nomwoyo wangu \n" +
                "wose, unopemberera, unopemberera, muponesi \n" +
                "wangu, ndinokurumbidzai Mambo, \n" +
                "nomwoyo wangu wose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ini ndinokurumbidzai Mambo nomwoyo \n" +
                "wangu wose, nokuti wakatarisa netsiye \n" +
                "nyoro muranda nhando wake\n" +
                "\n" +
                "2. Chionai kubvira zvino marudzi ose \n" +
                "achanditi munatswi, nokuti Samasimba \n" +
                "wakandiitira zvinhu zvikuru zita rake \n" +
                "rinoera\n" +
                "\n" +
                "3. Anonzwira tsitsi avo vanomutya \n" +
                "kubvira chizvarwa nechizvarwa\n" +
                "\n" +
                "4. Anoita zvinamasimba noruoko rwake \n" +
                "anoparadza vanozvikudza nendangariro \n" +
                "dzemwoyo yavo\n" +
                "\n" +
                "5. Anobvisa vanyamasimba pazvigaro \n" +
                "zvavo achisimudzira vanhu nhando \n" +
                "\n" +
                "6. Vanenzara anovagutsa nezvinhu zvakanaka \n" +
                "vapfumi anovaendesa vasina \n" +
                "\n" +
                "7. Wakabatsira Israeri muranda wake \n" +
                "sezvaakatsitsidzira madzibaba edu \n" +
                "\n" +
                "8. Akayeukawo tsitsi dzake kunaAbrahama \n" +
                "nokuna vedzinza rake misi neisingaperi\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 34, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 378, 389, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
