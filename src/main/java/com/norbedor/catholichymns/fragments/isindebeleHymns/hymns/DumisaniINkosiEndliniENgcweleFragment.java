/*
 * Renders one Isindebele hymn, an opening chorus followed by five numbered verses, as formatted
 * scrollable text with a long-press copy and share menu. The lyrics are held once as a plain
 * string. A spanned copy adds a bold, enlarged title, an italic chorus and an italic source line,
 * and goes to the TextView. The context menu reads the plain lyrics, and the preference hooks
 * restyle the kept root view. The appearance is reapplied on each resume; live preference changes
 * are handled only while resumed.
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

public class DumisaniINkosiEndliniENgcweleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text of the hymn, and the string that every span offset below counts into; copy and
     * share send it unstyled.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, reused by the appearance helper calls; null before the view is
     * created.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "227. Dumisani INkosi Endlini ENgcwele\n" +
                    "\n" +
                    "Chorus: Dumisani iNkosi \n" +
                    "Dumisani uNkulunkulu \n" +
                    "endlini yakhe eNgcwele \n" +
                    "mdumiseni emazulwini akhe amandla. \n" +
                    "\n" +
                    "1. Mdumiseni ngenxa yezenzo zakhe \n" +
                    "zamandla, limdumise ngenxa yobukhulu \n" +
                    "bakhe obungelinganiswe. \n" +
                    "\n" +
                    "2. Mdumiseni ngokukhalisa uphondo, \n" +
                    "limdumise ngomhube lechacho. \n" +
                    "\n" +
                    "3. Limdumise ngokutshaya isigubhu \n" +
                    "langokusina, limdumise ngechacho \n" +
                    "langomhlanga. \n" +
                    "\n" +
                    "4. Limdumise ngokutshaya izigubhu, \n" +
                    "limdumise ngezigubhu ezikhala kakhulu. \n" +
                    "\n" +
                    "5. Konke okuphefumulayo kakudumise iNkosi. \n" +
                    "Dumisani iNkosi. \n" +
                    "\n" +
                    "(c/f Hubo 150) \n" +
                    "D. Moyo";

        SpannableStringBuilder hymnFormatedLyrics = new SpannableStringBuilder(hymnLyrics);
        // "227. Dumisani INkosi Endlini ENgcwele" is 37 characters long, so the title span ends at
        // 37 and leaves the newline unstyled.
        hymnFormatedLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 38-character title line and one blank line put the chorus at index 39. Its four
        // lines add 25, 22, 24 and 36 characters, so 145 is the newline closing "amandla." and the
        // italic range holds the chorus text only.
        hymnFormatedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 39, 145, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From the end, "(c/f Hubo 150) ", its newline and "D. Moyo" make 23 characters. Taking 24
        // also includes the blank line's newline, which italic leaves unchanged.
        hymnFormatedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), hymnFormatedLyrics.length() - 24, hymnFormatedLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 0 to 37 title range as the bold span; both must move together if the title changes.
        hymnFormatedLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(hymnFormatedLyrics);

        // Enables scrolling when lyrics are too long
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register floating context menu
        registerForContextMenu(textView);

        // The fragment shows this returned root; the same object stays in the view field for the
        // appearance calls.
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu's items come from the resource whose copy and share ids the handler below
        // checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share are answered here and return true; requireContext throws if the fragment
        // is no longer attached.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched items go to the superclass, which does not consume them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires only while registered, so the context and the stored view are present when the
        // helper runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register shared preferences listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored settings on every return, covering changes made while the listener
        // was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Matches the registration in onResume, so the listener is active only while the fragment
        // is resumed.
        super.onPause();
        // Deregister shared preferences listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
