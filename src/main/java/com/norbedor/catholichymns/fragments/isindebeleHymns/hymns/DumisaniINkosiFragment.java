/*
 * Shows a short Isindebele hymn, a repeated chorus and four verses, in a scrollable TextView, with
 * copy and share in a long-press menu. onCreateView sets the plain lyrics field and layers bold,
 * size and italic spans over fixed character ranges of that string. It also keeps the inflated
 * root view. The context-menu handler uses the plain lyrics, while onResume and
 * onSharedPreferenceChanged pass the kept root to ScreenAppearanceHelper. The preference listener
 * is added in onResume and removed in onPause.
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

public class DumisaniINkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics shared by onCreateView and the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Kept root of the hymn layout; the appearance calls in onResume and onSharedPreferenceChanged
     * restyle this view.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "14. Dumisani INkosi (646)\n" +
                "\n" +
                "Chorus: Dumisani, Lina zinceku zeNkosi, \n" +
                "Dumisani, ibizo leNkosi.  (2x) \n" +
                "\n" +
                "1. UJesu Kristu yiNkosi yethu, \n" +
                "wazalelwa eBethlehema. \n" +
                "\n" +
                "2. Wazalwa kithi enjengathi, \n" +
                "wehlukana lathi ngokuba msulwa. \n" +
                "\n" +
                "3. Bonganin\u2019iNkosi \n" +
                "ngalumkhos\u2019omkhulu \n" +
                "bonganin\u2019iNkosi uJesu Kristu. \n" +
                "\n" +
                "4. Yasimisela iBandla layo \n" +
                "yasimanyanisa ngeSidlo sayo. \n" +
                "\n" +
                "L. Mguni";

        SpannableStringBuilder hymnFormatedLyrics = new SpannableStringBuilder(hymnLyrics);
        // "14. Dumisani INkosi (646)" has 25 characters, so 0 to 25 is the title line without its
        // newline.
        hymnFormatedLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title line and the blank line fill indices 0 to 26, so the chorus starts at 27. Its
        // lines are 41 and 32 characters with newlines, putting ")" of "(2x)" at 97. Ending at 98
        // therefore italicises the chorus through "(2x)" and stops before its trailing space.
        hymnFormatedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 27, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 8 characters are exactly "L. Mguni", the author line.
        hymnFormatedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), hymnFormatedLyrics.length() - 8, hymnFormatedLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 25-character title that is made bold above.
        hymnFormatedLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
        // Loads the floating menu resource whose copy and share ids the handler below checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each branch returns true, so the selection is treated as handled and goes no further.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other menu ids are left to the default Fragment handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for each change while registered; the view passed is the one built in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register shared preferences listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance each time the fragment returns, because changes made
        // while paused are not delivered to this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Counterpart of the onResume registration, so the listener is active only while the
        // fragment is resumed.
        super.onPause();
        // Deregister shared preferences listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
