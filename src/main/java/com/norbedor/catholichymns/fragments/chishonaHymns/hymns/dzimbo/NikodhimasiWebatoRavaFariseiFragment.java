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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Shows one fixed hymn as styled, scrollable text and follows appearance preferences while it is
 * resumed.
 */
public class NikodhimasiWebatoRavaFariseiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    private View view;
    private String hymnLyrics;

    public NikodhimasiWebatoRavaFariseiFragment(){
        //required empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnTextViewContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //set hymn layout

        hymnLyrics = "824. Nikodhimasi Webato RavaFarisei – P. Mukanyi\n\n" +

                "M: B: Nikodhimasi webato ravaFarisei \n--- mumwe wedare ravaJuda, akauya \nkuna Jesu --- akati kwaari-hi Rabi \n--- tinozivaha muri mudzidzisi \nakabvaaa kuna Mwari\n\n" +

                "S: --- Nikodhimasi webato ravaFarisei \nmumwe-e-e wedare ravaJuda, akauya kuna \nJesu nousiku-u akati kwaari-i --- \ntinoziva kuti muri mudzidzisi \nakabva kuna Mwari\n\n" +

                "A: --- Nikodhimasi webato ravaFarisei \nmumwe-e wedare ravaJuda, akauya\nkuna Jesu akauya-a akati kwaari-i \n--- tinoziva kuti muri mudzidzisi\nakabva-a kuna Mwari\n\n"+

                "Madetembo:\n\n" +

                "S: Nokuti hakuna anogona kuita zviratidzo \nzvamunoita kunze kwokuti-i-i Mwari ainaye, \ntinoziva kuti...\n\n"+

                "A: Nokuti hakuna anogona zvamunoita kunze \nkwokuti-i-i Mwari ainaye, \ntinoziva kuti...\n\n"+

                "S: Jesu akamupindura akamupindura akamuti\n\n" +

                "A: Jesu akamupindura akamupindura Jesu akamuti\n\n" +

                "V: S: Kana --- munhu asina --- kuzvarwa \npatsva --- haangaoni humambo hwaMwari\n\n"+

                "A: --- Munhu kana asina --- kuzvarwa patsva \n--- haangaoni humambo hwaMwari\n\n" +

                "B: --- Munhu kana akasazvarwa nemvura \nnaMweya --- haangapindi muhumambo hwaMwari\n\n"+

                "Madetembo:\n\n" +

                "1. Munhu angazvarwa seiko iye ava mukuru? \nKana munhu ---\n\n"+

                "2. Anogona here kupinda kechipiri-i \nmunhumbu mamai vakee, achizozvarwa?\nKana munhu ---\n\n"+

                "B: Usashamisike Ni-ikodhimasi nezvandati \nnezvandati unofanira kuzvarwa patsva \n\n"+

                "S/A: Usashamisike --- usashamisike \nnezvandati unofanira kuzvarwa patsva.\n\n"+

                "Madetembo:\n\n"+

                "1. Iwe Nikodhimasi zvauri mudzidzisi unotadza \nkunzwisisa zvinhu zvose izvi seiko?\n\n"+

                "2. Chinenge chazvarwa nenyama inyama \nchinege chazvarwa-a naMweya mweya-a\n";

        // Every offset below is a fixed character index into hymnLyrics. Inserting or removing
        // even one character shifts each later span, and an end past the text length makes setSpan
        // throw.
        SpannableStringBuilder spannableLyrics = new SpannableStringBuilder(hymnLyrics);

        //we can now format parts of the text differently so that we can display it in proper format
        //configure lyrics title and line number
        spannableLyrics.setSpan(new StyleSpan(Typeface.BOLD),0, 35,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold runs from 0 to 35 over the title, and italic from 38 to 48 over the composer after
        // the dash and spaces.
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC),38,48,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The larger size covers the whole heading, from 0 to 48.
        spannableLyrics.setSpan(new RelativeSizeSpan(1.3f),0,48,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //italicize the verses headings
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC),536,548,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each of these three 12-character spans marks one repeated heading; since they are
        // ordered by position, an edit before one shifts it and all spans after it.
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC),1072,1084,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC),1387,1399,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The styled builder is shown here, while hymnLyrics stays plain for copy and share.
        hymnTextViewContainer.setText(spannableLyrics);//display hymn text in container text view
        hymnTextViewContainer.setMovementMethod(new ScrollingMovementMethod());//use scrolling movement if text is longer than screen
        registerForContextMenu(hymnTextViewContainer);//enable context menu when hymn lyrics is long-clicked
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);//calls super method to create menu

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);//load and inflate floating context menu

    }

    /**
     * Unhandled items go to super, so other menus in the host keep working.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        //handle all menu item click events

        if (menuItem.getItemId() == R.id.copy_hymn) {//we clicked copy hymn button from menu

            //copy the hymn to clip board
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;//we return true since we have consumed this event as we want to handle it ourselves
        } else if (menuItem.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);//share hymn using any app on user's device, even Whatsapp!

            return true;//we return true since we have consumed this event as we want to handle it ourselves
        }
        return super.onContextItemSelected(menuItem);//we did not handle this event, hence return super method
    }

    /**
     * Only called between onResume and onPause, so view is set.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String preferencesKey) {

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,preferencesKey);
    }

    /**
     * Registering before restoring means a change arriving now is still applied, and the restore
     * covers changes made while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(this.requireContext(),view);
    }

    /**
     * Pairs with the registration in onResume so a hidden fragment gets no preference callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }


}
