/*
 * Renders hymn 1169 with a bold, enlarged heading, an italic composer, an italic verses heading
 * and an italic chorus, and lets a long press copy or share the text. The lyrics are set once in
 * onCreateView. Spans are applied by hard-coded character positions, and the plain text is kept
 * for the copy and share calls. ScreenAppearanceHelper styles the kept root view on every resume.
 * While resumed, it also does so on each preference change the fragment hears.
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

public class YesuMwariMamboMukuru2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // variables
    private View view;
    /**
     * Kept unstyled so Common receives the raw lyrics; it is assigned only when the view is
     * created.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A field rather than a local because the preference callbacks and onResume must reach
        // this view later.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // find out which lyrics to display
        TextView lyricsTxtView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "1169. Yesu Mwari Mambo Mukuru – W. Nhemachena\n\nM: S/A: Yesu Mwari Mambo mukuru\n\nV: S/A: Wakaburukira paAtari \nmusakaramende iro sande, \nanogara zvirokwazvo \n\nB: ---Yesu Mambo Yesu Mwari \n--- wakaburukira --- \nmusakaramende \n\nMadetembo:\n\n1. Anouya kuzogara \nnesu pasi iye Mwari\n\n2. PaBeterehema iye \nwazvarwa mwana mudiki, \nMwari mukuru.\n\n3. Paatari anozviita \nmudiki kwazvo, kudya kwedu.\n\n4. Iye mukuru anozvipa \nkuna vanhu ndivo varombo\n\nChorus:\n\nS/A: Yesu wangu pindai muneni, \nmugare mumoyo wangu\n\nB: Yesu wangu --- pindai, \npindai, mumoyo mangu\n";

        // format hymn title and chorus
        SpannableStringBuilder spanString = new SpannableStringBuilder(hymnLyrics);
        // Counting the title: "1169. " is 6 and "Yesu ", "Mwari ", "Mambo ", "Mukuru" are 5, 6, 6,
        // 6, for 29 in all.
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // bold title (hymn no and title)
        // The composer starts at 29 + 3 = 32; "W. Nhemachena" is 13 characters, ending at 45.
        spanString.setSpan(new StyleSpan(Typeface.ITALIC), 32, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic composer
        // Relative size 1.3 enlarges text to 1.3 times the TextView's size from 0 to 45, covering
        // title, separator and composer.
        spanString.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // make title and composer bigger
        // Positions here depend on every character before them; any lyric edit means recounting,
        // or setSpan can throw past the end.
        spanString.setSpan(new StyleSpan(Typeface.ITALIC), 224, 236, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic verses heading
        // The chorus span ends at 548, which must not exceed the string's length.
        spanString.setSpan(new StyleSpan(Typeface.ITALIC), 439, 548, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic chorus

        //set the formatted hymn text
        lyricsTxtView.setText(spanString);

        //scrollbar
        lyricsTxtView.setMovementMethod(new ScrollingMovementMethod());

        // register for floating context menu
        registerForContextMenu(lyricsTxtView);

        return view;
    }

    /**
     * Triggered by long-pressing the lyrics view, which is the only view this fragment registers
     * for a context menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // display relevant menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Both branches consume the event by returning true; any other id goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) { // copy hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) { // share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only between onResume and onPause, so the stored view is set and the fragment is
        // attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // register OnSharedPreferenceChangeListener to listen to changes in preferences
        prefs.registerOnSharedPreferenceChangeListener(this);

        // Applied on each resume so that preference changes made while the fragment was paused,
        // and unheard, are reflected.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // stop listening to changes in preferences
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
