/*
 * Displays hymn 700 with a bold, enlarged title line and italic sections, and lets the user copy
 * or share the lyrics through a long-press menu. The text is built once in onCreateView, together
 * with the root view that is stored in a field. onResume hooks the fragment into default shared
 * preference changes and restores the stored look. ScreenAppearanceHelper applies later changes to
 * the stored view until onPause unhooks it.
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
 * The fragment itself receives preference changes, and it is registered only between onResume and
 * onPause.
 */
public class NdichateuriraMamboMupiro2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Plain lyrics, used as-is by copy and share. It is set only in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Saved root view that the appearance helper modifies, both when restoring and on each
     * preference change.
     */
    private View view;

    public NdichateuriraMamboMupiro2Fragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves attaching the view to the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span below is positioned by raw indices into this string. Changing any line before
        // an index moves the styling onto other characters.
        hymnLyrics = "700. Ndichateurira Mambo Mupiro – A. Chamunorwa\n" +
                "\n" +
                "M: Ndichateurira Mambo mupiro wokutenda\n" +
                "Mupiro wokutenda\n" +
                "\n" +
                "V: S/A: Ndichateuria Mambo mupiro \n" +
                "wokutenda-a ndichateurira-a Mambo Mwaari\n" +
                "\n" +
                "B: Ndichateuria Mambo – mupiro wokutenda, \n" +
                "mupiro wokutenda ndicha teurira Mambo Mwaari\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ko ndichavigireiko Mwari pamusoro \n" +
                "pezvikomborero zvake zvose, \n" +
                "ndichasimudza mukombe woruponeso \n" +
                "ndichidana zita raMambo\n" +
                "\n" +
                "2. Ndichapira Mwari mhiko dzangu \n" +
                "ndichazviita pamberi pavanhu vake vose, \n" +
                "haiwa ndiri muranda wenyu makasunungura \n" +
                "misungo yangu\n" +
                "\n" +
                "3. Saizvozvo ndinoimba pamberi paMwari \n" +
                "ndichifamba nomufaro, ndiri musangano \n" +
                "rake ndakasarudzwa naye\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ngatitendei ngatitendei mupiro \n" +
                "wokutenda ngatitendei Mambo mupirooo \n" +
                "wokutenda ngatitendei Mambo\n" +
                "\n" +
                "B: Ndichateurira Mambo mupiro wokutenda \n" +
                "mupiro wokutenda ndichateuriraa Mambo Mwari\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Applies BOLD alone. 0..31 is "700. " (5), "Ndichateurira" (13), " Mambo" (6) and "
        // Mupiro" (7).
        StyleSpan boldItalicStyle = new StyleSpan(Typeface.BOLD); // make title bold
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC); // style italic
        // The bold range ends where " – " begins, so the dash and author are not bold.
        ssb.setSpan(boldItalicStyle, 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts after " – " at indices 31..33. "A. Chamunorwa" is 13 characters, so the range
        // ends at 47, the first newline.
        ssb.setSpan(italicStyle, 34, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f); // 30% bigger
        // Enlarges the full title line, 0..47, by 30%. For example, 18sp is drawn at 23.4sp.
        ssb.setSpan(sizeSpan, 0, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Needs a new span object, because setSpan on an already attached instance relocates it
        // rather than adding another range.
        StyleSpan italicStyle2 = new StyleSpan(Typeface.ITALIC); // style italic
        // A 12-character italic range (284 − 272), the same length as a "Madetembo:" line with its
        // two surrounding newlines. It depends on the text before 272 being unchanged.
        ssb.setSpan(italicStyle2, 272, 284, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicStyle3 = new StyleSpan(Typeface.ITALIC); // style italic
        // A 199-character italic range (843 − 644) near the end. Its end must stay within
        // hymnLyrics.length() for setSpan to succeed.
        ssb.setSpan(italicStyle3, 644, 843, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTV.setText(ssb);
        // Gives the TextView its own scrolling for text longer than the screen.
        lyricsTV.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press context menu on the lyrics.
        registerForContextMenu(lyricsTV);

        return view;

    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Fills the context menu from the shared floating menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn){
            // Copies hymnLyrics rather than the styled builder, so only plain text reaches the
            // clipboard.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn){
            // Shares the plain lyrics and reports the item as handled.
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        // Unknown ids are passed to the superclass, which handles them by default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Lets the helper update the saved view for whichever key changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Starts listening only once the fragment is resumed, which keeps requireContext valid
        // inside the callback.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores on every resume, picking up settings changed while this fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops the callbacks started in onResume by unregistering the same listener from the same
        // preferences.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
