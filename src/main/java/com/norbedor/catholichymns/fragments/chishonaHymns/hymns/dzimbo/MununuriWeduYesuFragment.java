/*
 * Shows hymn 479 as scrollable text with a bold, enlarged heading and an italic section heading,
 * and offers the plain lyrics for copying or sharing from a long-press menu. onCreateView sets the
 * root view and unstyled string that the menu and preference callbacks later read. The preference
 * listener is registered in onResume and removed in onPause. While it is registered, changes go to
 * the appearance helper with the stored view.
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

public class MununuriWeduYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout; onResume and the preference callback pass it to the helper, and
     * it is null until onCreateView runs.
     */
    private View view;
    /**
     * Unstyled lyrics sent by the copy and share items.
     */
    private String hymnLyrics;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textview = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "479. Mununuri Wedu Yesu \u2013 Sr. Monica Zvobgo (Holy Cross)\n" +
                "\n" +
                "M: Mununuri wedu --- Yesu --- Yesu --- enyu\n" +
                "\n" +
                "V: S/A: Tinoimba nhasi --- kurwadziwa kwamaronda, \n" +
                "maronda enyu mashanu --- Yesu tinoimba\n" +
                "\n" +
                "B: Tinoimba nhasi-hi, kurwadziwa kwamaronda, \n" +
                "maronda enyu mashanu tinoimba\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Imi ringai ruoko rudyi rwomununuri wedu. Yesu... \n" +
                "\n" +
                "2. Rusande-sande kwazvo, runotsvuka neronda renyu. Yesu... \n" +
                "\n" +
                "3. Ruoko rumhoshwe rwenyu runozopfavira zvarwo. Yesu... \n" +
                "\n" +
                "4. Runoripira isu, nokurwadziwa kwarwo. Yesu...\n" +
                "\n" +
                "5. Tsoka yenyu yorudyi Yesu, yakabanzurwa hayo. Yesu... \n" +
                "\n" +
                "6. Nehoko dzakapinza, dzakakuvadza mapfupa. Yesu... \n" +
                "\n" +
                "7. Tsoka yenyu yorumhoshwe yakarovererwa hayo. Yesu... \n" +
                "\n" +
                "8. Yakapiyaniswa netsoka yenyu yorudyi. Yesu...\n" +
                "\n" +
                "9. Yesu wafa wabaiwa nesoja nepfumo rake. Yesu... \n" +
                "\n" +
                "10. Parutivi mumwoyo anotitsvira isu. Yesu...\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // 0–23 is the number and hymn name and 26–56 the 30-char credit after the spaced dash, so
        // the enlarged span ends at the first line break.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 26, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index 271 starts the Madetembo: heading, so these 12 chars are the heading and the two
        // breaks after it; an end past the length makes setSpan throw IndexOutOfBoundsException.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 271, 283, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textview.setText(sb);

        textview.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(textview);

        return view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The floating_context_menu resource supplies the copy_hymn and share_hymn items handled
        // below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True consumes the item; any other id goes to the superclass.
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

        // Only called between onResume and onPause, while attached, so requireContext succeeds.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused never reached the listener, so the helper restyles the stored
        // view on each resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
