/*
 * Presents one hymn in the shared lyrics layout with a bold, italic and enlarged header and italic
 * sections further down. The raw lyrics string doubles as the payload for the long-press copy and
 * share actions. A SharedPreferences listener restyles the stored root view while the fragment is
 * resumed, and onResume restores saved styling each time.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariBabaMunozivaZvoseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, reused by the preference callback and the restore call.
     */
    private View view;
    /**
     * The unstyled source of both the displayed text and the copy/share payload.
     */
    private String hymnLyrics;

    public MwariBabaMunozivaZvoseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span below is placed by counted positions in this literal, so editing it means
        // recounting every offset after the change.
        hymnLyrics = "538. Mwari Baba Munoziva Zvose – S. Takawira\n\n"+
                "M: S/A: Mwari Baba munoziva zvose \n\n" +
                "V: S/A: Ndinogona kuvanza zvikanganiso zvangu \n" +
                "nezvivi zvangu pamberi pavanhu asi handigoni \n" +
                "kuzvivanza-a, kuzvivanza pamberi penyu\n\n" +
                "B: Ndinogona kuvanza zvikanganiso zvangu, \n" +
                "nezvivi pamberi --- asi handigoni, \n" +
                "kuzvivanza kuzvivanza pamberi penyu\n\n" +
                "Madetembo:\n\n" +
                "1. Ndauya pamberi penyu-u kuzokumbira \n" +
                "ruregerero nesimba \n\n" +
                "2. Simba rokusimuka ndichienda mberi \n" +
                "nomutowo wakarurama \n\n" +
                "3. Ndibatsireiwo kuti ndifambe noutsvene \n" +
                "nechokwadi nenduramo \n\n" +
                "4. Izvi zvinopiwa nemi moga uye zvinogona \n" +
                "kuchengetwa nemi moga \n\n" +
                "Chorus:\n\n" +
                "All: Inzwai Mambo inzwai munamato wangu \n" +
                "Inzwai Mambo nokuda-a kworudo rwenyu\n";
        SpannableStringBuilder textViewContent = new SpannableStringBuilder(hymnLyrics);
        // "538. " (5) plus "Mwari Baba Munoziva Zvose" (25) ends the bold title at 30.
        textViewContent.setSpan(new StyleSpan(Typeface.BOLD), 0, 30,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skipping the three-character separator at 30 to 32, the 11-character credit spans 33 to
        // 44.
        textViewContent.setSpan(new StyleSpan(Typeface.ITALIC), 33, 44,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers 0 to 44 so the number, title, separator and credit are all drawn 1.3 times
        // larger.
        textViewContent.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two italic ranges further into the lyrics; if the text shrinks past their ends, setSpan
        // throws.
        textViewContent.setSpan(new StyleSpan(Typeface.ITALIC), 330, 342,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last italic range ends at 681, near the tail of the lyrics, and must stay within the
        // string length.
        textViewContent.setSpan(new StyleSpan(Typeface.ITALIC), 594, 681,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(textViewContent);
        // Without a movement method the TextView would not scroll text that runs past its bounds.
        textView.setMovementMethod(new ScrollingMovementMethod());
        //Show menu Item when user presses and holds the lyrics
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Items come from the floating context menu resource; their ids are the ones checked in
        // onContextItemSelected.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share each consume the event with true; anything else is delegated to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the key unfiltered to the helper along with the saved root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //register/attach a SharedPreference change listener
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies persisted settings on every resume, because the listener misses any change
        // made while it was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Detaching here keeps preference callbacks from reaching a page that is no longer in the
        // foreground.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
