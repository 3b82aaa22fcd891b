/*
 * Renders hymn 158 as scrollable styled text in the shared hymn layout, with a bold, larger title,
 * an italic chorus and an italic scripture reference and author line. The plain lyrics String is
 * kept for the long-press copy and share actions. Appearance settings from the default preferences
 * are restored on each resume and applied as they change, until the next pause removes the
 * listener.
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

public class KalaziYiniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root view; both appearance helpers work on it.
     */
    private View view;
    /**
     * Held as a field because the menu handler runs long after onCreateView and needs the same
     * text.
     */
    private String hymnLyrics;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Hymn text.
        hymnLyrics = "158. Kalazi Yini?\n\n" +
                "1. Kalazi yin\u2019ukuthi, \nthin\u2019esabhabhathizelwa \nkuKrist\u2019uJesu, \nsabhabhathizelwa ekufeni \nkwakhe na? \n\n" +
                "Chorus: Krist\u2019uvukile, \nuvukile, uvukile, \nAleluya, uvukile, \naleluya uvukile.  (2x) \n\n" +
                "2. Ngalokhu-ke sambelwa laye, \nngokubhabhathizelwa ekufeni. \n\n" +
                "3. Ukuba uKristu wavuswa, \nkwaba\ufb01leyo ubukhosi \nngobukaYise. \n\n" +
                "4. Ngokunjalo lathi sihambe, \nekuphileni okutsha. \n\n" +
                "5. Siyazi ukuthi uKristu wavuswa \nkwaba\ufb01leyo, kasoze afe futhi. \n\n" +
                "(c/f Roma 6, 3-8) \nM. Sample";

        //Making the hymn Bold specific parts.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldSpanHeading = new StyleSpan(Typeface.BOLD);
        StyleSpan italicSpan3 = new StyleSpan(Typeface.ITALIC);
        StyleSpan italicSpan3LastLine = new StyleSpan(Typeface.ITALIC);

        // "158. Kalazi Yini?" is 17 characters long, so the range 0 to 17 makes exactly the title
        // bold.
        spannableStringBuilder.setSpan(boldSpanHeading, 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starting at 120, the span begins on the line break just before "Chorus:" and ends at
        // 207, inside the chorus's last line, so the chorus block shows in italics. The offsets
        // are fixed, so any change to verse 1 or the chorus means recounting them.
        spannableStringBuilder.setSpan(italicSpan3, 120, 207, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 28 characters are the reference line "(c/f Roma 6, 3-8) " with its line break
        // plus "M. Sample", so both closing lines are italic.
        spannableStringBuilder.setSpan(italicSpan3LastLine, spannableStringBuilder.length() - 28, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Making the hymn title 1.3x larger.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Enlarges the same 17-character title that the bold span covers.
        spannableStringBuilder.setSpan(relativeSizeSpan, 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Setting hymn lyrics to the TextView.
        lyricsTextView.setText(spannableStringBuilder);

        //Making TextView scrollable.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //Registering floating context menu to be used for this fragment.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    //Method to create floating context menu.
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Runs when the user long-presses the lyrics, because onCreateView registered that view
        // for a context menu.
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        // Adds the copy and share items that onContextItemSelected checks for.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    //Method to handle clicking of any of the floating context menu options.
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Returning true after copy or share tells the framework the item was handled.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unknown ids go to the default handler.
            return super.onContextItemSelected(menuItem);
        }
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key and the stored view so the helper can update the page at once.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening starts on resume, when the view exists and the fragment is visible.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Brings the page in line with the current saved settings even if no change event arrived
        // while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener registered in onResume, ending live updates until the next resume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
