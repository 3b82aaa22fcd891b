/*
 * Shows a single Shona hymn with numbered verses and a chorus in formatted, scrollable text, with
 * copy and share on long press. onCreateView builds the lyrics once and styles the title, author,
 * verses heading and chorus with spans at hard-coded offsets. The root view and the unstyled
 * lyrics are held in fields for the context-menu and preference callbacks. Appearance updates go
 * through ScreenAppearanceHelper while the fragment is resumed.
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

public class MweyaMusandeMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept so later callbacks can restyle it; it is null until onCreateView runs.
     */
    private View view;
    /**
     * Unstyled lyrics that copy and share pass to Common.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstances) {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets used for the spans below are positions in this text, so any change ahead of
        // a span shifts it.
        hymnLyrics = "656. Mweya Musande Mambo – M.J.P.N Mushuku\n\n" +
                "M: Mweya musande Mambo\n\n" +
                "V: All Ndibatsireiwozve Mwari – \n" +
                "kuchekana ukama hose norutadzo –\n" +
                "ndigopindwa nechido chenyu Mwari \n" +
                "ndigopindwa nechido chenyu\n\n" +
                "Madetembo:\n\n" +
                "1. Ndinonyara kutaura nemi nokuti nguva ndefu \n\n" +
                "2. ndakanga ndisina kukupai nzvimbo\n\n" +
                "3. yamakakodzera imi mumwoyo mangu\n\n" +
                "4. Hamudi kugara pachigara-vakwati\n\n" +
                "5. munoda kugara pachitukuriro\n\n" +
                "6. ndiyo nzvimbo yenyu mumoyo mangu\n\n" +
                "7. Ndinokumbira zvikuru kubvisirwa \n" +
                "zviya zvinogara zvichishayisa rugare \n\n" +
                "8. Kunyunyuta, kusatana kutsamwa, \n" +
                "kuzvikudza, kufungira vamwe zvakaipa \n\n" +
                "9. Kufunga zvakasviba nokusada kuregera vamwe\n\n" +
                "10. Onai handigoni kukunda izvi nesimba rangu\n\n" +
                "11. Asi imi munozvikwanisa kana mandipa simba renyu\n\n" +
                "Chorus:\n\n" +
                "All: Imi – mweya musande mubereki \n" +
                "wangu ndigopindwa nechido chenyu \n" +
                "kuti ndirege kunyunyuta kusatana \n" +
                "kutsamwa kufungira vamwe zvakaipa\n";


        // "656. " covers indices 0 to 4 and "Mambo" ends at index 23, giving bold end 24. "M.J.P.N
        // Mushuku" covers 27 to 41, giving end 42. The chorus end of 876 must not pass the text
        // length, or setSpan throws IndexOutOfBoundsException.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Adding bold to the hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adding italic to the name of the author
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Making the first line of the hymn bigger
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adding italic to the verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 195, 207, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adding italic to the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 730, 876, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        lyricsContainer.setText(spannableStringBuilder);
        // Gives the TextView its own scrolling.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long presses on the lyrics now open the floating context menu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handled items return true; any other id gets the Fragment default of false.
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
        // Expects the listener to be removed in onPause, because requireContext throws after
        // detach.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering a preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Restores the saved appearance, covering preference changes made while the fragment was
        // paused.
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
