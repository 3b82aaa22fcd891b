/*
 * Renders hymn 549 in the shared hymn layout, with the bold title, italic author, enlarged first
 * line and italic headings and chorus blocks placed by fixed character offsets. The plain lyrics
 * string is what the long-press menu copies or shares through Common. The fragment listens to the
 * default SharedPreferences only between onResume and onPause: it applies the saved appearance on
 * resume, passes each changed key to ScreenAppearanceHelper, and stops listening on pause.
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

public class MwariBabaTinotenderaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    //region Variables
    private View view;
    /**
     * Unstyled lyrics kept for copy and share. It is assigned only in onCreateView, before the
     * context menu can be used.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated page is stored for the appearance helper calls made in onResume and
        // onSharedPreferenceChanged.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tvHymnsLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All of the span indexes below are counted against this literal, so editing the text
        // means recounting them.
        hymnLyrics = ("549. Mwari Baba Tinotendera \u2013 D. Chipera\n" +
            "\n" +
            "M: Mwari Baba tinotendera\n" +
            "\n" +
            "V: S: Tinotendera Mwari Baba vanamasimba \n" +
            "ose musiki wedenga napasi. \n" +
            "Tinotendera Mwari Baba\n" +
            "\n" +
            "B: Tinotendera Mwari Baba vanamasimba ose \n" +
            "\u2013 wedenga napasi tinotendera Mwari Baba \n" +
            "\n" +
            "Madetembo:\n" +
            "\n" +
            "1. Tinotendera Yesu Kristo\n" +
            "\n" +
            "2. Akatongerwa kutambudzika naPonzio Pirato\n" +
            "\n" +
            "3. Akarovererwa pachipiyaniso, akafa, \n" +
            "akavigwa, akaenda kuvafi\n" +
            "\n" +
            "4. Zuva retatu, akamuka, akakwira kudenga, \n" +
            "kwaagere kurudyi rwaMwari Baba ana masimba ose\n" +
            "\n" +
            "5. Achabvako kuzotonga vapenyu navafi\n" +
            "\n" +
            "Chorus:\n" +
            "\n" +
            "All: Tinotendera Yesu Kristo mwanakomana \n" +
            "wake mumwe chete \u2013 Mambo wedu wakazvarwa \n" +
            "naMaria Muvirigo \u2013 nesimba raMweya Mutsvene\n" +
            "\n" +
            "Madetembo:\n" +
            "\n" +
            "6. Tinotendera Mweya Mutsvene\n" +
            "\n" +
            "7. Kirike sande katorike kubatana kwavasande\n" +
            "\n" +
            "8. Kuregererwa kwamatadzo, kumuka \n" +
            "kwomuviri norupenyu rusingaperi. Amen \n" +
            "\n" +
            "Chorus:\n" +
            "\n" +
            "All: Mweya Mutsvene Mweya Mutsvene \n" +
            "tinotendera Mweya mutsvene\n");

        SpannableStringBuilder hymnLyricsSpannableString = new SpannableStringBuilder(hymnLyrics);
        // "549. " (5) + "Mwari " (6) + "Baba " (5) + "Tinotendera" (11) = 27, so the bold stops
        // before the dash.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Positions 27 to 29 hold a space, the dash and a space, and "D. Chipera" (10 characters)
        // runs from 30 to 40.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 30, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The whole title line, 0 to 40, is drawn 1.3 times larger than the body text.
        hymnLyricsSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the newline at 247 and the first "Madetembo:" heading after it.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 247, 259, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the first "Chorus:" heading, its three "All:" lines and the second
        // "Madetembo:" heading, ending right after that heading's colon.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 527, 677, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the closing "Chorus:" heading and the lines after it. The end is close to the end
        // of the text, so shortening the lyrics could push it past the length and make setSpan
        // throw IndexOutOfBoundsException.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 828, 902, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvHymnsLyricsContainer.setText(hymnLyricsSpannableString);
        // Gives the TextView its own scrolling, so the full lyrics can be read within the view.
        tvHymnsLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics builds the menu in onCreateContextMenu.
        registerForContextMenu(tvHymnsLyricsContainer);

        return view;
    }

    //region Context Menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Both menu actions pass the plain String, not the spannable builder, so no styling
            // travels with the text.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        } else {
            // Other ids go to the base Fragment, which returns false so they stay unhandled here.
            return super.onContextItemSelected(item);
        }
    }
    //endregion

    //region Font And Scroll Speed
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only called while registered, which is between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the unregister call in onPause, using the same preferences and the same
        // listener instance.
        sharedPref.registerOnSharedPreferenceChangeListener(this);

        // Applies the stored settings each time the page returns, including any changed while it
        // was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener so that settings edits made while the page is paused do not restyle
        // it.
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);
    }
    //endregion
}
