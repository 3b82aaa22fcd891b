/*
 * Shows hymn 741 as a scrollable page with a styled title, an italic heading and an italic closing
 * chorus, and lets the reader copy or share the words from a long-press menu. onCreateView builds
 * the lyrics and inflates the layout, keeps both in fields, and applies spans at hard-coded
 * offsets into the lyrics. The copy and share handlers send the stored unstyled text through
 * Common. From onResume to onPause the fragment forwards preference changes with its root view to
 * ScreenAppearanceHelper, and each resume first restores the saved look.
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

/**
 * The fragment registers itself as the preference listener, so onResume and onPause work with one
 * object.
 */
public class NdinokutendaiTenziMwariWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, needed by the appearance helper; it is null until onCreateView.
     */
    private View view;

    /**
     * Unstyled lyrics; the copy and share actions send this String, so none of the spans are
     * included.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager places the view in the container
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each span offset below is a character index into this exact literal, with "\n" and the
        // dash counted as one character each. Any text added or removed before an offset moves the
        // styled range.
        hymnLyrics = "741. Ndinokutendai Tenzi Mwari Wangu – Ruvadiki Kamundiya\n" +
                "\n" +
                "M: S/A: Ndinokutendai Tenzi Mwari wangu\n" +
                "\n" +
                "V: S/A: Ndinoimba ndichikurumbidzai \n" +
                "Mwari wangu, ndakananga kutemberi \n" +
                "yenyu tsvenee, ndichitenda zita renyu \n" +
                "mwoyochena wenyu nokutendeseka kwenyu.\n" +
                "\n" +
                "B: Ndinoimba ndichikurumbidzai Mwari \n" +
                "wangu, ndakananga kutemberi yenyu, \n" +
                "ndichitenda zita renyu mwoyochena \n" +
                "wenyu nokutendeseka kwenyu.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Imi Tenzi ngoni dzenyu dzinogara \n" +
                "nokusingaperi. \n" +
                "\n" +
                "2. Tenzi muri kumusoro munochengeta \n" +
                "vanozvirereka. \n" +
                "\n" +
                "3. Asi vanodada havangazvivanzi kwamuri.\n" +
                "\n" +
                "4. Tenzi munoponesa hupenyu hwangu.\n" +
                "\n" +
                "5. Tenzi muchazadzisa chinangwa chenyu mandiri.\n" +
                "\n" +
                "6. Mwoyochena wenyu Tenzi hauperi, \n" +
                "musarase basa ramaoko enyu.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Zuva randakachema kwamuri \n" +
                "makandipindura Tenzi, mukandisimbisa \n" +
                "nesimba renyu, Tenzi, makandisimbisa \n" +
                "nesimba renyu.\n" +
                "\n" +
                "B: Zuva randakachemaha, zuva randakachema \n" +
                "--- makandipindura, mukandisimbisa \n" +
                "nesimba renyu --- nesimba renyu.\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // "741. " is 5 characters and "Ndinokutendai Tenzi Mwari Wangu" is 31, so the bold range
        // ends at 36, just before the space and dash.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space, dash and space take 36 to 38. The 18 characters after the dash run from 39 to
        // 56, so the range ends at 57, where the first newline sits.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 39, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line by 1.3 while leaving out its newline at 57.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // An absolute index. Its 12 characters match the length of a blank line plus "Madetembo:"
        // with its newline (1 + 10 + 1).
        str.setSpan(new StyleSpan(Typeface.ITALIC), 388, 400, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The range spans 246 characters. That is the length of the block from the blank line
        // before "Chorus:" to the end of the string: 10 for the blank line, "Chorus:" line and
        // second blank line, plus 236 for the seven sung lines and the blank line between the two
        // parts.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 700, 946, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);
        // Lets the text view scroll the long lyrics within its own bounds.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now calls onCreateContextMenu below.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This must be the same default store used in onPause so that unregistering takes effect.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Stops preference updates while the fragment is not resumed, balancing onResume.
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
