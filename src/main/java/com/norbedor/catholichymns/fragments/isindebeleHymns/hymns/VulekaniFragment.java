/*
 * Displays one Isindebele hymn as formatted, scrollable text and lets the reader copy or share it
 * through a long-press menu. onCreateView fills a TextView from a fixed string, using spans at
 * hard-coded character offsets for the title, chorus and composer. The kept root view is restyled
 * by ScreenAppearanceHelper when a preference changes, and again on each resume. The preference
 * listener is registered in onResume and dropped in onPause.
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

public class VulekaniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept without formatting so the copy and share actions hand out plain text.
     */
    private String hymnLyrics;
    /**
     * Saved root view. The appearance helper needs it in callbacks that run after onCreateView has
     * finished.
     */
    private View view;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False here because the fragment manager attaches the returned view to the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "74. Vulekani (41)\n\n" +
                "Chorus: Vulekani, kungene iNkosi \n" +
                "yenkazimulo; \n" +
                "kungene iNkosi. \n\n" +

                "1. Lina minyango emidala. \n\n" +

                "2. Ngubani liNkosi yenkazimulo na? \n\n" +

                "3. NguJesu iNkosi yenkazimulo. \n\n" +

                "4. NguNkulunkulu iNkosi uSomandla. \n\n" +

                "5. Hosana kweliphezulu. \n\n" +

                "6. Ubusisiwe wena ozayo. \n\n" +

                "7. Ugcwele uthando lesihawu. \n\n" +

                "A. Gwenelo";

        //Format the lyrics
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // "74. Vulekani (41)" is 17 characters, so 0 to 17 is the whole title. These offsets do
        // not follow text edits and must be recounted by hand.
        sb.setSpan(new StyleSpan(Typeface.BOLD),0,17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Title
        // The chorus begins at 19, after two newlines, and ends at 82, right after "kungene
        // iNkosi." and before the trailing space.
        sb.setSpan(new StyleSpan(Typeface.ITALIC),19,82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Chorus
        // The end-relative start keeps the composer italic whatever the verses hold: "A. Gwenelo"
        // is 10 characters.
        sb.setSpan(new StyleSpan(Typeface.ITALIC),(sb.length()-10),sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Composer
        sb.setSpan(new RelativeSizeSpan(1.3f),0,17,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Title font size

        lyricsContainer.setText(sb);
        // Gives the TextView its own scrolling for lyrics longer than the screen.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Register the lyrics view for the floating context menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Inflates the shared floating menu for the lyrics view registered in onCreateView.
        inflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        final int copy_hymn = R.id.copy_hymn; //Copy hymn menu item
        final int share_hymn  = R.id.share_hymn; //Share Hymn menu item

        // A matching id consumes the event by returning true. Any other id is passed up so other
        // handlers can still see it.
        if (item.getItemId() == copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else {
            if (item.getItemId() == share_hymn) {
                Common.shareHymn(requireContext(),hymnLyrics);
                return true;
            }
            return super.onContextItemSelected(item);
        }
    }

    //Update the page appearance when a preference changes
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, prefs,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only while resumed keeps requireContext() in the callback from running on a
        // detached fragment. The restore call after it covers changes made while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //Restore the saved appearance configuration
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
