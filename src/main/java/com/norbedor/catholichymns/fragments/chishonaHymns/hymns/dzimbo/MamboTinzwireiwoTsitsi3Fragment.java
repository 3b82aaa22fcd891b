/*
 * Shows hymn 355 in a scrolling TextView with an enlarged title line whose name is bold and
 * composer italic, and offers copy and share through a long-press menu. onCreateView inflates the
 * layout, sets the styled text and stores the unstyled string that the menu actions use. The
 * fragment subscribes to the default SharedPreferences in onResume and unsubscribes in onPause,
 * handing each changed key and the saved view to ScreenAppearanceHelper.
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

public class MamboTinzwireiwoTsitsi3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, later passed to the appearance helper; null until inflation.
     */
    private View view;

    /**
     * Unstyled lyrics sent by copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "355. Mambo Tinzwireiwo Tsitsi – E. Mabvurisai\n" +
                        "\n" +
                        "M: Mambo tinzwireiwo tsitsi\n" +
                        "\n" +
                        "V: S/A: Mambo tinzwireiwo tsitsii \n" +
                        "Mambo --- tinzwireiwo tsitsii\n" +
                        "\n" +
                        "B: Maambo tinzwireiwo tsitsi\n" +
                        "\n" +
                        "M: Tinzwireiwo tsitsi\n" +
                        "\n" +
                        "S: Tinzwireiwo tsitsi Mambo, \n" +
                        "Mambo tinzwireiwo-o tsitsi\n" +
                        "\n" +
                        "B: Ma-ambo tinzwireiwo tsitsi, \n" +
                        "tinzwireiwo tsitsi-i (x2)\n" +
                        "\n" +
                        "M: Kristo tinzwireiwo tsitsi-i\n" +
                        "\n" +
                        "S/A: Kristo tinzwireiwo tsitsi, \n" +
                        "tinzwireiwo tsitsi Kristo, \n" +
                        "Kristo tinzwireiwo tsitsi\n" +
                        "\n" +
                        "B: Kristo tinzwireiwo tsitsi, \n" +
                        "Kriisto tinzwireiwo tsitsi-yi (x2)\n" +
                        "\n" +
                        "M: Mambo tinzwireiwo tsitsi\n" +
                        "\n" +
                        "V: S/A: Mambo tinzwireiwo tsitsii \n" +
                        "Mambo --- tinzwireiwo tsitsii\n" +
                        "\n" +
                        "B: Maambo tinzwireiwo tsitsi\n" +
                        "\n" +
                        "M: Tinzwireiwo tsitsi\n" +
                        "\n" +
                        "S: Tinzwireiwo tsitsi Mambo, \n" +
                        "Mambo tinzwireiwo-o tsitsi\n" +
                        "\n" +
                        "B: Ma-ambo tinzwireiwo tsitsi, \n" +
                        "tinzwireiwo tsitsi-i (x2)\n";

        final SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Bold 0–29 is "355. Mambo Tinzwireiwo Tsitsi"; index 29 is the space before the dash at
        // 30, which counts as one char.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic 32–45 is "E. Mabvurisai", ending at the title line's newline at 45.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 32, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3x size over 0–45 enlarges the whole title line, overlapping the bold and italic
        // spans; everything after the title keeps default styling.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setText(str);

        // Lets the lyrics scroll inside the TextView when they are longer than it.
        hymn.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Menu entries come from floating_context_menu; their copy_hymn and share_hymn ids are
        // what onContextItemSelected matches.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.copy_hymn) {
            // hymnLyrics is set in onCreateView before the lyrics view is registered for this
            // menu, so it is available whenever an item is picked.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched ids go to the base Fragment handling.
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener is active only until onPause removes it, so requireContext in
        // onSharedPreferenceChanged is called only while the fragment is attached.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume with the saved view, so the helper gets the page again even when
        // preferences changed while unsubscribed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Uses the same default preferences as onResume, removing exactly the listener added
        // there.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
