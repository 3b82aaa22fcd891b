/*
 * Presents hymn 699 as scrollable styled text, with a context menu to copy or share the unstyled
 * lyrics. onCreateView composes the spans and keeps the root view. That view is what
 * ScreenAppearanceHelper restores in onResume and updates on each preference change. Listening to
 * the default shared preferences starts in onResume and ends in onPause.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Registered as a preference change listener on itself, so it can be removed with the same
 * reference.
 */
public class NdichateuriraMamboMupiroFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Unstyled lyrics, read by the copy and share actions. It stays null until onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * The inflated layout root, reused by the appearance helper after onCreateView.
     */
    private View view;

    public NdichateuriraMamboMupiroFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span indices below count characters from the start of this literal, including
        // newlines.
        hymnLyrics = "699. Ndichateurira Mambo Mupiro – S. Ponde\n" +
                "\n" +
                "M: Ndichateurira Mambo (x2)\n" +
                "\n" +
                "V: All: Mambo mupi-ro wokutenda (x2)\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ko ndichavigireiko Mwari pamusoro \n" +
                "pezvikomborero zvake zvose? \n" +
                "\n" +
                "2. Ndichasimudza mukombe woruponeso \n" +
                "ndichidana zita raMambo \n" +
                "\n" +
                "3. Ndichapira Mwari mhiko dzangu \n" +
                "ndichazviita pamberi pavanhu vake vose \n" +
                "\n" +
                "4. Haiwa ndiri muranda wenyu \n" +
                "makasunungura misungo yangu\n" +
                "\n" +
                "5. Saizvozvo ndinoimba pamberi \n" +
                "paMwari ndichifamba nomufaro\n" +
                "\n" +
                "6. Ndiri musangano rake ndakasarudzwa naye\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Set to bold only. 0..31 is "699. Ndichateurira Mambo Mupiro": 5 + 13 + 6 + 7 characters.
        StyleSpan boldItalicStyle = new StyleSpan(Typeface.BOLD); // make title bold
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC); // style italic
        ssb.setSpan(boldItalicStyle, 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips " – " at 31..33, so the range covers "S. Ponde" (8 chars) and ends at the title
        // line's newline.
        ssb.setSpan(italicStyle, 34, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f); // 30% bigger
        // Enlarges the whole title line, 0..42, to 1.3 times the base size.
        ssb.setSpan(sizeSpan, 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Reassigning the variable leaves the bold title span attached. The new object is needed
        // because a span instance can only hold one range in a Spannable.
        boldItalicStyle = new StyleSpan(Typeface.ITALIC); // style italic
        // The title line (42 + 1), the blank line, the "M:" line (27 + 1), the blank line and the
        // "V:" line (36 + 1) sum to 110. This range is therefore "\nMadetembo:\n", which
        // italicises the heading.
        ssb.setSpan(boldItalicStyle, 110, 122, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTV.setText(ssb);
        // Allows the lyrics to scroll inside the TextView.
        lyricsTV.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the context menu.
        registerForContextMenu(lyricsTV);

        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Loads the copy and share items into the context menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn){
            // Sends the plain lyrics to the clipboard helper and consumes the selection.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn){
            // Shares the same plain string and consumes the selection.
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        // Falls back to Fragment's handling for any other id.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes each changed key to the helper, which restyles the saved view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening starts with the resumed state, so each callback has a valid context.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance, covering changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends the subscription made in onResume, so no callbacks arrive after the fragment
        // pauses.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
