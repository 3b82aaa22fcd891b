/*
 * Displays hymn 75 in Isindebele as styled, scrollable text and lets the user copy or share the
 * plain lyrics from a long-press menu. onCreateView builds the text with a bold, enlarged title,
 * an italic intro and chorus and an italic closing reference, and keeps the view and lyrics in
 * fields for later callbacks. Preference changes restyle the page through ScreenAppearanceHelper
 * only while the fragment is resumed, and each resume first restores the saved appearance.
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

public class KakusiniLonkeElihlambulukileyoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and read by both appearance helpers, which need the inflated layout to
     * find the views they change.
     */
    private View view;
    /**
     * Unstyled copy of the hymn, used by the copy and share actions.
     */
    private String hymnLyrics;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Hymn text.
        hymnLyrics = "75. Kakusini Lonke Elihlambulukileyo (518)\n\n" +
                "UJesu wathi: \n\n" +
                "Chorus: Kakusini lonke lapha, \nelihlambulukileyo, \nElihlambulukileyo, \nelihlambulukileyo.   (2x) \n\n" +
                "1. Wasukuma ekudleni, \nwakhuph\u2019ingubo zakhe. \n\n" +
                "2. Waqal\u2019ukugezis\u2019inyawo, \nzabafundi bakhe. \n\n" +
                "3. Wazesula ngelembu, \nayezikhwice ngalo. \n\n" +
                "4. Ngenxa yalokhu uJesu wathi kilo. \n\n" +
                "5. Esegezisil\u2019inyawo zabo, \nwathath\u2019ingubo zakhe. \n\n" +
                "6. Liyakwazi yini, \nengikwenze kini na? \n\n" +
                "7. Lingibiza lithi Mfundisi, \nNkosi, liqinisile ngiyikho. \n\n" +
                "8. Ngoba odla lami, ungivukele. \n\n" +
                "9. Ngoba wayemazi, lowo ozakumnikela. \n\n" +
                "10. Owamukela mina, \nwamukel\u2019ongithumileyo. \n\n" +
                "(c/f Joha 13, 4-20) \nR. Smith";

        //Making the hymn Bold specific parts.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Three separate style spans, because a span instance can cover only one range.
        StyleSpan boldSpanHeading = new StyleSpan(Typeface.BOLD);
        StyleSpan italicSpan3 = new StyleSpan(Typeface.ITALIC);
        StyleSpan italicSpan3LastLine = new StyleSpan(Typeface.ITALIC);

        // 42 is the length of "75. Kakusini Lonke Elihlambulukileyo (518)", so the bold title ends
        // right before the line break.
        spannableStringBuilder.setSpan(boldSpanHeading, 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The range 44 to 155 skips the two line breaks after the title and runs from "UJesu
        // wathi:" through the chorus up to its "(2x)" mark, so the intro line and chorus are
        // italic. Adding or removing even one character in the title or chorus shifts this range.
        spannableStringBuilder.setSpan(italicSpan3, 44, 155, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the end, the last 30 characters reach back over the line break before "(c/f
        // Joha 13, 4-20)" and cover the reference and the attribution line.
        spannableStringBuilder.setSpan(italicSpan3LastLine, spannableStringBuilder.length() - 30, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Making the hymn title 1.3x larger.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Same 0 to 42 range as the bold span, so only the title is enlarged.
        spannableStringBuilder.setSpan(relativeSizeSpan, 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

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
        // Called on a long press of the lyrics view that onCreateView registered.
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        // The activity's inflater fills the menu passed in by the framework.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    //Method to handle clicking of any of the floating context menu options.
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Copy and share both take the stored String and return true to show the item was handled.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Items that are not ours fall through to the Fragment default.
            return super.onContextItemSelected(menuItem);
        }
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the key to the helper along with the stored view; this relies on onCreateView
        // having run first.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration starts here and is undone in onPause, so callbacks arrive only while the
        // fragment is in the foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance on every resume, which covers changes that were made
        // while no listener was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregisters from the same default preferences that onResume used.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
