/*
 * Renders a single hymn page. onCreateView inflates the common hymn layout, styles the title,
 * composer and "Madetembo:" heading with spans at fixed offsets into hymnLyrics, and registers the
 * text view for a long-press menu. That menu copies or shares the plain string. The kept root view
 * is restyled by ScreenAppearanceHelper on resume and on preference changes that arrive while the
 * fragment is resumed.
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

public class MununuriTiponeseiwo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


/*
The following are methods that show a context menu when a TextView is long-pressed
 */
    private String hymnLyrics;

    /**
     * Builds the floating copy/share menu whenever the registered lyrics view is long-pressed.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater()
                .inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The plain hymnLyrics string is what gets copied or shared, so no styling travels with
        // it. It is set in onCreateView, before the menu can open.
        if (item.getItemId() == R.id.copy_hymn) {
            //Copy the hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Share the hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unhandled ids go to the base Fragment implementation, which returns false.
        return super.onContextItemSelected(item);
    }



    /*
    The following are methods and instances relating to adjusting the page layout
     */

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tvHymnLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "474. Mununuri Tiponeseiwo – S. Shiri\n" +
                "\n" +
                "M: Mununuri tiponeseiwo\n" +
                "\n" +
                "V: S/A: Imi mununuri wapasi pose pose \n" +
                "makatinunura neropa renyu-u tiponeseiwo\n" +
                "\n" +
                "B: Imi mununuri wapasi pose makatinunura \n" +
                "neropa renyu-u tiponeseiwo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n"+
                "1. Pamusana pomuti wokutanga takaitwa varanda \n" +
                "\n" +
                "2. Takazonunurwa nomuti wechipiyaniso chisande \n" +
                "\n" +
                "3. Muchero womuti wokutanga wakatinyengedza\n" +
                "\n" +
                "4. Asi mwanakomana waMwari, mwana wakazotinunura\n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        // The offsets are end-exclusive. "474. Mununuri Tiponeseiwo" is 0-24 and " – " is 25-27,
        // so italic 28-36 is "S. Shiri", and the 1.3x span 0-36 covers the whole title line.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 28, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 213-225 starts exactly at "Madetembo:" (213-222) and adds the two newlines after it.
        // Editing any earlier line shifts this range.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 213, 225, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvHymnLyrics.setText(ssb);
        // Makes the TextView itself scrollable so that lyrics longer than the view can be read.
        tvHymnLyrics.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(tvHymnLyrics);

        return view;
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while the listener registered in onResume is active; the helper gets the
        // stored root view and the changed key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration is limited to the resumed state and is undone in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance, catching preference changes made while the fragment was
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
