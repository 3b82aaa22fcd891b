/*
 * Shows one hymn's lyrics in a scrollable text view, with a bold, enlarged title and italic
 * sections, and offers copy and share on a long press. onCreateView inflates the layout, styles
 * the text with fixed character offsets, and keeps the root view and the plain lyrics in fields.
 * The context-menu handler sends the plain lyrics to the copy and share helpers. Preference
 * changes reach the appearance helper only between onResume, which registers the listener and
 * restores the saved look, and onPause, which removes it.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

public class AloisNaAgnesVasandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics with no spans, which copy and share send.
     */
    private String hymnLyrics;
    /**
     * Root view stored so the appearance helper can restyle it on resume and on preference
     * changes.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // Each span below is counted in chars of this string, so any edit before a span shifts it.
        hymnLyrics = "17. Alois NaAgnes Vasande – J. V. Chinondo\n\n" +
                "M: S/A: Alois naAgnes vasande. \n\n" +
                "V: S/A: Agnes Musande wakafira \n" +
                "utsvene newe Alois Musande wakafa \n" +
                "uri mutsvene ndinokusarudzai nhasi \n" +
                "muve vachengeti vangu \n" +
                "navarevereri kuna Mwari. \n\n" +
                "B/T: --- Musande wakafira utsvene \n" +
                "Alois Musande wakafa uri mutsvene\n" +
                "ndinokusarudzai nhasi muve \n" +
                "vachengeti vangu navarevereri \n" +
                "vangu kuna Mwari. \n\n" +
                "Madetembo:\n\n" +
                "1. Hapana munhu angachengeta \n" +
                "hutsvene hwake asinganamate. \n\n" +
                "2. Itai kuti ndive munhu anotya \n" +
                "Mwari anotya Mwari. \n\n" +
                "3. Ndikumbirireiwo kuna Mwari \n" +
                "kuti ndiwane gomborero rake. \n\n" +
                "4. Maria Muvirigo Musande \n" +
                "ndireverereiwo ndireverereiwo \n" +
                "kuna Mwari. \n\n" +
                "Chorus:\n\n" +
                "S/A: Imi makachengeta utsvene \n" +
                "hwenyu makazvipira kuna Mwari \n" +
                "ndibatsireiwo kuti ndide Mwari \n" +
                "ndigonamata zvakanaka \n" +
                "sezvai-i-i-ta Yesu Kristo. \n\n" +
                "B/T: --- makachengeta utsvene \n" +
                "--- i-i-mi makazvipira kuna Mwari \n" +
                "--- kuti ndide Mwari-i --- \n" +
                "sezvai-i-i-ta Yesu Kristo.\n";

        // Character offsets into hymnLyrics
        SpannableStringBuilder hymnLyricsWithStyle = new SpannableStringBuilder(hymnLyrics);
        // "17. " (4) + "Alois " (6) + "NaAgnes " (8) + "Vasande" (7) = 25, so bold ends on the
        // last letter of the hymn name.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dash and a space take 26 and 27, then "J. V. Chinondo" runs 14 chars, from 28 to 42.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 28, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3 times the text size over the whole title line, 0 to 42.
        hymnLyricsWithStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 10-char italic range from 378 to 388.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 378, 388, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The widest range, 278 chars; its end of 915 requires the lyrics to be at least that
        // long, or setSpan throws IndexOutOfBoundsException.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 637, 915, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        lyricsContainer.setText(hymnLyricsWithStyle);
        // Lets the TextView scroll its own long content.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The handler below matches this menu's items by ID.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // IDs are compared with if/else, not a switch, in line with the lint suppression;
        // returning true consumes the click.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unhandled items go to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // requireContext() is safe to call here, since the listener is only registered between
        // onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Run on every resume, so settings changed while paused take effect.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the registration in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
