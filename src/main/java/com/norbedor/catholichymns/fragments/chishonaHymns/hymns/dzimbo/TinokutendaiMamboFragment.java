/*
 * Shows one Shona hymn as styled, scrollable text and lets the reader copy or share it from a
 * long-press menu. onCreateView builds the lyrics string and keeps it and the inflated root view
 * in fields. It then styles a copy of the string with spans. The context menu callbacks pass the
 * plain string to Common, and the preference callbacks pass the root view to
 * ScreenAppearanceHelper. Live preference changes reach this page only between onResume and
 * onPause, when the listener is registered.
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

public class TinokutendaiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, kept so copy and share hand out plain text rather than the spanned copy; it
     * stays null until onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout; the appearance helper receives it in onResume and on each
     * preference change, which relies on onCreateView having run first.
     */
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "962. Tinokutendai Mambo – A. Mafukidze\n" +
                "\n" +
                "M: Tinokutendai Mambo\n" +
                "\n" +
                "V: S: Mwari Mambo tinokutendai tinokupai \n" +
                "mupiro wedu, Mambo tinokutendai\n" +
                "\n" +
                "B: Tinokutendai Mwari \n" +
                "Mambo tinokupai mupiro wedu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mabasa enyu mazhinji, \n" +
                "makaaita ose nenjere\n" +
                "\n" +
                "2. Zvipenyu zvose zvinokumirirai, \n" +
                "kuti muzvipe zvokudya nenguva yakafanira \n" +
                "\n" +
                "3. Munotambanudza ruoko rwenyu, \n" +
                "vanhu vose vachagutswa\n" +
                "\n" +
                "4. Mbiri yaMwari ngaaigare nokusingaperi, \n" +
                "Mambo ngaafarire mabasa ake \n" +
                "\n" +
                "5. Iye anotarisa pasi, ipo ndokubvunda\n" +
                "\n" +
                "6. Iye anonyongodesa makomo, \n" +
                "iwo ndokubudisa utsi.\n" +
                "\n" +
                "7. Ndichaimbira Mwari panguva yose \n" +
                "yorupenyu rwangu, ndichaimbira \n" +
                "Mwari nguva ichiripo\n" +
                "\n" +
                "8. Vatadzi ngavapere pasi \n" +
                "navakaipa ngavarege kuzovapo\n";
        SpannableStringBuilder spannableWithMultipleSpans = new SpannableStringBuilder(hymnLyrics);
        // Offsets are hard-coded character positions: "962. Tinokutendai Mambo" is 5 + 12 + 1 + 5
        // = 23 characters, so 0 to 23 (end exclusive) bolds exactly the title, and any change to
        // the title text means recounting every offset below.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips space, en dash and space at 23 to 25 (the dash is one char), italicizing "A.
        // Mafukidze" from 26 up to the newline at 38.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.ITALIC), 26, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One size span covers title and author together and stacks with the bold and italic spans
        // on the same range.
        spannableWithMultipleSpans.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Lands on the "Madetembo:" heading after the refrain lines; editing any earlier line
        // moves the heading, and these numbers then have to be recounted.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.ITALIC), 188, 200, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(spannableWithMultipleSpans);
        //make the TextView scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        //register context menu for textView
        registerForContextMenu(lyricsContainer);
        return view;
    }

    //the following two methods handle the copy and share functions for each hymn
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Runs on long-press because the lyrics view was registered in onCreateView; the menu
        // resource supplies the copy_hymn and share_hymn items handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Passes hymnLyrics rather than the TextView text, so the copied text carries no styling.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item id goes to the default handling, which reports it as not consumed.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called for each changed key in the default preferences; the helper uses the key to
        // decide what to restyle on the stored root view, and requireContext would throw if this
        // ran while the fragment was detached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Restoring on every resume also picks up settings changed while the page was paused and
        // the listener was off.
        super.onResume();

        //handle changes in preferences for each of the hymns
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restore page appearance as per preferences set by the user
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume so a paused page gets no more preference
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
