/*
 * Renders hymn 170 as formatted, scrollable lyrics with a long-press menu to copy or share them.
 * onCreateView builds the text, saves it unstyled for the menu actions and applies five spans at
 * fixed offsets: bold title, italic author, enlarged title line, italic verses heading and italic
 * chorus. The root view is saved so the appearance helper can restyle it when the page resumes and
 * when a shared preference changes. The preference listener is active only from onResume to
 * onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

/**
 * Same structure as the neighbouring hymn fragments, with an extra italic span for the verses
 * heading.
 */
public class IvaiNorufaroHamaDzanguFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view saved for the appearance helper; set once per onCreateView.
     */
    private View view;
    /**
     * Unstyled lyrics handed to copy and share, so no span formatting leaves the app.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager does that with the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Line breaks here are mostly placed at the start of each piece rather than the end, but
        // the span offsets below are still plain character counts into the joined string and must
        // be recounted after any edit.
        hymnLyrics = "170. Ivai Norufaro Hama Dzangu – R. Musiiwa"
                + "\n" + "\n" + "M: Ivai norufaro-ho hama dzangu"
                + "\n" + "\n" + "V: S/A: Ivai norufaro-o kana "
                + "\n" + "muchipinda muzviedzo, zviedzo "
                + "\n" + "zvizhinji, nokuti kana mukaedzwa "
                + "\n" + "mukutenda kwenyu munozogona "
                + "\n" + "kutsungirira "
                + "\n" + "\n" + "B: Hama dzangu ivai norufaroho, "
                + "\n" + "hama dzangu iva norufaroho, " + "\n"
                + "nokuti kana mukaedzwa, mukaedzwa "
                + "\n" + "munozogona kutsungirira"
                + "\n" + "\n" + "Madetembo:" + "\n"
                + "\n" + "1. Kana mumwe wenyu asina uchenjeri "
                + "\n" + "ngaakumbire kuna Mwari agopihwa "
                + "\n" + "\n" + "2. Ngaakumbire kuna Mwari nokuti "
                + "\n" + "anopa vanhu vose zvakawanda "
                + "\n" + "asinganyunyuti "
                + "\n" + "\n" + "3. Munhu iyeye ngaarege kufunga "
                + "\n" + "kuti anozopiwa chinhu naTenzi "
                + "\n" + "\n" + "4. Munhu iyeye ane mwoyo miviri "
                + "\n" + "anoshanduka mukuita kwake. "
                + "\n" + "\n" + "Chorus:" + "\n"
                + "\n" + "S/A: Asi ngaakumbire mukutenda, "
                + "\n" + "ngaarege kukumbira achizeeza nokuti "
                + "\n" + "munhu anozeza anofanana namafungu "
                + "\n" + "omugungwa anosaidzirwa nemhepo"
                + "\n" + "\n" + "B: Ngaakumbire mukutenda, ngaarege "
                + "\n" + "kukumbira achizeza --- munhu anozeza "
                + "\n" + "anofanana namafungu --- anosaidzirwa "
                + "\n" + "nemhepo" + "\n";

        // Holds the text together with its spans; hymnLyrics itself stays a plain String.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(hymnLyrics);
        // Each range gets its own span object because attaching one instance to a second range
        // would move it from the first.
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // Title counts: "170. " 5, "Ivai " 5, "Norufaro " 9, "Hama " 5 and "Dzangu" 6 give the
        // bold end of 30; " – " is 30–32 and "R. Musiiwa" runs 33–42, so the author italic and the
        // size span end at 43.
        RelativeSizeSpan bigSize = new RelativeSizeSpan(1.3f); //130%

        //bolding the hymnNumber
        strBuilder.setSpan(boldSpan, 0, 30,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicizing hymn author
        strBuilder.setSpan(italicSpan, 33, 43,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //increasing the font of the hymn title and author
        strBuilder.setSpan(bigSize, 0, 43,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicizing the verses heading
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 337, 349,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicizing the chorus
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 625, 893,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The builder, not the plain string, is set so the five spans show.
        lyricsContainer.setText(strBuilder);

        //making text scrollable and enabling the copy and share menu
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Enables long-press on the lyrics so the system calls onCreateContextMenu, then
        // onContextItemSelected with the chosen item.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu comes from the shared floating_context_menu resource; requireActivity throws if
        // the fragment is detached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handles copy_hymn and share_hymn by passing plain hymnLyrics to Common and returning
        // true. Unknown IDs are passed to the superclass so its result decides whether the click
        // is consumed.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //change page appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Registering then restoring means settings changed while this page was paused are applied
        // now, and later changes arrive through the listener.
        super.onResume();
        //set OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // restore page appearance of this page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        // Undoes the registration from onResume so no callback reaches the page once it leaves the
        // foreground or detaches, when requireContext would throw.
        super.onPause();
        //remove The OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
