/*
 * Shows hymn 354 in a scrolling TextView with a larger title line whose name is bold and composer
 * italic, and offers copy and share on long press. onCreateView fills the view and saves the
 * unstyled lyrics that the menu actions send. From onResume to onPause the fragment listens to the
 * default SharedPreferences and forwards each changed key and its saved view to
 * ScreenAppearanceHelper.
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

public class MamboTinzwireiwoTsitsi2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view assigned in onCreateView; the preference callback and onResume depend on it being
     * set first.
     */
    private View view;

    /**
     * Raw lyrics without spans, used by copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "354. Mambo Tinzwireiwo Tsitsi – Tavesi\n" +
                        "\n" +
                        "M: Mambo\n" +
                        "\n" +
                        "V: S/A: Tinzwireiwo Mambo tinzwireiwo tsitsi\n" +
                        "\n" +
                        "B: Mambo tinzwireiwo Mambo tinzwireiwo tsitsi\n" +
                        "\n" +
                        "M: Mambo\n" +
                        "\n" +
                        "V: S/A: Mambo tinzwireiwo tsitsi\n" +
                        "\n" +
                        "B: Mambo tinzwireiwo Mambo tinzwireiwo tsitsi\n" +
                        "\n" +
                        "M: Kristo (x3)\n" +
                        "\n" +
                        "V: All: Tinzwireiwo tsitsi (x3)\n" +
                        "\n" +
                        "M: Mambo (x2)\n" +
                        "\n" +
                        "V: All: Mambo tinzwireiwo tsitsi (x2)\n";

        // Offsets are char indices into hymnLyrics: bold 0–29 is "354. Mambo Tinzwireiwo Tsitsi",
        // the dash sits at 30, italic 32–38 is "Tavesi", and the 1.3x size spans 0–38, the full
        // title line. Only the title is styled.
        final SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 32, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setText(str);

        // Lets the TextView scroll its own text when the lyrics overflow it.
        hymn.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu into the menu, providing the copy_hymn and share_hymn ids
        // checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids other than copy and share are left to the base Fragment handling.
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
        // Subscribing here and unsubscribing in onPause keeps the callback, and its requireContext
        // call, to the span where the fragment is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Called on every resume with the saved view, so the helper sees the page again even if
        // preferences changed while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
