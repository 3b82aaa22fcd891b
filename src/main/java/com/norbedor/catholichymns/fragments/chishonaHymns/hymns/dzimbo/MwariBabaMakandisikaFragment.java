/*
 * Displays a single hymn page: the lyrics string is turned into a SpannableStringBuilder with a
 * larger header line and some italic sections, then put in a scrollable TextView. A long press
 * opens a menu whose copy and share items hand the unstyled string to shared helpers. Appearance
 * preferences are followed live while the page is resumed, and reapplied from storage on every
 * resume.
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

public class MwariBabaMakandisikaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, read later by the preference callback and by onResume.
     */
    private View view;
    private String hymnLyrics;

    public MwariBabaMakandisikaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Rebuilt on every onCreateView, so a recreated view gets the same text and the copy/share
        // string stays in step with it.
        hymnLyrics = "536. Mwari Baba Makandisika – T. Koza\n\n" +
                "M: Mwari Baba makandisika\n\n"+
                "V: S/A: Makandisika kuti ndikudei ndigokuitirai \n" +
                "Mwari makanaka musina mugumo\n\n" +
                "B: Makandisika kuti ndikudei ndigokuitirai \n" +
                "nomwoyo wose makanaka musina mugumo\n\n" +
                "Madetembo:\n\n" +
                "1. Makandipa zvipo zvakawanda makanditumira mwana wenyu \n\n" +
                "2. Makanditumira mwana wenyu kuzondinunura\n\n" +
                "3. Asi ini ndakaramba rudo rwenyu\n\n" +
                "4. Ndakaramba nokuzvidza mitemo yenyu\n\n" +
                "5. Ndinzwireiwo tsitsi Baba ndiregererei\n\n" +
                "Chorus:\n\n" +
                "S/A: Pindutsai moyo wangu ndipupurire chitendero changu \n\n" +
                "B: Pindutsai moyo wangu --- chitendero changu\n";
        SpannableStringBuilder textViewContent = new SpannableStringBuilder(hymnLyrics);
        // "536. " takes 5 characters and "Mwari Baba Makandisika" takes 22, so the bold title
        // covers 0 up to 27.
        textViewContent.setSpan(new StyleSpan(Typeface.BOLD), 0, 27,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the three-character separator at 27 to 29, the 7-character credit runs from 30 to
        // 37.
        textViewContent.setSpan(new StyleSpan(Typeface.ITALIC), 30, 37,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales positions 0 to 37, the full header line, by 1.3 relative to the view's base size.
        textViewContent.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The lower italic ranges are hard-coded positions, so inserting or removing a character
        // earlier in the lyrics moves them off their intended text.
        textViewContent.setSpan(new StyleSpan(Typeface.ITALIC), 225, 237,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewContent.setSpan(new StyleSpan(Typeface.ITALIC), 455, 568,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(textViewContent);
        // The lyrics scroll inside the TextView itself rather than in a parent container.
        textView.setMovementMethod(new ScrollingMovementMethod());
        //Show menu Item when user presses and holds the lyrics
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Fills the menu that Android builds for the long-pressed TextView from the shared
        // floating context menu resource.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both recognised items act on the plain string, so no span formatting reaches the
        // clipboard or the share target.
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
        // Runs only while registered, that is between onResume and onPause, so the view field is
        // already set when it is called.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //register/attach a SharedPreference change listener
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Restoring after registering means later changes arrive through
        // onSharedPreferenceChanged, while earlier ones are picked up here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the same listener instance that onResume added, ending callbacks until the next
        // resume.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
