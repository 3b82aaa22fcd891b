/*
 * Shows one hymn's lyrics on the shared hymn page layout, with the title enlarged and bold and the
 * chorus and signature in italics. A long press on the lyrics opens a menu to copy or share the
 * plain text. onCreateView fills two fields, the root view and the raw lyrics, which the menu
 * handlers and the preference callbacks read later. While the fragment is resumed it listens to
 * the default shared preferences and passes each change to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

public class MoyaKaKristuHlalaLathiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Plain lyrics kept for copy and share, so those send text without spans; set in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view saved in onCreateView for the appearance helper calls in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;

    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment.
     */
    public MoyaKaKristuHlalaLathiFragment(){

    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count characters in this exact string, so editing the title or
        // chorus means recomputing them.
        hymnLyrics = "126. Moya KaKristu Hlala Lathi" + "\n\n" +
                "Chorus: Moya kaKristu, " + "\n" +
                "hlala kithi woza moya, " + "\n" +
                "hlala enhliziyweni zethu zonke " + "\n" +
                "Moya kaNkulunkulu, hlala lathi " + "\n" +
                "woza Moya, " + "\n" +
                "hlala lathi enhliziyweni " + "\n" +
                "zethu zonke. " + "\n\n" +
                "1. Siyakuncenga, ak’usisize, " + "\n" +
                "sihlakaniphe, siqedisise, " + "\n" +
                "useluleke, sibe lesibindi. " + "\n\n" +

                "2 Siyakunxusa ak’usincede, " + "\n" +
                "sibe lolwazi, silunge, " + "\n" +
                "sesab’iNkosi, sibe lothando. " + "\n\n" +

                "3. Siyakuncenga ak’usisize, " + "\n" +
                "sithabe njalo, sibe loxolo, " + "\n" +
                "sibekezele, sibe ngabangcwele. " + "\n\n" +

                "4. Siyakuncenga ak’usincede, " + "\n" +
                "sibe lomusa, sibe lokholo lembeko, " + "\n" +
                "lokunyamezela. " + "\n\n" +

                "5. Siyakuncenga ak’usisize, " + "\n" +
                "sinqob’umzimba, sinqob’umzimba, " + "\n" +
                "lemoy’emibi, sibe ngabangcwele." + "\n\n" +

                "K. Mabena";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);

        // The title "126. Moya KaKristu Hlala Lathi" is 30 characters and the end index is
        // exclusive, so 0 to 30 covers exactly the title.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// set bold
        // Two newlines at 30 and 31 follow the title, so the chorus starts at 32; 194 ends just
        // after the period of its last line "zethu zonke.".
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 32, 194, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// set chorus italics
        // "K. Mabena" is 9 characters, so length minus 9 selects only the signature and follows it
        // if lines above change.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), spannable.length() - 9, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// set signature italics
        // Makes the same 30-character title 1.3 times the TextView's text size.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(spannable);
        // make textView content scroll able
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);// copy hymn text view
        return  view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both branches pass hymnLyrics, the plain string, not the styled spannable.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other items go to the base class, which returns false so they stay unhandled here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Runs only while resumed, since the listener is added in onResume and removed in onPause,
        // so the view field is already set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance on each return, picking up changes made while the
        // listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause(){
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
