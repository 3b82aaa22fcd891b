/*
 * Presents a hymn as spanned, scrollable text, with long-press actions that copy or share the
 * unstyled lyrics. onCreateView sets the hymnLyrics and view fields, and every later callback
 * relies on them. The fragment listens to the default SharedPreferences only while resumed. Each
 * change is passed with the stored view to ScreenAppearanceHelper, which also restores the page's
 * appearance on every resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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
 * Implements the preference listener itself, so onResume and onPause add and remove this same
 * instance.
 */
public class VangereVaMwariOmberaiKudengaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics handed to copy and share; the on-screen styling lives only in the builder made
     * from it.
     */
    private String hymnLyrics;
    /**
     * Root view kept for the appearance helper; it is null until onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_hymns_layout,
                container, false);

        //get hymn container
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // This literal is exactly 503 chars long, ending with the newline after "Maria ndivo amai
        // vedu", and each dash counts as one char. The span offsets below are positions in this
        // text. Appending text leaves the new part outside the chorus span, and shortening it
        // makes setSpan throw.
        hymnLyrics = "1083. Vangere VaMwari Omberai Kudenga – Br. L. Bvukumbwe\n\n" +
                "M: Vangere vaMwari omberai kudenga\n\n" +
                "V: All Omberai kudenga vangere \n" +
                "vaMwari omberai Maria ndivo amai vedu\n" +
                "vakanaka kwazvo – zvose zvakasikwa \n" +
                "pasi nokudenga – miti namaruva\n" +
                "rukova neminda – omberai \n" +
                "Maria ndivo amai vedu\n\n" +
                "Madetembo:\n\n" +
                "1. Vose vatenderi itai \n" +
                "zvakanaka regai zvakaipa\n\n" +
                "2. Pamiti tushiri nehove \n" +
                "mumvura omberai Maria\n\n" +
                "Chorus:\n\n" +
                "All: Zvose zvakasikwa pasi \n" +
                "nokudenga – miti namaruva \n" +
                "rukova neminda – omberai \n" +
                "Maria ndivo amai vedu\n";

        //Make Title bold
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "1083. Vangere VaMwari Omberai Kudenga" is 6 + 8 + 8 + 8 + 7 = 37 chars. The 16-char
        // "Br. L. Bvukumbwe" after " – " sits at 40 to 56. Index 280 begins "Madetembo:", so 280
        // to 292 covers the heading and its two newlines. The chorus span ends at 503, the end of
        // the string.
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                37,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make composer name italic
        spannableString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                40,
                56,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make verses heading italic
        spannableString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                280,
                292,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make chorus italic
        spannableString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                390,
                503,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make title bigger
        spannableString.setSpan(
                new RelativeSizeSpan(1.30f),
                0,
                56,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The builder keeps its spans when shown, so the title and composer come out 1.3 times
        // larger, while hymnLyrics stays unstyled.
        hymnTextView.setText(spannableString);

        //Enable scrooling of text view
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        //register context menu for text view
        registerForContextMenu(hymnTextView);

        // Returned unattached, since attachToRoot was false in inflate.
        return view;
    }

    /**
     * Handles the long press on the view registered in onCreateView, adding the copy_hymn and
     * share_hymn entries from floating_context_menu.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // Dispatches on the item id; both actions read hymnLyrics, which is filled before the view
        // exists.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            //get hymn lyrics and copy to clipboard;
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // true marks the item as handled.
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            //get hymn lyrics and share externally;
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other id falls through to the default Fragment handler, which returns false.
        return super.onContextItemSelected(menuItem);
    }

    /**
     * Called only while this listener is registered, between onResume and onPause; the helper
     * restyles the stored view for the changed key.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //Update screen appearance when preferences change.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on the default preferences file, the same instance onPause unregisters from.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        //register preference changes listener
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //set appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Unregistering pairs with onResume, so no callback reaches the fragment once it leaves
        // the foreground, where requireContext() can throw.
        super.onPause();
        //unregister listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
