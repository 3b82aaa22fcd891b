/*
 * Renders a single hymn with its title, composer and chorus styled, and offers copy and share
 * through a floating context menu. All styling is applied by hard-coded character ranges into the
 * lyrics string, so the text and the offsets must change together. The lyrics field serves both
 * the display and the menu actions. The inflated view is kept so that preference changes, received
 * only between onResume and onPause, can be applied to it through ScreenAppearanceHelper.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class ZvinoKutiIniNdiregeKuzvitutumadzaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Held so that onSharedPreferenceChanged and onResume can restyle the page they did not
     * inflate.
     */
    private View view;

    /**
     * Filled in onCreateView and read by onContextItemSelected, which only runs after the text
     * view has been registered in that same method.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "1216. Zvino Kuti Ini Ndirege Kuzvitutumadza – Br. Mufaro C. Sibanda\n\n" +
                        "M: Zvino kuti ini ndirege kuzvitutumadza\n\n" +
                        "V: S/A: Ndakabaiwa munzwa unorwadza \nkwazvo pamuviri wangu, \n" +
                        "kuti ndirege kuzvikudza \nnokuzvitutumadza nokuda \nkewezvinhu zvandakaona " +
                        "munzwa \nuyu unoita senhumwa yasatani \ninondirova kuti ndirege kuzvikudza. \n\n" +
                        "B: Ndakabawa munzwa unorwadza \nkwazvo pamuviri wangu, kuti \nndirege kuzvikudza \n" +
                        "nokuzvitutumadza nokuda \nkewezvinhu zvandakaona \nzvinoshamisa munzwa uyu \n--- senhumwa " +
                        "yasatani inondirova \nkuti ndirege kuzvikudza.\n\n" +

                        "Madetembo:\n\n" +

                        "1. Kwenguva nhatu ndakanamata \nkuna Tenzi kuti munzwa uya ubviswe, \n" +
                        "asi iye akandipindura achiti:\n\n" +

                        "2. Saka ndinofara zvikuru \n" +
                        "ndichifarira utera hwangu, \n" +
                        "kuti ndidzivirirwe \nnesimba raKristo\n\n" +

                        "3. Nokuti muutera hwangu \n" +
                        "ndimo mune simba rangu\n\n" +

                        "Chorus:\n\n" +

                        "S/A: Nyasha dzangu kwauri dzakawanda, \n" +
                        "simba rangu iguru kwazvo --- pano\n" +
                        "munhu anoutera.\n\n" +

                        "B: Nyasha dzangu kwauri \ndzakawanda nokuti simba, \n" +
                        "simba rangu iguru kwazvo \n--- pano munhu pano \nmunhu anoutera.\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // "1216. " takes 6 chars and "Kuzvitutumadza" ends the title at 43, so 0–43 is bold. "Br.
        // Mufaro C. Sibanda" runs from 46 to 67 after the space and dash, so it is italic, and
        // 0–67 is drawn 1.3 times larger.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 46, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This short 12-char range and the long one below are fixed positions, not searches for
        // headings. Inserting or removing lyrics before them moves the italic text, and shortening
        // the string below 1001 chars makes setSpan throw.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 534, 546, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic over the 788–1001 range in the later part of the lyrics.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 788, 1001, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);

        textView.setMovementMethod(new ScrollingMovementMethod());

        // Lets a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(
            ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater()
                .inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share both take the plain hymnLyrics, not the styled builder.
        if (item.getItemId() == R.id.copy_hymn) {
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
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key);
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
