/*
 * Displays one hymn with its chorus and closing lines, in the shared hymn page layout.
 * onCreateView fills a SpannableStringBuilder from the lyrics. It bolds and enlarges the title,
 * italicizes the chorus and italicizes the closing reference and credit lines. The root view and
 * the plain lyrics string are kept in fields. A long press on the lyrics opens a menu that copies
 * or shares that plain string. While resumed, the fragment forwards default shared preference
 * changes to ScreenAppearanceHelper and restores the saved appearance on each resume.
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

public class INkosiYezuluIlibusiseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics shared by the copy and share actions; set in onCreateView, so both actions
     * read null if they run before it.
     */
    private String hymnLyrics;
    /**
     * Root view passed to ScreenAppearanceHelper; it must be inflated before onResume uses it.
     */
    private View view;

    /**
     * Left empty because the framework recreates fragments through a public no-argument
     * constructor.
     */
    public INkosiYezuluIlibusiseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The start offsets and lengths in the spans below depend on these exact characters.
        hymnLyrics =
                "398. INkosi Yezulu Ilibusise (537)\n\n" +

                        "Chorus: INkosi yezulu ilibusise, \n" +
                        "libe lempilo enhle, \n" +
                        "libe lomuzi omuhle, \n" +
                        "libe lempilo enhle. \n\n" +

                        "1. Uba iNkosi, ingayakhi indlu yabo, \n" +
                        "basebenzela ize abayakhayo. \n\n" +

                        "2. Uba iNkosi, ingawulondolozi umuzi wabo \n" +
                        "kulize ukulinda komlindi wawo. \n\n" +

                        "3. Kakube khon'ukuthula kubo Baba \n" +
                        "lokulondolozeka phakathi kwabo. \n\n" +

                        "4. Amadodan’ayisiph’esivel’eNkosini \n" +
                        "abantwana bangumvuzo ovela kiyo. \n\n" +

                        "(c/f Hubo 127, 1-2) \n" +
                        "R. Tshabana";

        SpannableStringBuilder hymnSpannable = new SpannableStringBuilder(hymnLyrics);

        // "398. INkosi Yezulu Ilibusise (537)" is 34 characters, so 0 to 34 bolds the title
        // together with its bracketed number.
        hymnSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 36, after the newlines at 34 and 35. Its last line ends with a
        // space at 131 and a newline at 132, so 133 also takes in that newline.
        hymnSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 36, 133, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted back from the end, so edits higher up leave it correct. The reference and credit
        // lines make up 32 characters, and the 33rd is the blank-line newline before them.
        hymnSpannable.setSpan(new StyleSpan(Typeface.ITALIC), hymnSpannable.length() - 33, hymnSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Matches the bold range, so the enlarged text is exactly the title line.
        hymnSpannable.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(hymnSpannable);
        // Makes the lyrics scrollable inside the TextView itself.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // Routes a long press on the lyrics to onCreateContextMenu below.
        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared floating menu into the supplied menu, after the superclass has had
        // its turn.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The copy and share branches both return true; any other item id is left to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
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
        // Forwards the changed key and the stored root view, so the helper restyles this page's
        // layout.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register shared preference observer to listen to user appearance changes
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered here and removed in onPause, so changes are followed only while the fragment
        // is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Brings the page in line with the current saved settings, including any change made while
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //Unregister shared preference observer to stop listening user appearance changes
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration so a paused fragment gets no more callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }


}
