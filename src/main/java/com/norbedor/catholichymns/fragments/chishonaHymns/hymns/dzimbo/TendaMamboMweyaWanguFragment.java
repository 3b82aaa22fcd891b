/*
 * Builds the page for one hymn from the fixed hymnLyrics string. onCreateView marks the title, the
 * composer credit and one heading with spans at fixed char offsets, then shows the result in a
 * scrolling TextView that responds to a long press. The context menu copies or shares the plain
 * string through Common. Preference changes are heard only from onResume to onPause, and
 * ScreenAppearanceHelper applies them to the saved root view.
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

public class TendaMamboMweyaWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root from onCreateView, kept for the preference callbacks, which can only arrive after
     * onResume has registered the listener.
     */
    private View view;
    private String hymnLyrics = "918. Tenda Mambo Mweya Wangu – Mudere\n" +
            "\n" +
            "M: Tenda Mambo mweya wangu\n" +
            "\n" +
            "V: S/A: Nokuti wandinzwira tsitsi-i \n" +
            "wabvisa mhosva dzangu wandipa rugare \n" +
            "rwandakarasa nokutadza kwangu\n" +
            "\n" +
            "B: --- Wandinzwira tsitsi Mambo \n" +
            "wabvisa mhosva dzangu mhosva dzangu \n" +
            "mhosva dzangu nokutadza kwangu\n" +
            "\n" +
            "Madetembo:\n" +
            "\n" +
            "1. Baba vangu vetsitsi ndinokutendai \n" +
            "nomwoyo wangu wose \n" +
            "\n" +
            "2. Nokuti ndimi makanaka kwazvo rudo rwakawanda\n";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);
        ssb.setSpan(boldStyle, 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Space, dash and space fill 28 to 30, so the 6-char credit runs 31 to 37. The size span
        // below also ends at 37 and covers the first line only.
        ssb.setSpan(italicStyle, 31, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan((float) 1.3), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Line lengths with their newlines sum to 274 at the blank line before "Madetembo:", so
        // 274 to 286 is that newline, the 10-char heading and its newline; the verses after it
        // carry no span.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 274, 286, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(ssb);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now calls onCreateContextMenu, whose items come back through
        // onContextItemSelected.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only copy_hymn and share_hymn are consumed here, and both pass the unstyled hymnLyrics;
        // other ids fall through to the superclass.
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

    /**
     * requireContext and view are both ready here, because the listener is attached only while the
     * fragment is resumed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //Restore last screen saved appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // This pairs with the registration in onResume, so a paused page gets no preference
        // callbacks.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
