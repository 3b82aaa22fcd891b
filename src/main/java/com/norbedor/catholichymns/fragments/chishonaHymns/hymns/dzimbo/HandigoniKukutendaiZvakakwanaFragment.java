/*
 * Displays hymn 98 with a styled heading, italic verse label and chorus, scrolling, and a
 * long-press menu that copies or shares the plain lyrics. The text is built once in onCreateView;
 * the spans index into it by position, and the menu actions reuse the stored string. The view
 * field links onCreateView with the appearance helper, which onResume calls to restore the page
 * and onSharedPreferenceChanged calls on each change while the listener is registered between
 * onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

public class HandigoniKukutendaiZvakakwanaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private String hymnLyrics;
    /**
     * Root view from onCreateView; the lifecycle creates it before onResume, so the appearance
     * helper calls receive the inflated layout rather than null.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "98. Handigoni Kukutendai Zvakakwana – C. Teguru\n" +
                "\n" +
                "M: Handigoni kukutendai zvakakwana \n" +
                "Kukutendai zvakakwana \n" +
                "\n" +
                "V: S/A: Mwari Baba handigoni kukutendai-i \n" +
                "Vasarudzwi nemi nhume dzaMwari-i \n" +
                "Maria musande mhai nditendereiwo \n" +
                "\n" +
                "B/T: Mwari Baba handigoni kutenda-a \n" +
                "Vasarudzwi nemi nhume dzaMwari-i \n" +
                "Nditendereiwo kuna Mwari. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Nditendereiwo mhai, kuna Mwari Baba. \n" +
                "\n" +
                "2. Nditendereiwo mhai, kuna Mwanakomana. \n" +
                "\n" +
                "3. Nditendereiwo mhai, kuna Mweya Musande. \n" +
                "\n" +
                "4. Nditendereiwo mhai, nditendereiwo. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Vasarudzwi nemi nhume dzaMwari-i \n" +
                "Maria musande mhai nditendereiwo.\n" +
                "\n" +
                "B: Vasarudzwi nemi nhume dzaMwari-i \n" +
                "Nditendereiwo kuna Mwari. \n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // After the 4-character "98. ", the title "Handigoni Kukutendai Zvakakwana" adds
        // 9+1+10+1+10 characters, so bold ends at 35.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " at 35 to 37, "C. Teguru" is 9 characters, 38 to 47.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 38, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Here the range begins exactly at "Madetembo:" (320 to 330) and also covers its line
        // break and the following blank line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 320, 332, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the blank line before "Chorus:" and ends at 649, the full string length, so
        // shortening the text without lowering this end makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 501, 649, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The activity's menu inflater fills the menu; onContextItemSelected then matches the
        // picked item against copy_hymn and share_hymn.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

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
        // key names the changed preference and is passed on unchanged together with the stored
        // root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //register the preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restores appearance when returning to the fragment
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Unregisters on the same default preferences used in onResume, so each resume and pause
        // adds and removes one registration.
        super.onPause();

        //unregister the preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
