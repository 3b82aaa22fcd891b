/*
 * Shows a long, three-part hymn in the shared lyrics layout, with italic ranges over part labels
 * and choral sections and a bold, enlarged header. onCreateView builds the text, lays spans over
 * hard-coded index ranges, and stores the root view and plain text in fields. The context menu
 * passes that text to Common for copying or sharing, and ScreenAppearanceHelper restyles the
 * stored view on resume and on each preference change while resumed. Because every range is a
 * fixed number, any edit to the lyrics needs the ranges recounted.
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

public class TinouyaKwamuriBabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Null until onCreateView; the resume and preference paths pass it to ScreenAppearanceHelper
     * and depend on that order.
     */
    private View view;
    private String hymnLyrics;
    public TinouyaKwamuriBabaFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The blank source lines between concatenated pieces add nothing to the text; only the \n
        // escapes create the spacing seen on screen.
        hymnLyrics = "971. Tinouya Kwamuri Baba – Sr. Mavis Chireshe (SJI)\n" +
                "\n" +
                "Part 1:\n" +
                "\n" +
                "M: S/A: Tinouya kwamuri Baba\n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "S/A: Tinouya kwamuri panguva ino \n" +
                "tichikutendai nemagirasiya amunoisa matiri, \n" +
                "Tinoramba tichikutendai nenzira \n" +
                "yapamusoro-soro nokutipa zvokushandisa \n" +
                "pakuvaka kwatichaita (Imba/Cathedral) yedu ye... \n" +
                "Imi mweya worunako tipeiwo \n" +
                "kushinga kuti tikunde miyedzo\n" +
                "yatichasangana nayo pakuvaka imba iyi. \n" +
                "Mwari wechiedza vhurai njere\n" +
                "dzedu kuti tione chokwadi \n" +
                "chokukosha kweimba yenyu\n" +
                "\n" +
                "B: Tinouya kwamuri pane ino nguva \n" +
                "tichikutendai pamagirasiya amunoisa\n" +
                "matiri tichikutendai nenzira \n" +
                "yapamusoro-soro nokutipa zvokushandisa \n" +
                "pakuvaka kwatichaita (Imba/Cathedral) yedu ye...\n" +
                "Imi mweya worunako tipeiwo kushinga kuti \n" +
                "tikunde miyedzo yatichasangana nayo pakuvaka imba iyi. \n" +
                "Mwari Mwari wechiedza vhurai njere dzedu \n" +
                "tione chokwadi chekukosha kweimba yenyu\n\n"+

                "Madetembo:\n\n" +
                "1. Tinoda kuva zvapupu zvorudo rwenyu \n" +
                "mukuvaka imba yenyu-u zvichibva \n" +
                "musimba uye murudo rwenyu\n\n" +
                "2. Tinokumbira simba rokuti tishande \n" +
                "pamwechete mukuvaka imba yenyu-u \n" +
                "tishande pamwechete\n\n" +

                "Part 2:\n\n" +

                "Madetembo:\n\n" +
                "1. Tinoisa mifaro yedu, zvishuwo \n" +
                "uye zvigozhero mumaoko menyu\n\n" +
                "2. Ivaiwo muvaki nomurindi mukuru weimba iyi\n\n" +

                "Chorus:\n\n" +
                "S/A: Mwari wengoni, rudo nerupfave \n" +
                "makati mushoko renyu kana Tenzi asina\n" +
                "kuvaka imba vavaki vanoshandira pasina, \n" +
                "kana Tenzi asina kuchengeta\n" +
                "guta varindi vanorindira pasina-ha\n\n" +
                "B: Mwari wengoni, rudo nerupfave makati \n" +
                "mushoko renyu Tenzi asina\n" +
                "kuvaka iimba vavaki vanoshandira pasina, \n" +
                "kana Tenzi kuchengeta guta\n" +
                "varindi vanorindira pasina-a\n\n" +

                "Part 3:\n\n" +

                "Madetembo:\n\n" +
                "1. Kuti tigamuchire dama raMwari\n\n" +
                "2. Tigova vaparidzi vedama reruponeso\n\n" +

                "Chorus:\n\n" +
                "S/A: Maria hosi yorugare mutireverere \n" +
                "mutireverere Maria musande mutireverere\n\n" +
                "B: Maria musande hosi yorugare hosi \n" +
                "yorugare mutireverere nutireverere \n" +
                "Maria Musande mutireverere\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "971. Tinouya Kwamuri Baba" is 25 characters, and the 3-character " – " separator puts
        // the name at 28; "Sr. Mavis Chireshe (SJI)" is 24 characters, so the composer and size
        // spans end at 52.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),28,52,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//composer
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,52,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 52 is the header's newline and 53 the blank line, so "Part 1:" occupies 54 to 60
        // and 53 to 61 italicises it together with the newline before it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),53,61,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//part declaration
        // Starts at 92, the blank line after the M: line, which ends with its newline at 91; one
        // italic run begins at the "Kudavira & Chorus:" heading and reaches 877.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),92,877,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),1070,1090,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//part declaration
        // Separate ranges leave the text between them upright; joining them into one span would
        // italicise that text as well.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),1200,1575,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),1648,1837,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//chorus
        hymnLyricsContainer.setText(spannableStringBuilder);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registering only the TextView limits the long-press menu to the lyrics area.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            // The menu is raised from this page's own view, so the fragment is attached when this
            // runs and requireContext returns rather than throwing.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registered on the app's default SharedPreferences, which is where a change must be
        // written for this listener to fire.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }
    @Override
    public void onPause() {
        // super.onPause runs first, then the listener is dropped so the preferences object no
        // longer calls into this fragment after it leaves the foreground.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
