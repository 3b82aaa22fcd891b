/*
 * Displays one hymn on its own page. onCreateView inflates the hymn layout, applies spans at
 * hard-coded indices to the title, composer and "Madetembo:" heading, and registers the lyrics
 * view for a long-press copy/share menu backed by the plain hymnLyrics string. The stored root
 * view is updated by ScreenAppearanceHelper on each resume, and on default preference changes that
 * arrive while the fragment is resumed.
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

public class MununuriTiponeseiwoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


/*
The following are methods that show a context menu when a TextView is long-pressed
 */
    private String hymnLyrics;

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater()
                .inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and Share both take hymnLyrics, which is assigned in onCreateView before a
        // long-press can open the menu. It is a plain String, so the spans are left out.
        if (item.getItemId() == R.id.copy_hymn) {
            //Copy the hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Share the hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any other id is passed to the base Fragment, which does not consume it.
        return super.onContextItemSelected(item);
    }



    /*
    The following are methods and instances relating to adjusting the page layout
     */

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is kept in a field so that the preference listener and onResume can
        // restyle it later.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tvHymnLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "473. Mununuri Tiponeseiwo – E. Chigoromondo\n" +
                "\n" +
                "M: Mununuri tiponesei\n" +
                "\n" +
                "V: S: Mununuri wapasi pose tiponeseiwo \n" +
                "imi makatinunura neropa renyu \n" +
                "\n" +
                "B: Imi makatinunura neropa renyu \n" +
                "mununuri wapasi pose neropa renyu \n" +
                "\n" +
                "Madetembo:\n" +
                "\n"+
                "1. Pamusana pomuti wokutanga takaitwa varanda\n" +
                "\n" +
                "2. Takazonunurwa nomuti wechipiyaniso chisande\n" +
                "\n" +
                "3. Muchero womuti wokutanga wakatinyengedza\n" +
                "\n" +
                "4. Asi mwanakomana waMwari wakazotinunura\n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        // "473. Mununuri Tiponeseiwo" is 0-24, " – " is 25-27 and "E. Chigoromondo" is 28-42. That
        // yields bold 0-25, italic 28-43 and the 1.3x span 0-43.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 28, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting line lengths, "Madetembo:" occupies 210-219 with newlines at 220 and 221, so
        // 210-222 italicizes the heading and both newlines. Any earlier edit moves this range.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 210, 222, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvHymnLyrics.setText(ssb);
        tvHymnLyrics.setMovementMethod(new ScrollingMovementMethod());

        // Without this registration, a long-press would not open the menu handled in
        // onContextItemSelected.
        registerForContextMenu(tvHymnLyrics);

        return view;
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while the fragment is resumed; the helper restyles the stored root view for
        // the changed key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is registered on resume and removed on pause, which keeps callbacks to the
        // foreground period.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Brings the view up to date with preferences that may have changed while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
