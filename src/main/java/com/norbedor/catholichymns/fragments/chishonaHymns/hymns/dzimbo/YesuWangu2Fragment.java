/*
 * Shows one hymn in the shared hymn layout: the text is appended piece by piece, copied into a
 * SpannableStringBuilder, given bold, italic and size spans at hard-coded offsets, and set on the
 * lyrics TextView. The unformatted string stays in a field for the long-press copy and share
 * actions. Appearance preferences are listened to only between onResume and onPause, with onResume
 * also restoring the stored appearance.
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

public class YesuWangu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and later passed to the appearance helper, so it must not be read before
     * the view exists.
     */
    private View view;
    private String hymnLyrics;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymns_layout_lyrics_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        StringBuilder hymnWords = new StringBuilder();
        // Offsets for the title formatting come from this 30-character line: bold covers "1182.
        // Yesu Wangu" at 0 to 16, italic covers "S. T. Chari" at 19 to 30, and the 1.3 size span
        // covers the whole line.
        hymnWords.append("1182. Yesu Wangu – S. T. Chari");
        hymnWords.append("\n\n");
        hymnWords.append("M: Yesu wangu");
        hymnWords.append("\n\n");
        hymnWords.append("V: S/A: Yesu wangu simba ");
        hymnWords.append("\n");
        hymnWords.append("nechishongo changu, ndichiri ");
        hymnWords.append("\n");
        hymnWords.append("kuda imi Mambo nazvose zvangu ");
        hymnWords.append("\n");
        hymnWords.append("zviripo ngandikudei misi yose ");
        hymnWords.append("\n");
        hymnWords.append("musati kufa kusvike ndichiri kuda ");
        hymnWords.append("\n");
        hymnWords.append("imi Mambo simba nechishongo changu");
        hymnWords.append("\n\n");
        hymnWords.append("B: --- Chishongo changu imi ");
        hymnWords.append("\n");
        hymnWords.append("Mambo zviripo misi yose, kusvike, ");
        hymnWords.append("\n");
        hymnWords.append("imi Mambo, chishongo changu.");
        hymnWords.append("\n\n");
        hymnWords.append("Madetembo:");
        hymnWords.append("\n\n");
        hymnWords.append("1. Ndatsauka misi mizhinji ndafamba ");
        hymnWords.append("\n");
        hymnWords.append("ndiri murima imi Mambo");
        hymnWords.append("\n\n");
        hymnWords.append("2. Nezvo moyo wakatambura ");
        hymnWords.append("\n");
        hymnWords.append("zvandakatadza kazhinji imi Mambo ");
        hymnWords.append("\n\n");
        hymnWords.append("3. Ndakada rima chokwadi ");
        hymnWords.append("\n");
        hymnWords.append("ndazvidza mwene wepasi imi Mambo ");
        hymnWords.append("\n\n");
        hymnWords.append("4. Zvaitwa nemi yesu wangu kuti ");
        hymnWords.append("\n");
        hymnWords.append("ndiri wenyu zvino imi Mambo ");
        hymnWords.append("\n\n");
        hymnWords.append("5. Mufudzi womwoyo munyoro ");
        hymnWords.append("\n");
        hymnWords.append("makambononga hwai yenyu imi Mambo ");
        hymnWords.append("\n\n");
        hymnWords.append("6. Makaiisa kudenga kwamuchiri ");
        hymnWords.append("\n");
        hymnWords.append("kuichengeta imi Mambo");
        hymnWords.append("\n");
        // Formatting uses fixed indexes into this string, so any edit to the text above, even a
        // trailing space, requires recounting the offsets that follow it.
        hymnLyrics = hymnWords.toString();
        //format title, composer and verses heading
        SpannableStringBuilder  formatHymnWords = new SpannableStringBuilder(hymnWords.toString());
        //hymn title, making it bold
        formatHymnWords.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //composer in ITALICS
        formatHymnWords.setSpan(new StyleSpan(Typeface.ITALIC), 19, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //changing title size, by increasing 1.3 times
        formatHymnWords.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //verses heading in Italics
        formatHymnWords.setSpan(new StyleSpan(Typeface.ITALIC), 328, 340, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymns_layout_lyrics_container.setText(formatHymnWords);
        // ScrollingMovementMethod makes the TextView scroll its own content, which a six-verse
        // hymn like this one needs when it exceeds the view height.
        hymns_layout_lyrics_container.setMovementMethod(new ScrollingMovementMethod());

        // Opts the lyrics view into long-press context menus, which triggers onCreateContextMenu
        // below.
        registerForContextMenu(hymns_layout_lyrics_container);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The inflated menu must contain the copy_hymn and share_hymn ids for
        // onContextItemSelected to act on them.
        super.onCreateContextMenu(menu, v, menuInfo);
        //Inflate menu layout,
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only copy_hymn and share_hymn are handled here; each passes the plain hymnLyrics to
        // Common and returns true so the event stops.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched ids fall to the superclass, which returns false by default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Hands the changed key, the preferences and the root view to the shared helper;
        // requireContext throws if the fragment is no longer attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPref.registerOnSharedPreferenceChangeListener(this);
        // Restoring after registering means changes made while paused are applied on return, and
        // later changes arrive through the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Without this removal the listener would stay registered after the fragment leaves the
        // foreground.
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);
    }
}
