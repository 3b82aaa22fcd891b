/*
 * Displays a single Chishona hymn in the shared hymn layout, styling its heading and some later
 * passages, and offers copy and share from a long-press menu. Setup happens once in onCreateView:
 * the lyric string is wrapped in a SpannableStringBuilder, given spans at hard-coded offsets, and
 * set on the TextView. The fragment watches the default SharedPreferences only while resumed. On
 * resume it reapplies the stored appearance, and during that time it forwards each preference
 * change, with the inflated root view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class MwariAkanakaTendaiMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, kept because the preference callback and onResume both pass it to
     * ScreenAppearanceHelper after creation.
     */
    private View view;
    /**
     * Unstyled lyrics. They are the source for the spanned text and the exact text copied or
     * shared.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView chishonaHymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span index below counts characters in this literal, including each "\n". Editing
        // any line shifts the later offsets, and an end beyond the string's length makes setSpan
        // throw IndexOutOfBoundsException.
        hymnLyrics = "521. Mwari Akanaka Tendai Mwari – J. T. Example\n" +
                "\n" +
                "M: S/A: Mwari akanaka, tendai Mwari\n" +
                "\n" +
                "V: S/A: Mwari Tenzi akanaka, \n" +
                "rudo rwake runoramba ruripo nariini, \n" +
                "ndakadaidzira kwaari mukutambudzika kwangu, \n" +
                "akandinzwa akandinunura, tendai Mwari, \n" +
                "rudo rwake ruripo nariini.\n" +
                "\n" +
                "B: Mwari akanaka Mwari akanaka Mwari \n" +
                "akanaka ndakadaidzira kwaari akandinzwa \n" +
                "Mwari akanaka rudo rwake ruripo nariini\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari ari parutivi rwangu hapana chandinotya \n" +
                "\n" +
                "2. Ko munhu angandiiteiko Mwari ari parutivi rwangu \n" +
                "\n" +
                "3. Mwari anondibatsira nokuti ari parutivi rwangu \n" +
                "\n" +
                "4. Vanhu vose imbai muchiti Mwari akanaka \n" +
                "\n" +
                "5. Ndichaona kukundwa kwadhiyabhori\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Zviri nani kutizira kuna Mwari pane kuvimba \n" +
                "navanhu, Mwari akanaka rudo rwake ruripo nariini\n" +
                "\n" +
                "B: --- Kutizira kuna Mwari kuna Mwari, \n" +
                "pane kuvimba navanhu --- rudo rwake ruripo nariini\n";
        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        StyleSpan b1 = new StyleSpan(BOLD);  // bold
        StyleSpan b2 = new StyleSpan(ITALIC);  // italic
        // 0–31 is "521. Mwari Akanaka Tendai Mwari": "521. " takes 5, "Mwari " 6, "Akanaka " 8,
        // "Tendai " 7 and "Mwari" 5. 34–47 then covers the 13-character composer name after the "
        // – " separator.
        text.setSpan(b1, 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(b2, 34, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges 0–47, the entire heading line without its trailing newline, so the title and
        // the composer are both 1.3 times the base size.
        text.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set size
        // Two further fixed italic ranges. The second is 200 characters long, so both depend on
        // the full text above staying unchanged.
        text.setSpan(new StyleSpan(ITALIC), 386, 398, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(ITALIC), 635, 835, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chishonaHymnTextView.setText(text);
        // Lets the TextView scroll this long hymn inside its own bounds.
        chishonaHymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics into the context-menu flow handled by the two methods below.
        registerForContextMenu(chishonaHymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates from the hosting activity's MenuInflater; requireActivity throws
        // IllegalStateException if the fragment is detached.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions use hymnLyrics, not the spanned builder, so bold and italic are lost in the
        // copied or shared text.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Returns the superclass result for IDs this page does not handle, leaving them to other
        // handlers.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This only runs while the listener is registered, so the context and view exist when the
        // helper is called.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered here and removed in onPause, so no appearance updates reach a paused page.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplied on each resume, so settings changed elsewhere show when the user returns.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregistering uses the same default preferences instance that was registered with in
        // onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
