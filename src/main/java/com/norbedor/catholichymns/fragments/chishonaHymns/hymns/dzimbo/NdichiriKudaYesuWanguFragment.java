/*
 * Displays one hymn on its own page. The lyrics are kept as plain text in hymnLyrics and shown in
 * the layout's TextView as a styled, scrollable copy, with a long-press menu that copies or shares
 * the plain text. While resumed, the fragment receives default SharedPreferences changes and
 * passes each one, with the stored root view, to ScreenAppearanceHelper. onResume also restores
 * the saved look, so changes made while paused are not lost.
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

public class NdichiriKudaYesuWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Plain text behind the display; copy and share use it, so neither carries the bold or italic
     * styling.
     */
    private String hymnLyrics;
    /**
     * Root view retained for the appearance calls in onResume and onSharedPreferenceChanged.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Initialize view for lyrics.
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lyrics.
        hymnLyrics = "704. Ndichiri Kuda Yesu Wangu – T. Kove\n\n" +
                "M: S/A: Ndichiri kuda Yesu wangu \nsimba nechishongo changu\n\n" +
                "V: S/A: Ndichiri kuda Yesu wangu \nsimba nechishongo changu ndichiri \n" +
                "kuda imi Mambo nezvose zvangu \nzviripo ngandikudei ngandikudei \n" +
                "misi yose kusati kufa kusvike\n\n" +
                "B: Ndichiri kuda Yesu wangu simba \nnechishongo changu-u vose zvangu\n" +
                "zviripo ngandikudei Yesu wangu \nmisi yose kufa-ha kusvike.\n\n" +
                "Madetembo:\n\n" +
                "1. Ndatsauka misi mizhinji ndafamba ndiri murima\n\n" +
                "2. Nezvo mwoyo wakatambura zvandakatadza kazhinji \n\n" +
                "3. Ndakada rima chokwadi ndazvidza mwenje wepasi \n\n" +
                "4. Zvaitwa-a zvaitwa nemi Yesu wangu kuti ndiri wenyu zvino \n\n" +
                "5. Mufudzi womoyo munyoro makambononga hwai yenyu \n\n" +
                "6. Makaisa kudanga kwamuchiri kuichengeta\n\n" +
                "Chorus:\n\n" +
                "S/A: Ngandikudei ngandikudei misi \nyose kusati kufa kusvike \n\n" +
                "B: Ngandikudei Yesu wangu misi \nyose kufa-a kusvike\n";

        // Format lyrics.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "704. " (5) plus the four title words with spaces (24) gives 29, the exclusive end of
        // the bold number and title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " at 29..31, the composer credit fills 32..39 and ends the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full heading, 0..39, by 1.3 over both the bold and italic spans.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed positions rather than values found from the text: editing anything before them
        // shifts the italic ranges, and an end past hymnLyrics.length() makes setSpan throw
        // IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 393, 405, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 713, 837, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Setting the spanned builder keeps all the spans set above.
        lyricsContainer.setText(spannableStringBuilder);

        // Make lyrics container scrollable.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Set up a floating context menu on hymn lyrics text view
        registerForContextMenu(lyricsContainer);

        return view;
    }

    //-----------------Floating Context menu------------------------------------------
    // Create menu to display when user long press on the lyrics.
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates from the hosting activity, so the fragment must be attached here or
        // requireActivity throws.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // true stops the lookup for the copy and share ids; anything else falls through to super.
        if (item.getItemId() == R.id.copy_hymn) {
            // Uses the plain string, so only characters reach the clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards each changed key; changes made while paused are not delivered here but are
        // picked up by the restore call in onResume.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Active only while resumed; onPause removes it.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Called after registering, so the page shows current settings before the next change
        // arrives.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the registration in onResume so no callbacks arrive while paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
