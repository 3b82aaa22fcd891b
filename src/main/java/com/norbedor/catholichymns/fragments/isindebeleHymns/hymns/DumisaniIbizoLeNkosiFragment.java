/*
 * Presents one Isindebele hymn, a two-line refrain and eight short verses, as scrollable styled
 * text whose plain wording can be copied or shared from a long-press menu. Creation fills two
 * fields: the plain lyrics, later read by the menu handler, and the inflated root, later restyled
 * through ScreenAppearanceHelper. Spans at fixed offsets into the lyrics make the title bold and
 * larger, and the refrain, closing reference and author italic. Preference changes are heard only
 * while resumed, and each resume first restores the saved appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class DumisaniIbizoLeNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics with no spans; the span offsets below count characters in this string.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView; null until then, yet onResume and the preference callback both
     * pass it to the helper.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "169. Dumisan\u2019ibizo LeNkosi (98)\n" +
                "\n" +
                "Dumisani, dumisan\u2019ibizo leNkosi \n" +
                "lina zinceku zeNkosi.  (2x) \n" +
                "\n" +
                "1. Lin\u2019elime ndlini yayo, \n" +
                "iNkosi ilungile. \n" +
                "\n" +
                "2. Hlabelelan\u2019ibizo layo, \n" +
                "iNkosi ilomusa.\n" +
                "\n" +
                "3. Ngob\u2019iNkos\u2019ilikhethile, \n" +
                "ukuba libe ngabayo. \n" +
                "\n" +
                "4. Siyaz\u2019ukuthi inkulu, \n" +
                "iNkosi iphezu konke.\n" +
                "\n" +
                "5. INkosi ilamandla, \n" +
                "olwandle lasenzikini.\n" +
                "\n" +
                "6. Ibizo leNkosi limi, \n" +
                "kuze kube nininini. \n" +
                "\n" +
                "7. Udumo lwayo lumi, \n" +
                "kuzizukulwana zonke.\n" +
                "\n" +
                "8. Kayibongwe emhlabeni, \n" +
                "iNkosi ilungile. \n" +
                "\n" +
                "(Hubo 113) \n" +
                "M. Majahana";

        SpannableStringBuilder hymnFormatedLyrics = new SpannableStringBuilder(hymnLyrics);
        hymnFormatedLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title line with its newline and a blank line fill indices 0 to 32, so the refrain
        // starts at 33. Its lines are 33 and 29 characters with newlines, so 94 is the second
        // line's newline and the italic covers both refrain lines.
        hymnFormatedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 33, 94, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 23 characters are "(Hubo 113) ", its newline and "M. Majahana", so both closing
        // lines turn italic.
        hymnFormatedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), hymnFormatedLyrics.length() - 23, hymnFormatedLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 0 to 31 range as the bold title span; change both if the title changes.
        hymnFormatedLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(hymnFormatedLyrics);

        // Enables scrolling when lyrics are too long
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register floating context menu
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the floating menu from the shared resource whose copy and share ids the handler
        // below compares.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share use hymnLyrics and return true, so the selection counts as consumed.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Anything else is left to the superclass, which reports it as not consumed.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives each change to the default preferences while registered, along with the changed
        // key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register shared preferences listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restoring on each resume brings in settings changed while paused, since the listener is
        // removed in onPause.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Balances the onResume registration, so no callbacks arrive once the fragment stops being
        // resumed.
        super.onPause();
        // Deregister shared preferences listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
