/*
 * Shows hymn 190, a long hymn with verse 1 before the chorus, as styled, scrollable text in the
 * shared hymn layout. onCreateView keeps the root view and the lyrics string in fields and builds
 * a SpannableStringBuilder with bold, italic and size spans at hard-coded offsets. A long-press
 * menu lets the user copy or share the unstyled string through Common. The fragment listens to the
 * default SharedPreferences only between onResume and onPause: it restores the appearance on
 * resume and sends each later change to ScreenAppearanceHelper with the stored view.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NgixakululaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain text given to the copy and share actions; the spans exist only on the builder shown on
     * screen.
     */
    private String hymnLyrics;

    /**
     * Root view reused by the appearance helpers after creation.
     */
    private View view;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        /*
         * Reference the TextView lyrics container
         */
        //todo: create a universal fragment
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The chorus styling depends on the exact length of the title and all of verse 1. Adding
        // or removing even one space before the end of the chorus moves the italic range off its
        // lines.
        hymnLyrics = "190. Ngixakulula (109)\n\n" +
                "1. Ngixakulula, \n" +
                "Mdali Mvelingqangi, Nkulunkulu. \n" +
                "Ebubini bonke, \n" +
                "O! Nkulunkulu Wena Somandla! \n" +
                "Ngikhulula Baba, \n" +
                "Mdali Mvelingqangi, Somandla, \n" +
                "Ezonweni zonke, \n" +
                "O! Nkulunkulu Simakade! \n" +
                "Ngihlambulula, \n" +
                "Mdali Mvelingqangi, wamaxuku, \n" +
                "Ekungcoleni, \n" +
                "O! Nkulunkulu, \n" +
                "Baba Somandla! \n\n" +
                "Chorus: Ngihaw’kela Baba / \n" +
                "Ngihaw’kela Baba. \n" +
                "Ngomusa wakho, / \n" +
                "E! - - - - E! \n" +
                "Ngihaw’kela, / Ngihawukela, \n" +
                "Nkulunkulu \n" +
                "Ngithethelele / Ngithethelele \n" +
                "Ngesihawu sakho. / \n" +
                "E! - - - - E! \n" +
                "Esikhulu! / \n" +
                "O! Nkulunkulu, \n" +
                "Baba Somandla. \n\n" +
                "2. Ngiqinisa Baba, \n" +
                "Mdali Mvelingqangi, \n" +
                "Nkulunkulu! ngamandla akho, \n" +
                "O! Nkulunkulu, Wena Somandla! \n" +
                "Ngilondoloza, Mdali Mvelingqangi, \n" +
                "Somandla! \n" +
                "Ngihlale kuwe, \n" +
                "O! Nkulunkulu, Simakade! \n" +
                "Ngivikela Baba, \n" +
                "Mdali Mvelingqangi, \n" +
                "wamaxuku! \n" +
                "Engozini zonke, \n" +
                "O! Nkulunkulu, \n" +
                "Wena Somandla. \n\n" +
                "3. Ngilungisisa, \n" +
                "Mdali Mvelingqangi, \n" +
                "Nkulunkulu, ngoMoya wakho,\n" +
                "O! - Nkulunkulu, \n" +
                "Wena Somandla! \n" +
                "Ngiyacela Baba, \n" +
                "Mdali Mvelingqangi, \n" +
                "Somandla, \n" +
                "Amandla akho, \n" +
                "O! - Nkulunkulu Simakade! \n" +
                "Ngikhokhelela, \n" +
                "Mdali Mvelingqangi, \n" +
                "wamaxuku! \n" +
                "Endleleni zakho, \n" +
                "O! - Nkulunkulu, \n" +
                "Baba Somandla! \n" +
                "Ekufeni kwa-mi, \n" +
                "Mdali Mvelingqangi, \n" +
                "Nkulunkulu, \n" +
                "ngi\ufb01k’ezulwini, \n" +
                "O! Nkulunkulu Wena Somandla. \n\n" +
                "B. Ndlovu";

        SpannableStringBuilder boldSpannableVerseNo = new SpannableStringBuilder(hymnLyrics);
        // "190. Ngixakulula (109)" is 22 characters, so 0 to 22 bolds the whole title and nothing
        // else.
        boldSpannableVerseNo.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title and two newlines bring verse 1 to offset 24. Its thirteen lines end at 303,
        // where its two newlines begin, and "Chorus:" starts at 305. The end, 535, falls right
        // after "Baba Somandla." and before the trailing space and blank line, so the chorus words
        // and the newline just before it are italic.
        boldSpannableVerseNo.setSpan(new StyleSpan(Typeface.ITALIC), 303, 535, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 9 characters are "B. Ndlovu". Counting back from length() keeps the author
        // italic even though verses 2 and 3 sit between the chorus and the end.
        boldSpannableVerseNo.setSpan(new StyleSpan(Typeface.ITALIC), boldSpannableVerseNo.length() - 9, boldSpannableVerseNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the 22-character title to 1.3 times the base text size, matching the bold range.
        boldSpannableVerseNo.setSpan(new RelativeSizeSpan(1.3f), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The styled builder, not the plain string, is what the TextView shows.
        hymnLyricsContainer.setText(boldSpannableVerseNo);

        /*
         * Enable scrolling of the lyrics container.
         */
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        /*
         * Register the context menu for the lyrics container.
         */
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Both menu entries come from this shared resource; their ids must match the checks in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share both return true once Common has been called; an unmatched id falls through
     * to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //When 'Copy' is clicked copy the hymn to clipboard.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Receives one key per change while the fragment is resumed and passes it on with the stored
     * root view, so the visible page follows the setting at once.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }

    /**
     * The listener is added on every resume and removed in onPause, so the registration is
     * balanced however often the fragment goes in and out of view.
     */
    @Override
    public void onResume() {
        super.onResume();
        /*
         * Register the OnSharedPreferenceChangedListener.
         */
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        /*
         * Restore last hymn appearance.
         */
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Pairs with onResume; removing a different instance or using other preferences would leave
     * this listener attached.
     */
    @Override
    public void onPause() {
        super.onPause();
        /*
         * Unregister the OnSharedPreferenceChangedListener.
         */
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
