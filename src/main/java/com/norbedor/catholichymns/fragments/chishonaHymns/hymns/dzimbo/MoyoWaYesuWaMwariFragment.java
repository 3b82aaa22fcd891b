/*
 * Shows hymn 446 as a scrollable, styled page with a long-press menu for copying or sharing it.
 * onCreateView inflates the common hymn layout, fills hymnLyrics, styles a SpannableStringBuilder
 * copy at hard-coded character offsets and registers the text view for the context menu. The menu
 * handlers use the plain hymnLyrics string, not the styled copy. Preference changes reach
 * ScreenAppearanceHelper only between onResume, which registers the listener and restores the
 * saved look, and onPause, which removes the listener.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class MoyoWaYesuWaMwariFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root view, stored so preference callbacks after onCreateView can restyle the whole
     * page.
     */
    private View view;
    /**
     * Unstyled lyrics shared by the display code and the copy and share actions; the text is set
     * once in onCreateView.
     */
    private String hymnLyrics;
    /**
     * The framework needs this no-argument constructor to re-create the fragment, so no state is
     * passed in here.
     */
    public MoyoWaYesuWaMwariFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The container is given only for layout parameters; passing false leaves attaching to the
        // fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "446. Moyo WaYesu WaMwari – A. Shara\n" +
                "\n" +
                "M: S/A: Moyo waYesu waMwari\n" +
                "\n" +
                "V: S/A: Pindurai vata-dzi, nunurai vanofa, \n" +
                "buritsai mwe-ya iri mupuri-gatorio\n" +
                "\n" +
                "T: Pindurai vata-dzi-i nu-nurai buritsai \n" +
                "mweeya iri mupuri-gatorio\n" +
                "\n" +
                "B: Pindurai vata-dzi-i nunurai vanofa-a \n" +
                "buritsai mwe-eya iri mupuri-gatorio\n" +
                "\n" +
                "Change of Drums:\n" +
                "Madetembo: All Parts:\n" +
                "\n" +
                "1. Kwaziwayi Yesu, kwaziwai, kwaziwai mununuri wangu\n" +
                "\n" +
                "2. Mwari wangu, ndinoziva ndinofa, handizivi riniko, \n" +
                "handizivi kupiko, handizivi seiko?\n" +
                "\n" +
                "3. Mwari ndinoziva kana ndikafa, norutadzo \n" +
                "runouraya ndicharasirwa kumooto kumoto muzhinji\n" +
                "\n" +
                "4. Yesu makanakisa, ndidavirei misi isingaperi. Amen.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mo-yo waYesu waMwari, kunemi ndinotarisira \n" +
                "girasiya, roruufu, rwakanaka, kuti ndife \n" +
                "ndichishamwaridzana, nemi Yesu \n" +
                "\n" +
                "B/T: Mo-yo waYesu waMwari, kunemi ndinotarisira \n" +
                "girasiya --- rorufu, rwakanaka kuti ndife \n" +
                "ndichishamwaridzana, nemi Yesu\n";

        // Offsets are zero-based with the end excluded: in the heading, 0 to 24 stops at the space
        // before the dash, and 27 to 35 covers the credit up to the newline at index 35.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // bold title, italic composer, enlarged heading; italic section headings and chorus
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size span runs from 0 to 35 so that the title and the credit are enlarged
        // together, underneath their bold and italic spans.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These positions are fixed numbers, not searched for, so changing any earlier text moves
        // what they cover, and an end beyond the string's length makes setSpan throw.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 292, 331, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 623, 880, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
        // Scrolling is handled by the text view itself through this movement method.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Registration makes a long press on the lyrics open the menu built in
        // onCreateContextMenu.
        this.registerForContextMenu(textView);
        return view;
    }

    /**
     * Fills the floating menu from the activity's inflater; its copy and share ids are matched in
     * onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share each consume the event by returning true; unmatched ids fall through to the
     * default handling.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }
    /**
     * The listener is live only between onResume and onPause, so requireContext and the saved view
     * are available whenever this runs.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }
    /**
     * Restoring after registering means the page shows the current settings on return, even if
     * they changed while the fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the listener that onResume added, keeping the two calls balanced across repeated
     * pause and resume cycles.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(this);
    }
}
