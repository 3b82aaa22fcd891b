/*
 * Displays a fixed hymn text in a scrollable TextView, with spans at hard-coded char offsets for
 * the header, a verse marker and the chorus, and a long-press menu to copy or share the lyrics.
 * onCreateView stores the plain text and root view in fields. The context-menu handler passes the
 * text to Common. The preference callback and onResume pass the view to ScreenAppearanceHelper.
 * The preference listener exists only from onResume to onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class ChoseChamunokumbiraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the lyrics without spans, so copy and share output plain text; null until
     * onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, needed by the appearance helper after creation.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The layout and TextView id are the same as in the other hymn fragments; only text and
        // offsets change.
        TextView fragmentTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets in the setSpan calls count chars in this literal, so edits before a span shift
        // its target; the en dash is a single char.
        hymnLyrics = "71. Chose Chamunokumbira – A. Mugabe\n" +
                "\n" +
                "M: Chose chamunokumbira. \n" +
                "\n" +
                "V: S/A: Chiri chose chamunokumbira \n" +
                "mukanamata muchachigamuchira \n" +
                "chamunokumbira muchitendera \n" +
                "muchachigamuchira. \n" +
                "\n" +
                "B: --- Chamunokumbira kuna Mwari \n" +
                "--- muchachigamuchira --- mukanamata \n" +
                "muchachigamuchira. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndiani angakwira mugomo raMambo \n" +
                "ndiyani angamira panzvimbo yake tsvene. \n" +
                "\n" +
                "2. Uyo ane maoko akachena nomoyo wakanaka. \n" +
                "\n" +
                "3. Mwari ngaasimuke vavengi vake vaparadzwe. \n" +
                "\n" +
                "4. Imbirai Mambo nziyo dzokurumbidza \n" +
                "achazviratidza pamusoro pamakore. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Vakarurama ngavafare ngavafare \n" +
                "Mambo anovanzwa. \n" +
                "\n" +
                "B: Vakarurama ngavafare kwazvo nokuti \n" +
                "Mambo anovanzwa. \n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // 0..24 covers "71. Chose Chamunokumbira"; 24..27 is " – " and stays plain.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 27..36 covers "A. Mugabe", ending at the newline at 36.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges 0..36, so the header's number, title, dash and composer share the 1.3x size,
        // while bold and italic apply within it.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // verse
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 272, 284, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // chorus
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 530, 651, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView gets the spans; hymnLyrics remains plain.
        fragmentTextView.setText(builder);

        // Enable scrolling
        fragmentTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registering the TextView as a context menu target
        registerForContextMenu(fragmentTextView);

        // The returned view and the view field refer to the same object.
        return view;
    }


    /**
     * Called on long press of the registered TextView; the items come from the menu resource,
     * inflated with the activity's MenuInflater.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflating the context menu layout
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true only for copy_hymn and share_hymn; other ids go to Fragment's default, which
     * reports them as not handled.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handling clicks on context menu items
        if (item.getItemId() == R.id.copy_hymn) {
            // Passes the plain string, so clipboard text has no formatting.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn) {
            // Shares the same plain string that copy uses.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Registered only while resumed, so requireContext does not throw and the view is set when
     * this runs.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // The super call is required by the Fragment lifecycle.
        super.onResume();
        // Paired with onPause, so the listener runs only while the fragment is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs every resume, so the page reflects preferences changed while the listener was
        // removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // The super call is required by the Fragment lifecycle.
        super.onPause();
        // Removes the same listener object that onResume added.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
