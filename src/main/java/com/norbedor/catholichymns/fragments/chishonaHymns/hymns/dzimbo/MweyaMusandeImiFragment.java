/*
 * Presents one Shona hymn with verses and a chorus as scrollable, styled text that can be copied
 * or shared from a long-press menu. onCreateView concatenates the lyrics and places bold, italic
 * and size spans at fixed character offsets. The root view and plain text are stored in fields for
 * the menu and preference callbacks. The preference listener runs only between onResume and
 * onPause.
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

public class MweyaMusandeImiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Text given to Common for copy and share; it stays free of spans.
     */
    private String hymnLyrics;
    /**
     * Root view shared with onSharedPreferenceChanged and onResume; it is assigned in
     * onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstances) {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below index into this text. The blank source lines between the concatenated
        // parts add no characters, but the text inside the quotes does.
        hymnLyrics = "655. Mweya Musande Imi – A. R. Augusto\n\n" +

                "M: S/A: Mweya Musande imi, \n" +
                "imi muri mubereki wangu\n\n" +

                "V: S/A: Ndinosvoda nokuti nguva ndefu --- \n" +
                "kukupai nzvimbo, imi mumoyo mangu\n\n" +

                "B: --- Kutaura nemi --- ndakanga ndiisina-a, \n" +
                "yamakagoverwa --- mumoyo mangu\n\n" +

                "Madetembo:\n\n" +

                "1. Ndipeiwo kunzwisisa kuti ndinofanira \n" +
                "kukura – garai muchibata hana yangu \n\n" +

                "2. Nokuti nazvino ndichiri mucheche pauKristo \n" +
                "– garai muchibata hana yangu \n\n" +

                "3. Kuti nditye nokuvenga, zvo-se zviri \n" +
                "kunze kwokuda kwenyu – muchibata hana yangu\n\n" +

                "4. Ndibvisirwe zviya zvinogara \n" +
                "zvichindishayisa-a-ka rugare – \n" +
                "muchibata hana yangu\n\n" +

                "5. Kunyunyuta, kusatana kutsamwa, \n" +
                "kuzvikudza – garai muchibata hana yangu \n\n" +

                "6. Kufungira vamwe zvakaipa, kufunga \n" +
                "zvakasviba nokusada kuregerera vamwe \n" +
                "– garai muchibata hana yangu\n\n" +

                "Chorus:\n\n" +

                "S/A: Onai handigoni kukunda, nesimba rangu \n" +
                "munozvikwanisa mandipa simba renyu\n\n" +

                "B: --- Handigoni kukunda izvi zvose --- \n" +
                "asi im-i --- ka-naa --- simba renyu\n";

        // "655. " is indices 0 to 4 and "Imi" ends at index 21, giving bold end 22. "A. R.
        // Augusto" is 25 to 37, giving end 38. The chorus end of 937 must stay within the text
        // length, or setSpan throws IndexOutOfBoundsException.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Adding bold to the hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adding italic to the name of the author
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 25, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Making the first line of the hymn bigger
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adding italic to the verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 247, 259, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adding italic to the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 770, 937, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannableStringBuilder);
        // Lets the TextView scroll its long content.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Makes long presses on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The activity's inflater fills the menu that the framework passes in.
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true stops dispatch for the two known ids; others return the Fragment default
        // of false.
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
        // Restyles the stored view for the changed key; requireContext would throw if this ran
        // after detach.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering a preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies the appearance that may have changed while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering a preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
