/*
 * Shows one Shona hymn, with voice parts and a chorus, as formatted scrollable text and lets the
 * reader copy or share it through a long-press menu. onCreateView turns a fixed text block into a
 * SpannableStringBuilder, styles the title line, the composer credit and two later passages at
 * hard-coded character offsets, and sets the result on the TextView. The root view and the
 * unstyled lyrics are kept in fields for the menu handler and the appearance helper. onResume
 * registers the fragment for preference changes and restores the saved appearance, and onPause
 * unregisters it, so changes are applied live only while the page is showing.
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

/**
 * Implementing the listener interface here means the same fragment instance is registered in
 * onResume and removed in onPause.
 */
public class MamboNdinoisaMweyaWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the root from onCreateView so the appearance helper can restyle it after creation.
     */
    private View view;
    /**
     * Plain lyrics given to the copy and share helpers; the spans exist only on the builder set on
     * the TextView.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container supplies layout parameters only; false leaves attaching to the fragment
        // framework.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // After indentation stripping, lines ending in \s keep one trailing space and blank lines
        // are empty, and all of these characters count toward the offsets below. A newline follows
        // the final line because the closing delimiter sits on its own line.
        hymnLyrics =
                """
                        329. Mambo Ndinoisa Mweya Wangu – M. Tolva
                        
                        M: S/A: Mambo ndinoisa mweya wangu mumaoko enyu
                        
                        V: S/A: Mumaoko enyu ndinoisa mweya wangu Mambo
                        Ndiponesei Mambo-o ndnzwirei tsitsi-i
                        Mumaoko enyu ndinoisa mweya wangu
                        
                        B: Mambo ndinoisa mweya wangu mumaoko enyu Mambo
                        Ndi-po-ne-seiwo ndinzwireiwo tsitsi-i
                        Mambo ndinoisa-a Mambo mweya wangu
                        
                        Madetembo:
                        
                        1. Maria mai vangu vadiwa-a ndichengetei\s
                        mundidzivirire ndinozvipa kunemi.\s
                        
                        2. Musanonoke Yesu kuzondibatsira.
                        
                        3. Yesu ndidzivirirei kuna satani\s
                        nesimba rake rose.
                        
                        Chorus:
                        
                        S/A: Ndinoisa mweya wangu-u mumaoko\s
                        enyu Ndiponesei Mambo ndiri wenyu
                        
                        B: Mumaoko enyu Mambo, Mambo mumaoko\s
                        enyu-u Ndiponesei ndiri wenyu
                        """;

        //Format our text to make it more readable
        SpannableStringBuilder textFormatter = new SpannableStringBuilder(hymnLyrics);

        //Bold the title and italicize the composer, increase the heading size
        textFormatter.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title "329. Mambo Ndinoisa Mweya Wangu" is 31 characters, so bold stops at 31; after
        // the space, dash and space the eight-character credit fills 34 to 42, where the first
        // line ends.
        textFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 34, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 1.3 relative size over 0 to 42 enlarges the whole title line, on top of the bold and
        // italic spans it overlaps.
        textFormatter.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italicize the verses heading and the chorus part
        textFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 336, 348, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spans at 336 to 348 and 517 to 666 are positions in this exact string, so edits
        // before them shift what they style, and an end beyond the string length makes setSpan
        // throw IndexOutOfBoundsException.
        textFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 517, 666, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Apply new text format
        hymnLyricsTv.setText(textFormatter);

        //Enable scrolling text view
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());

        //Add a context menu
        registerForContextMenu(hymnLyricsTv);

        // The same root is kept in the field, which is how the lifecycle callbacks below reach it.
        return view;
    }

    /**
     * Built on every long-press of the lyrics view; super runs first, then the shared hymn menu
     * items are added.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //Use hymns context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Each handled id returns true so the selection is not dispatched further; other ids fall back
     * to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        //handle copy or share options clicks
        if (item.getItemId() == R.id.copy_hymn) {
            // The plain field is copied, so the clipboard gets the lyrics without formatting.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unhandled items keep the default outcome from the superclass.
        return super.onContextItemSelected(item);
    }

    /**
     * Hands the changed key, the preferences and the stored root to the helper, which applies
     * whichever appearance setting changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //Let the helper class apply the changed appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring after registering brings the page up to date with any setting changed while it was
     * paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        //Listen for screen appearance changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //Change theme of current page to match selected theme
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters on the same default preferences used in onResume, so this page gets no
     * preference callbacks once it is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Stop listening for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
