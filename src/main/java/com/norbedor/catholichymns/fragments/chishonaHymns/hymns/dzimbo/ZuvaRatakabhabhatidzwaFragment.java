/*
 * Renders one Shona hymn in the shared hymn layout as scrollable styled text: a bold title, an
 * italic author and one further italic run. A long press copies or shares the lyrics. onCreateView
 * builds everything and keeps the root view. onResume, onPause and the preference callback then
 * match that view's appearance to the default shared preferences while the page is resumed.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class ZuvaRatakabhabhatidzwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics handed to the copy and share helpers, so what leaves the page has no styling.
     */
    private String hymnLyrics;
    /**
     * Root view kept for restyling after onCreateView. It is null until that method runs.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView showLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each span below points at fixed indices in this string. A changed character ahead of a
        // run moves the run, and an end beyond the length makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyrics = "1201. Zuva Ratakabhabhatidzwa – A. Mutasane\n\n" +
                "M: Zuva ratakabhabhatidzwa\n\n" +
                "V: S/A: Zuva ratakabhabhatidzwa \ntakarasa satani namabasa ake \nose noushe hwake hwose takarasa \nsatani namabasa ake ose\n\n" +
                "B: Zuva ratakabhabhatidzwa \ntakarasa satani namabasa \nake ose noushe hwake takarasa \nsatani namabasa ake ose\n\n" +
                "Madetembo:\n\n" +
                "1. Nhasi topamhidza kudzidza, \ntinotendera Yesu Kristo kuti \nndiMwari Mambo wedu\n\n" +
                "2. Kana diabore wotifurira, \ntoti ibva kure kunesu\n\n" +
                "3. Tarasa ushe hwose hwadiabhore, \nnahwo vanhu vake vose \n\n" +
                "4. Torega kundofambidzana \nnavasemi vose vaMwari\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        //title and author
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Example: 0–29 is "1201. Zuva Ratakabhabhatidzwa", the " – " at 29–31 is skipped, and
        // 32–43 is the 11-character author credit. The heading span next enlarges 0–43 by 1.3, so
        // 16sp reads as 20.8sp.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 32, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //heading size
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //verses identifier
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 303, 315, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        showLyricsTextView.setText(spannableString);
        // Lets the TextView itself scroll when the text is taller than the view.
        showLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics to the long-press menu inflated in onCreateContextMenu.
        registerForContextMenu(showLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only copy_hymn and share_hymn return true. Every other item is passed to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Called only between onResume and onPause, when requireContext finds the fragment
        // attached. The key says which setting the helper should apply.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    // listen for appearance changes and reapply the saved appearance each time the page comes back
    @Override
    public void onResume() {
        super.onResume();
        // Paused pages miss preference changes, so the stored settings are reapplied right after
        // registering.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Unregistering stops callbacks reaching a fragment that may be detached, where
        // requireContext would throw.
        super.onPause();
        // stop listening while the page is not visible
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
