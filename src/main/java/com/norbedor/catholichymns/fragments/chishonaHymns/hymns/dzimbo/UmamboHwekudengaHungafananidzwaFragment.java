/*
 * Shows hymn 997 as one page. onCreateView inflates the shared hymn layout, styles the lyric
 * string with spans at fixed character offsets, and sets it on a scrollable TextView that opens a
 * long-press menu. The menu's copy and share items pass the plain string to Common. Between
 * onResume and onPause the fragment listens to the default SharedPreferences and forwards each
 * change, with the stored root view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class UmamboHwekudengaHungafananidzwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, kept so that copy and share send the text without spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, stored so the preference callbacks can restyle it; onCreateView
     * sets it before onResume uses it.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        int bold = Typeface.BOLD;
        int italics = Typeface.ITALIC;

        // The span offsets below count characters of this exact string, so editing text before or
        // inside a range shifts what gets styled.
        hymnLyrics = "997. Umambo Hwekudenga Hungafananidzwa – R. L. Dambaza\n\nM: Umambo hwekudenga hungafananidzwa\n\n" +
                "Kudavira & Chorus:\n\n" +
                "S/A: Umambo hwokudenga hungafananidzwa \nnomumwe Mambo akaitira\nmwana wake mabiko omuchato\n\n" +
                "B: Umambo hwokudenga denga \n" +
                "hungafananidzwa nomumwe Mambo\n" +
                "akaitira mwana wake mabiko omuchato\n\n" +
                "Madetembo:\n\n" +
                "1. Akatumazve varanda kunodaidza \nvakange vakokwa asi vakararmba\n\n" +
                "2. Ndabika mabiko ndauraya mombe \ndzangu dzakakodzwa asi havana \nkuita hanya nazvo\n\n" +
                "3. Umwe akaenda zvake kushevo yake, \nmumwe kumunda , vamwe vakaponda vatumwa\n\n" +
                "4. Zvino Mambo akatsmwa akaparadza \nvaya vakavauraya\n\n" +
                "5. Chiendai kumharadzano dzemigwagwa \nmukokere vose vamunosangana navo\n" +
                "varombo , zvirema , namapofu\n\n" +
                "6. Vakaunganidza vose vakaipa \nnavakanaka imba ikazara\n\n" +
                "7. Mambo akaona mumwe asina nguwo yomuchato\n\n" +
                "8. Wapinda seiko usina hanzu yomuchato, \nwapinda seiko usina hanzu yomuchato\n\n" +
                "9. Batai munhu uyu mumukande panze\n\n" +
                "10. Nokuti vakashevedzwa vazhinji \nasi vakasarudzwa voshoma\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // 38 is the end of the title: 5 characters for "997. " plus 7, 11 and 15 for the three
        // words and their spaces.
        str.setSpan(new StyleSpan(bold), 0, 38, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to bold
        // The space, dash and space sit at 38 to 40, so the composer name runs from 41 to the end
        // of the first line at 54.
        str.setSpan(new StyleSpan(italics), 41, 54, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to italics
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 54, SPAN_EXCLUSIVE_EXCLUSIVE); // Increase text size
        // Begins at the second line break after the M: line, so the italics cover "Kudavira &
        // Chorus:", both voice parts and the "Madetembo:" heading. They stop at 312, where "1."
        // starts, so the verses stay upright.
        str.setSpan(new StyleSpan(italics), 93, 312, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to italics

        hymnTextView.setText(str);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Needed for a long press on the lyrics to reach onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both handled ids return true to consume the selection; any other item falls through to
        // the superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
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
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance, which catches preference changes made while paused, when
        // no listener was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
