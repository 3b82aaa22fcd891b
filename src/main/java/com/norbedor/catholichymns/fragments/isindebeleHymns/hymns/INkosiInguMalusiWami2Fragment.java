/*
 * Presents one hymn, a psalm setting with a chorus, as styled text in a scrolling TextView, with
 * copy and share on long press. onCreateView builds the page once: it inflates the shared layout,
 * stores the root view and plain lyrics, and sets spans at fixed offsets. The menu callbacks use
 * the plain lyrics. The preference callbacks and onResume use the root view. The preference
 * listener is attached in onResume and detached in onPause, and onResume reapplies the page
 * appearance each time.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class INkosiInguMalusiWami2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreateView; read later by the appearance calls, which all run after it is set.
     */
    private View view;
    /**
     * Unspanned copy of the lyrics, which is what the clipboard and share actions receive.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below are character positions in this literal, so changing the title or the
        // chorus moves them.
        hymnLyrics = "237. INkosi InguMalusi Wami (124)\n" +
                "\n" +
                "Chorus: INkosi ingumalusi wami, \n" +
                "kangiyikuswela lutho. \n" +
                "\n" +
                "1. INkosi iyangelusela emadlelweni \n" +
                "aluhlaza, ingise endaweni elamanzi \n" +
                "amahle. \n" +
                "\n" +
                "2. Ivuselela umphefumulo wami, \n" +
                "ingihole endleleni zokulunga \n" +
                "ngenxa yebizo layo. \n" +
                "\n" +
                "3. Loba ngidabula esihotsheni esimnyama, \n" +
                "kangesabi okubi, \n" +
                "ngoba wena ulami. \n" +
                "\n" +
                "4. Uyalungisa itafula phambi kwami \n" +
                "laphambi kwezitha zami. \n" +
                "\n" +
                "5. Ugcoba ikhanda lami ngamagcobo, \n" +
                "umganu wami ugcwele uyaphuphuma. \n" +
                "\n" +
                "6.Impela okuhle lesihawu kuzangilandela, \n" +
                "insuku zonke zokuphila kwami. \n" +
                "\n" +
                "7. Ngizahlala endlini yeNkosi, \n" +
                "kuze kube nininini. \n" +
                "\n" +
                "(Hubo 23)";
        SpannableStringBuilder style = new SpannableStringBuilder(hymnLyrics);
        // '237. INkosi InguMalusi Wami (124)' is 33 characters, so 0 to 33 bolds just the title.
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 35 is the start of 'Chorus:' after the newlines at 33 and 34. The first chorus line ends
        // at 68, and 'lutho. ' ends at 90. The italic span therefore covers both chorus lines and
        // leaves out the trailing newline.
        style.setSpan(new StyleSpan(Typeface.ITALIC), 35, 90, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // '(Hubo 23)' is 9 characters, so length minus 10 also takes the newline before it and
        // italicises the closing reference.
        style.setSpan(new StyleSpan(Typeface.ITALIC), style.length() - 10, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the bold title span, so the title alone is scaled to 1.3 times.
        style.setSpan(new RelativeSizeSpan(1.3f), 0,33,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //supports only float
        textView.setText(style);
        // Lets the lyrics scroll within the TextView when they overflow it.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now triggers onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The copy and share ids are consumed by returning true; other items go to the superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while resumed, so the stored view is non-null and the context is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The fragment listens for changes only while resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applies settings after registration so changes made while paused are not lost.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the same listener from the same default preferences used in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
