/*
 * Renders hymn 245 as styled, scrollable text whose long-press menu can copy or share the lyrics.
 * onCreateView inflates the shared hymn layout, keeps its root in a field and puts bold, italic
 * and size spans at fixed character offsets of the lyrics string. The copy and share branches hand
 * the unstyled string to Common. Appearance settings come from the default shared preferences:
 * onResume reapplies them and starts listening, each change goes to ScreenAppearanceHelper with
 * the stored root, and onPause stops listening.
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

public class KuBabaKungenaLaboAbazimiseleyoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled text that the context menu copies or shares; the spans live only in the builder
     * below.
     */
    private String hymnLyrics;
    /**
     * Kept so the appearance helper can restyle this layout later, outside onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The offsets below index this literal, so any edit before the chorus shifts them.
        hymnLyrics = "245. KuBaba Kungena Labo Abazimiseleyo (580)\n\nChorus: Okhalelayo: KuBaba, labo khona, \nBonke: Kuyangena \nBonke: Abazimiseleyo \nBonke: Ekhaya labangcwele. \n\n1. Babusisiwe abayanga emoyeni \nngoba umbuso wezulu ungowabo. \n\n2. Babusisiwe labo abazakudla ukudla \nembusweni kaNkulunkulu. \n\n3. Babusisiwe abakhalayo, \nngoba bazakududuzwa. \n\n4. Babusisiwe abamnene, \nngoba bazakudla ilifa lomhlaba. \n\n5. Babusisiwe abalambela, \nbomela ukulunga ngoba \nbazakusuthiswa. \n\n6. Babusisiwe abalesihawu, \nngoba bazakuhawukelwa. \n\n7. Babusisiwe abahlutshelwa ukulunga, \nngoba umvuzo wabo umkhulu ezulwini. \n\n(c/f Mat 5, 1-12)";
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // "245. KuBaba Kungena Labo Abazimiseleyo (580)" is 5 + 7 + 8 + 5 + 14 + 5 = 44 chars, so
        // the bold span covers the whole title line and nothing more.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 46, after the title and its blank line, and runs over the four chorus lines up
        // to the newline after "labangcwele.".
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 46, 155, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The reference "(c/f Mat 5, 1-12)" is 17 chars, so taking length minus 17 makes exactly
        // that reference italic.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsBuilder.length() - 17, lyricsBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the 44-char title is enlarged.
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(lyricsBuilder);
        // Without a movement method the text view would not scroll content longer than its height.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The copy and share items consume the event; other items go to the superclass handler.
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
        // Only delivered while registered, that is between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences hymnsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister call in onPause, so this fragment is called back only while
        // it is resumed.
        hymnsSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Brings the page in line with the current settings, including any changed while this
        // fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences hymnsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        hymnsSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
