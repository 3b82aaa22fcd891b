/*
 * Presents a fixed numbered-verse lyrics text in a scrollable view, with a bold, enlarged title
 * and an italic author and verse heading, and offers copy and share of the plain text from a
 * long-press menu. Preference-driven appearance is restored on every resume through the root view
 * kept from onCreateView. It is also applied on each change while the fragment stays resumed.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NgatikudzeiSakaramendeFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain copy of the displayed text; copy and share send it without spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, reused by both appearance calls.
     */
    private View view;

    /**
     * Must stay empty and public because fragments are recreated through a no-argument
     * constructor.
     */
    public NgatikudzeiSakaramendeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the returned view, so attachToRoot is false.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "801. Ngatikudzei Sakaramende – L. Hakireni\n" +
                "\n" +
                "M: Ngatikudzei\n" +
                "\n" +
                "V: All: Sakaramende rinoera ngatikudzei \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Takapfuhgama tose namabvi edu\n" +
                "\n" +
                "2. Mupiro wakare watorerwa nzvimbo \n" +
                "\n" +
                "3. Nomupiro wechitenderano chitsva\n" +
                "\n" +
                "4. Chitendero chedu chave kuzadzisa\n" +
                "\n" +
                "5. Kuziva kwedu kwanga kwakaziyama \n" +
                "\n" +
                "6. Mwari Baba mose namwanakomana \n" +
                "\n" +
                "7. Tinokukudzai tichipemberera\n" +
                "\n" +
                "8. Tinokurumbidzai kuti mufare\n" +
                "\n" +
                "9. Tinokukudzai imi mune simba\n" +
                "\n" +
                "10. Tinokudzawo naiwoyo mutoo \n" +
                "\n" +
                "11. Mweya musande anobva mamuri\n";

        SpannableStringBuilder hymnLyricsSpan = new SpannableStringBuilder(hymnLyrics);

        // Hard-coded char offsets: "801. Ngatikudzei Sakaramende" is 5 + 11 + 12 = 28, so bold
        // ends at 28. " – " takes 28–31 and "L. Hakireni" ends the line at 42. Editing the text
        // means recounting these.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 31, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges 0–42, the title line without its newline, under the other two spans.
        hymnLyricsSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 100 is the newline ending the "V: All:" line; the span runs over the blank line and
        // "Madetembo:" to 112.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 100, 112, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(hymnLyricsSpan);

        //Allow scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Lets a long press on the lyrics open the floating menu.
        registerForContextMenu(lyricsContainer);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Menu items come from the floating_context_menu resource; their ids are matched in
        // onContextItemSelected.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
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

        // Falls back to the superclass for ids this fragment does not handle.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(requireContext());
        // Must pair with the removal in onPause; both use the default preferences and this
        // instance.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores the stored appearance even when nothing changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
