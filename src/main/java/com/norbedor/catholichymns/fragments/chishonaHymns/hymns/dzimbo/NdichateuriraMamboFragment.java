/*
 * Renders hymn 701 in a scrollable TextView, with a bold enlarged title and italic headings. A
 * long-press menu copies or shares the unstyled lyrics. The inflated root view is saved in
 * onCreateView. It is reused in onResume, which listens to the default shared preferences and
 * restores the saved appearance, and in each change callback. onPause stops listening, so
 * callbacks run only while the fragment is resumed.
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
 * Serves as its own OnSharedPreferenceChangeListener, so the register call in onResume and the
 * unregister call in onPause use the same object.
 */
public class NdichateuriraMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Unstyled hymn text, shared between display building and the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Root view kept so the appearance helper can change it after creation.
     */
    private View view;

    public NdichateuriraMamboFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attached to the container here, because the fragment manager adds the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The ranges passed to setSpan are counted from index 0 of this literal, including every
        // "\n" and trailing space.
        hymnLyrics = "701. Ndichateurira Mambo – C. T. Chinoda\n" +
                "\n" +
                "M: S/A: Ndichateuriraa Mambo\n" +
                "\n" +
                "V: S/A: Mupiroo wokutenda Mambo --- \n" +
                "ndichateuriraaa Mambo mupiro wokutenda\n" +
                "\n" +
                "B: Mupiroo wokutenda Mambo mupiro \n" +
                "ndichateuriraaa mupiro wokutenda \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ko ndichavigireiko Mwari pamusoro \n" +
                "pezvikomborero zvake zvose \n" +
                "\n" +
                "2. Ndichasimudza mukombe woruponeso \n" +
                "ndichidana zita raMambo\n" +
                "\n" +
                "3. Ndichapira Mwari mhiko dzangu \n" +
                "ndichazviita pamberi pavanhu vose \n" +
                "\n" +
                "4. Haiwa ndiri muranda wenyu \n" +
                "makasunungura misungo yangu \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ndichateurira Mambo – mupiro-o wokutenda\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Bold only. 0..24 is "701. " (5), "Ndichateurira" (13) and " Mambo" (6), the hymn's name.
        StyleSpan boldItalicStyle = new StyleSpan(Typeface.BOLD); // make title bold
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC); // style italic
        // The title span stops before " – ", which occupies indices 24..26.
        ssb.setSpan(boldItalicStyle, 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 27..40 is "C. T. Chinoda" (13 chars), ending where the title line's newline sits.
        ssb.setSpan(italicStyle, 27, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f); // 30% bigger
        // Enlarges the whole first line, 0..40, by a factor of 1.3.
        ssb.setSpan(sizeSpan, 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A new instance per range, because attaching an already attached span object would only
        // move it.
        StyleSpan italicStyle2 = new StyleSpan(Typeface.ITALIC); // style italic
        // The lines before this sum to 218, the blank line's newline, and "Madetembo:" follows at
        // 219..229. The range therefore italicises that heading with its surrounding newlines.
        ssb.setSpan(italicStyle2, 218, 230, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicStyle3 = new StyleSpan(Typeface.ITALIC); // style italic
        // A later fixed range, 54 characters long (544 − 490). It must stay within the string's
        // length or setSpan throws.
        ssb.setSpan(italicStyle3, 490, 544, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTV.setText(ssb);
        // Lets the user scroll the lyrics inside the TextView itself.
        lyricsTV.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics for the long-press menu built in onCreateContextMenu.
        registerForContextMenu(lyricsTV);

        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the shared copy and share menu items to this context menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn){
            // Uses the plain field, not the spanned builder, so the copied text has no styling.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn){
            // Shares the same plain text and returns true to stop further dispatch.
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        // Any other item is left to Fragment's default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for each changed key while registered. requireContext is valid at that point
        // because registration is limited to the resumed state.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Subscribes first, then restores, so no preference change between the two calls is lost.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration with the same preferences instance and listener.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
