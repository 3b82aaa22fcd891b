/*
 * Renders one hymn as a scrollable page with a bold, enlarged title, an italic chorus and an
 * italic credit line. All styling is done once in onCreateView by character ranges over a fixed
 * string. That string is also kept in a field for the copy and share items of the long-press menu.
 * The root view is kept so the preference listener and onResume can pass it to
 * ScreenAppearanceHelper. The listener is registered in onResume and unregistered in onPause,
 * pairing the two calls on every resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class BernardiOyiNgcweleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, reused by the appearance callbacks after onCreateView has returned.
     */
    private View view;
    /**
     * Unstyled text shared with the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The escape in verse 8 is one char and comes after every fixed index below, so it moves
        // none of them.
        hymnLyrics = "520. Bernardi OyiNgcwele (270)\n\n" +
                "1. Bernardi oyiNgcwele, \n" +
                "Bernardi oyiNgcwele!\n\n" +

                "Chorus: Usikhulekele, \n" +
                "kuNkulunkulu uBaba, \n" +
                "Bernardi oyiNgcwele! \n\n" +

                "2. Watshiya umhlaba, \n" +
                "watshiya inotho, \n" +
                "Bernardi oyiNgcwele \n" +
                "usikhulekele...\n\n" +

                "3. Watshiy’abasekhaya, \n" +
                "watshiya intokozo...\n\n" +

                "4. Wangena umhlangano, \n" +
                "kaBenedict’oNgcwele...\n\n" +

                "5. Wadonsa uyihlo, \n" +
                "wadons’abangane, \n" +
                "wadons’abanengi...\n\n" +

                "6. Wakhokhel’umhlangano, \n" +
                "wabadela umhlaba \n" +
                "amaSisteshiyeni...\n\n" +

                "7. Lapho utshumayela, \n" +
                "ugcwel’uMoy’oNgcwele,\n" +
                "waphendul’abanengi...\n\n" +

                "8. Akusikhulekele, \n" +
                "si\ufb01ke ezulwini, \n" +
                "sithabe kokuphela...\n\n" +

                "B. Ndlovu";

        //enable Bold and Italic Styling
        SpannableStringBuilder lyricsContainerStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "520. Bernardi OyiNgcwele (270)" is 30 chars, so the bold range ends before the blank
        // line.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 79 is the 30-char title, two newlines, then the verse 1 lines of 25 and 22 chars. The
        // span covers the three chorus lines of 23, 21 and 22 chars, ending at 145 just after the
        // first newline of "Bernardi oyiNgcwele! ".
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 79, 145, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The start is measured from the credit literal itself, so verse edits do not shift it;
        // only this literal must keep matching the last line of hymnLyrics.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsContainerStringBuilder.length() - "B. Ndlovu".length(), lyricsContainerStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges exactly the title range that is bolded above.
        lyricsContainerStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(lyricsContainerStringBuilder);
        // Scrolling is handled by the TextView itself rather than a surrounding scroll container.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics open the menu from onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Both handled ids return true; anything else goes to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // The key is passed through, so ScreenAppearanceHelper chooses which change to apply to
        // the root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Each resume re-registers and reapplies the stored appearance, since changes made while
     * paused were not heard.
     */
    @Override
    public void onResume() {

        super.onResume();

        //Get Default Shared Preferences Instance and set the OnSharedPreferenceChangeListener Instance
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restore Screen Appearance changes
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removing the listener here stops callbacks that would call requireContext after the fragment
     * leaves the screen.
     */
    @Override
    public void onPause() {

        super.onPause();

        //unregister the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
