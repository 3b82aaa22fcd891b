/*
 * Displays hymn 1168 with formatted heading and section labels and a long-press menu for copying
 * or sharing its text. onCreateView inflates the common hymn layout and keeps the lyrics String
 * and root view as fields. It then applies spans at fixed offsets before setting the text.
 * onContextItemSelected passes the plain lyrics to Common. The resume and preference callbacks
 * hand the root view to ScreenAppearanceHelper. The listener lives only from onResume to onPause,
 * so registrations stay paired with the visible, interactive period.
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

public class YesuMwariMamboMukuruFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // variables
    private View view;
    /**
     * The plain lyrics String, which is what copy and share receive; it is null until onCreateView
     * has run.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored so ScreenAppearanceHelper can be given this view from onResume and from
        // preference changes.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // find out which lyrics to display
        TextView lyricsTxtView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "1168. Yesu Mwari Mambo Mukuru – P. Phillimon\n\nM: S/A: Yesu Mwari Mambo mukuru\n\nV: S: Yesu Mwari Mambo mukuru \nwakaburukira paatari musakaramende \niro sande anouya kuzogara \nanogara zvirokwazvo.\n\nA: Yesu Mwari Mambo mukuru \nwakaburukira paatari \nmusakaramende iro sande \nanouya kuzogara anogara nesu.\n\nB: Yesu Mwari Mambo mukuru – \nwakaburukira-a musakaramende \nsakaramende sande-e anouya \nkuzogara anogara zvirokwazvo.\n\nMadetembo:\n\n1. Iye Mwari anouya kuzogara \nkuzogara nesu pasi. \n\n2. PaBethlehem iye wazvarwa \nmwana mudiki Mwari mukuru. \n\n3. Paatari anozviita mudiki \nkwazvo kudya kwedu.\n\n4. Iye mukuru anozvipa \nkuna vanhuu, ndovarombo.\n\nChorus:\n\nS/A: Ye-esu pindai muneni \nmugare mumwoyo mangu Yesu \npindai muneni. \n\nB: Ye-esu pindai muneni \npindai mumwoyo mangu \nYesu wangu pindai muneni.\n";

        // format hymn title and chorus
        SpannableStringBuilder spanString = new SpannableStringBuilder(hymnLyrics);
        // "1168. Yesu Mwari Mambo Mukuru" is 6 + 5 + 6 + 6 + 6 = 29 characters, so the bold range
        // is 0 to 29.
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // bold title (hymn no and title)
        // After the three-character separator, the composer starts at 32; "P. Phillimon" is 12
        // long, ending at 44.
        spanString.setSpan(new StyleSpan(Typeface.ITALIC), 32, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic composer
        // Ends at 44, the composer's end, so the whole first line up to that point is drawn at 1.3
        // times the normal size.
        spanString.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // make title and composer bigger
        // A hard-coded range inside the body; inserting or removing any earlier character shifts
        // the styled region away from its text.
        spanString.setSpan(new StyleSpan(Typeface.ITALIC), 419, 431, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic verses heading
        // The longest span here ends at 795, and setSpan throws if the lyrics become shorter than
        // that.
        spanString.setSpan(new StyleSpan(Typeface.ITALIC), 640, 795, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic chorus

        //set the formatted hymn text
        lyricsTxtView.setText(spanString);

        //scrollbar
        lyricsTxtView.setMovementMethod(new ScrollingMovementMethod());

        // register for floating context menu
        registerForContextMenu(lyricsTxtView);

        return view;
    }

    /**
     * Inflates floating_context_menu through the activity's menu inflater for the lyrics view
     * registered above.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // display relevant menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Handles only the copy_hymn and share_hymn ids, returning true for each; others are passed to
     * the superclass.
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
        // Reached only while registered, so the view and the context are both available here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // register OnSharedPreferenceChangeListener to listen to changes in preferences
        prefs.registerOnSharedPreferenceChangeListener(this);

        // Run on every resume, because preference changes made while paused were never delivered
        // to this listener.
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
