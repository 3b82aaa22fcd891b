/*
 * Displays hymn 1171 as styled, scrollable lyrics with a long-press menu. onCreateView inflates
 * the shared hymn layout and fills its TextView with a span-formatted copy of the lyrics. It then
 * registers the TextView for a context menu, whose copy and share items use the unformatted
 * string. The stored root view lets onResume and preference-change callbacks reapply the user's
 * appearance settings. onResume starts listening for those changes and onPause stops.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * This shows hymn 1171 in the Chishona Hymns Fragment.
 */
public class YesuMwariNhasiTinochema2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unformatted lyrics, assigned in onCreateView and handed to copy and share so that no styling
     * travels with them.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept for the appearance helper calls in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1171. Yesu Mwari Nhasi Tinochema – Example\n" +
                "\n" +
                "M: Yesu Mwari nhasi tinochema\n" +
                "\n" +
                "V: All: Tiringire Yesu tipfavire \n" +
                "isu ticharega kukutadzira \n" +
                "tiringire Yesu tipfavire\n" +
                "isu tinopfidza kwazvo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Togarira pachipiyaniso \n" +
                "tichiringa maronda ako\n" +
                "\n" +
                "2. Neropa wakatinunura \n" +
                "zvino rega kuzotarisa \n" +
                "\n" +
                "3. SaMagadarema tochema \n" +
                "matadzo tokumbira kundonunurwa\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Tinopfidza matadzo edu\n";

        // Span offsets are fixed indices into hymnLyrics, so editing its text moves what they
        // mark. For the heading, "1171. " plus the 26-character title ends at 32, the bold end.
        // The space, dash and space fill 32–34, so the italic name spans 35–42 and stops at the
        // newline. The 1.3× size covers both, 0–42. setSpan throws IndexOutOfBoundsException when
        // an end exceeds the text length.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        //Sets the hymn number and title to be bold
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Sets the composer's name to be italicised
        str.setSpan(new StyleSpan(Typeface.ITALIC), 35, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Sets the text size of the heading
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Sets the verses heading to be italicised
        str.setSpan(new StyleSpan(Typeface.ITALIC), 183, 195, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Sets the chorus to be italicised
        str.setSpan(new StyleSpan(Typeface.ITALIC), 352, 389, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(str);
        //This is to make the TextView scrollable
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now calls onCreateContextMenu, and the chosen item reaches
        // onContextItemSelected.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        FragmentActivity activity = requireActivity();

        MenuInflater inflater = activity.getMenuInflater();

        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true for copy and share to consume the selection. Other items fall through to the
     * superclass, whose default returns false.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Listening begins before the saved appearance is restored. The restore also covers settings
     * changed while paused, since no callbacks arrive then.
     */
    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(requireContext());
        settings.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Undoes the onResume registration so the listener is active only while the fragment is
     * resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(requireContext());
        settings.unregisterOnSharedPreferenceChangeListener(this);
    }
}
