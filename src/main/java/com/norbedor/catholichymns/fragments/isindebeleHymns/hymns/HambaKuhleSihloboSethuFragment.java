/*
 * Shows a hymn whose chorus is printed once in full and then marked by "Chorus:..." repeats, in a
 * scrollable text view styled by fixed character offsets. The heading is bold and 1.3 times size,
 * the full chorus is italic, and the first repeat marker is italic on its own. The last marker
 * falls inside the closing italic range. Fields set in onCreateView feed the copy and share menu
 * and the ScreenAppearanceHelper calls made while resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class HambaKuhleSihloboSethuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    private String hymnLyrics;

    //Builds the hymn page and shows the styled lyrics.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //hymn lyrics
        hymnLyrics = "542. Hamba Kuhle Sihlobo Sethu (543)\n" +
                "\n" +
                "Chorus: Hamba kuhle, \n" +
                "hamba kuhle \n" +
                "sihlobo sethu.   (2x) \n" +
                "Utshiyile lumhlaba, \n" +
                "uphumulile ebunzimeni. \n" +
                "\n" +
                "1. Makholwa asimkhulekeleni \n" +
                "omunye wethu.\n" +
                "\n" +
                "2. Singamkhaleli okwakhe \n" +
                "kuphelile.\n" +
                "\n" +
                "3. Sizikhaleleni thina \n" +
                "labantwabethu.\n" +
                "\n" +
                "Chorus:...\n" +
                "\n" +
                "4. Ngoba ziyeza insuku kithi, \n" +
                "abazakutsho ngazo.\n" +
                "\n" +
                "5. Ukuthi zibusisiwe inyumba\n" +
                "lamabele angamunywanga.\n" +
                "\n" +
                "6. Nkulunkulu mhlangabeze \n" +
                "umntanakho. \n" +
                "\n" +
                "Chorus:...\n" +
                "\n" +
                "F. Namer";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "542. Hamba Kuhle Sihlobo Sethu (543)" is 36 characters long, giving the 0 to 36 heading
        // range.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn number and title
        // The chorus lines from 38 total 103 characters with newlines, reaching 141; the end 142
        // also takes in the following blank line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 38, 142, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//first chorus
        // Index 263 is the blank line before the first "Chorus:..." marker, and 263 plus 11 covers
        // that newline and the 10-character marker; verses 1 to 3 before it set this start.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 263, 274, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//second chorus
        // The last 20 characters are "Chorus:...\n\nF. Namer" (10 plus 2 newlines plus 8), so the
        // final marker is italic through this span rather than a separate one.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 20, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//metadata

        // Must match the bold heading range; both change if the title or number is edited.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn number and title

        hymnLyricsTextView.setText(spannableStringBuilder);

        // Ties the lyrics view to onCreateContextMenu for long presses.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies hymnLyrics, the plain string, not the styled builder shown on screen.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on each resume, matched by onPause, so only a resumed page reacts to
        // preference edits.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // The listener missed any settings changed while the fragment was paused, so the stored
        // appearance is reapplied here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
