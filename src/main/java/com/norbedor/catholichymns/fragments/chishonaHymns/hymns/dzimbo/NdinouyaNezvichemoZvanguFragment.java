/*
 * Displays hymn 750, the longest of these pages, as styled, scrollable text. onCreateView builds
 * the lyrics and places seven spans at fixed offsets: bold and scaling on the title line, italic
 * on the author credit, the Refrain: and Madetembo: headings and both choruses. A long press opens
 * a copy and share menu that passes the plain string to Common. Between onResume and onPause the
 * fragment listens to the default shared preferences and forwards changes with its stored root
 * view to ScreenAppearanceHelper.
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

public class NdinouyaNezvichemoZvanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics handed to the copy and share helpers; the spans live only in the builder made
     * from it.
     */
    private String hymnLyrics;
    /**
     * Layout root kept from onCreateView so the appearance helper can reach the page later; null
     * before then.
     */
    private View view;

    /**
     * Required empty public constructor
     */
    public NdinouyaNezvichemoZvanguFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Character positions here drive all seven setSpan calls below. The voice parts, refrain
        // lines and verses get no span and stay plain.
        hymnLyrics = "750. Ndinouya Nezvichemo Zvangu – D. Jakachira\n" +
                "\n" +
                "M: S/A: Ndinouya nezvichemo zvangu\n" +
                "\n" +
                "V: A: Pamberi penyu imi Mwari \n" +
                "\n" +
                "S: Ndinouya a ndinouya\n" +
                "\n" +
                "B: Ndi-nouya kwamuri Mwari pamberi \n" +
                "penyu ndinouya\n" +
                "\n" +
                "M: S/A: Ndinouya nezvichemo zvangu...\n" +
                "\n" +
                "V: S/A: Ndinochemera pa --- nemi Mwari\n" +
                "\n" +
                "B: Ndi-nouya kwamuri Mwari ndinochemera \n" +
                "pa-nemi Mwari\n" +
                "\n" +
                "V: S: Ndinochemera kwamuri Ma-ambo \n" +
                "ndimi mudziviriri wangu ndi-mi \n" +
                "mubatsiri wangu ndimi zvose \n" +
                "zvandinoda-a zva-ndinoda zvandinoda\n" +
                "\n" +
                "A: Ndinochemera kwamuri Ma-amboo \n" +
                "ndimi mudziviriri wangu ndi-mii \n" +
                "mubatsiri wanguu ndimi zvose \n" +
                "zvandinoda-a zva-ndinodaha zvandinoda\n" +
                "\n" +
                "B: Ndinochemera kwamuri – kwamuri \n" +
                "Mwarii mudziviriri wanguuuu ndimi \n" +
                "mubatsiri wanguu mu-ri zvose \n" +
                "zvandinodaha zvandinoda zva-ndi-nodaa\n" +
                "\n" +
                "Refrain: \n" +
                "\n" +
                "S/A: Ndi-mi mubatsiri wangu ndimi zvose \n" +
                "zvandinoda-a zva-ndinoda zvandinoda\n" +
                "\n" +
                "B: --- Ndimi mubatsiri wanguu mu-ri zvose \n" +
                "zvandinodahaa zvandinodaa zva-ndi nodaa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndimi wandinoudza matambudziko a-ngu \n" +
                "ndimi wandinoudza zviche-mo zvangu\n" +
                "\n" +
                "2. Teererai kuchemera kwandinoita rubatsiro \n" +
                "rwe-nyu ndinokumbira ne-nzwi guru\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndi-bviseiwoo mumatambudziko \n" +
                "ndirumbidze imi-i ndirumbidze zita \n" +
                "renyu --- ndirumbidze zita renyu\n" +
                "\n" +
                "B: Ndi-bviseiwo Mwari imi mumatambudziko \n" +
                "ndirumbidze imii Mwari ndibviseiwo \n" +
                "ndirumbidze zita renyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinochemera imimi Mwari rubatsiro \n" +
                "rweenyu ndi-nu-nu reiwo ndinunureiwo \n" +
                "kumhandu dzangu\n" +
                "\n" +
                "2. Kana ndikatarisa kumativi ose hapana \n" +
                "anondibatsira hapana ane hanya nenihi \n" +
                "hapana ane haa-nya neni\n" +
                "\n" +
                "Chorus: \n" +
                "\n" +
                "S/A: Tererai Mwari wangu kuchemera \n" +
                "kwangu rubatsiro ndinoshaiwa simba \n" +
                "ndinosha-iwa simba\n" +
                "\n" +
                "B: --- Ndinunurei Mwari wangu \n" +
                "kumhandu dzangu ndinoshaiwa simba, \n" +
                "ndinoshaiwa simba\n";

        Spannable wordToSpan = new SpannableStringBuilder(hymnLyrics);
        // Indexes 0 to 30 hold the number and title; the dash sits at 32, between two spaces.
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the author credit at 34 to 45, ending before the newline at 46.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 34, 46,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales that first line by 1.3, so 20sp text draws at 26sp.
        wordToSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 46,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the newline at 734, which ends the line before the blank one, and runs through
        // the newline after Refrain:, so that heading is the only visible italic text here.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 734, 746, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the blank line at 908 and the first Madetembo: heading at 909 to 918, with its
        // newline.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 908, 920, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the blank line before the first Chorus: and runs on through the second
        // Madetembo: heading, whose newline is at 1304, so that heading needs no span of its own.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 1077, 1305, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the second Chorus: heading and its S/A and B lines down to the last letter of
        // the text.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 1504, 1692, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(wordToSpan);


        // enable scrolling
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now builds the menu in onCreateContextMenu and routes the
        // pick to onContextItemSelected.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Appends the floating_context_menu items after anything the superclass added.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for copy_hymn and share_hymn; for any other id the superclass decides the
        // result.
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

        // Called only between onResume and onPause, so requireContext does not meet a detached
        // fragment here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Called when the fragment resumes
     * Register UI to observe changes in the SharedPreferences
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so a preference change restyles the page only while
        // it is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // apply saved appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Called when the fragment is paused
     * Unregister UI that was observing changes in the SharedPreferences
     */
    @Override
    public void onPause() {
        super.onPause();
        // Removes the same listener from the same default preferences that onResume used.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
