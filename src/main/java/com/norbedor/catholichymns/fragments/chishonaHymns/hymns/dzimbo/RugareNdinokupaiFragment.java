/*
 * Displays a single Chishona hymn in a scrolling text view, with a larger bold-and-italic header
 * and one more italic range, and offers copy and share through a long-press menu. onCreateView
 * builds the lyrics, applies the spans at hard-coded char offsets and registers the view for the
 * menu; the menu handlers then use the unstyled lyrics field. Between onResume and onPause the
 * fragment listens to the default shared preferences and forwards each change, with the kept root
 * view, to ScreenAppearanceHelper.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class RugareNdinokupaiFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled copy of the lyrics, set in onCreateView and used by the copy and share items, which
     * therefore work on plain text.
     */
    private String hymnLyrics;
    /**
     * Inflated root view, kept for the appearance helper calls in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;

    public RugareNdinokupaiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below depend on the exact chars of this string, including the
        // single-char dash in the header, so rewording any line shifts the styling that follows
        // it.
        hymnLyrics = "879. Rugare Ndinokupai – Sr. Tendai Chibwe (Holy Cross)\n" +
                "\n" +
                "M: Rugare ndinokupai\n" +
                "\n" +
                "V: S/A: Ndinokupai ndinokusiirai rugare \n" +
                "--- sokupa kunoita vadisi-i \n" +
                "ndinokupai ndinokusiirai...\n" +
                "\n" +
                "B: --- Rugare rwangu --- ndinokupai \n" +
                "--- handikupii-hi, vezvapasi \n" +
                "--- rugare rwangu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tenzi mungachirega muranda wenyu, \n" +
                "zvino achienda norugare.\n" +
                "\n" +
                "2. Nokuti meso angu aona ruponeso rwenyu, \n" +
                "rwamakagadzirira ndudzi dzose dzavangu.\n" +
                "\n" +
                "3. Chiedza chokuvhenekera vokuze,\n" +
                "nomukurumbira wavanhu venyu vaIsraeri.\n";


        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "879. " is 5 chars and the title 17 more, so 0 to 22 bolds exactly the number and title;
        // the end index is exclusive.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the title come a space, the dash and a space at indices 22 to 24, so the 30-char
        // author credit runs from 25 to 55.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 25, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the header through index 54 to 1.3 times normal size, leaving the newline at 55
        // out; it overlaps the bold and italic spans and combines with them.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fixed range further into the text; if the lyrics are shortened below 275 chars,
        // setSpan throws IndexOutOfBoundsException.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 262, 275, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(stringBuilder);
        // Lets the lyrics scroll inside the text view itself.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view to onCreateContextMenu so a long press opens the floating menu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's inflater, so the fragment must be attached when the menu opens or
        // requireActivity throws.
        MenuInflater inflator = requireActivity().getMenuInflater();
        inflator.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once the copy or share action has been handed the plain lyrics; unknown ids
        // fall through to the base Fragment, whose default is false.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        } else {
            return super.onContextItemSelected(item);
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Gets each changed key only while this fragment is resumed, because the listener is added
        // in onResume and removed in onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is undone in onPause, keeping callbacks limited to the time the page is in
        // the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Called on every resume, after the listener is added, with the view from onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener from the same default preferences it was added to in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
