/*
 * Shows hymn 127, a hymn without a chorus, with only its title styled, bold and 1.3 times larger.
 * onCreateView sets the text, makes it scrollable and registers it for a long-press menu whose
 * items copy or share the plain lyrics. The fragment observes the default shared preferences only
 * between onResume and onPause, and it passes each changed key to ScreenAppearanceHelper along
 * with the inflated view.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class AdunyisweUBabaWethuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The unstyled lyrics, shared by the TextView setup and the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Root of the layout, which the preference callbacks restyle after creation.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymns = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "127. Adunyisw’uBaba Wethu" + "\n\n" +
                "1. Adunyisw’uBaba wethu, " + "\n" +
                        "onguYis’olaphakade.\n" +
                        "Idunyiswe iNdodana uMsindisi " + "\n" +
                        "wethu sonke.\n" +
                        "Adunyisw’uMoya oNgcwele. " + "\n" +
                        "E! Udum’alube kuye. " + "\n\n" +
                "2. Sibusise, Baba wethu, " + "\n" +
                        "owazenz’izinto zonke.\n" +
                        "Sibusise Jesu wethu, " + "\n" +
                        "owafela thina zoni,\n" +
                        "wena Moya ophezulu, " + "\n" +
                        "silungise thin’abakho. " + "\n\n" +
                "3. E! Buthathu obuNgcwele, " + "\n" +
                        "sikhuleka kuwe, " + "\n" +
                        "njalo, sithi, kanye lezithunywa, " + "\n" +
                        "wen’uNgcwele, Baba Nkosi. " + "\n" +
                        "Awukhonzwe, udunyiswe, " + "\n" +
                        "ngazo zonke izikhathi, " + "\n" +
                        "ngazo zonke izikhathi.";


        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // 25 is the length of "127. Adunyisw’uBaba Wethu", where the curly apostrophe counts as
        // one character. There is no chorus, so no italic spans follow.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sized relative to the TextView's text size, so it scales with the chosen appearance.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymns.setText(str);
        hymns.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics then shows the floating menu from onCreateContextMenu.
        registerForContextMenu(hymns);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true consumes the copy or share selection. Other ids fall through to the
        // default handling.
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

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Applies the stored appearance, including any setting changed while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops preference callbacks while the fragment is paused. They resume with the next
        // onResume.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
