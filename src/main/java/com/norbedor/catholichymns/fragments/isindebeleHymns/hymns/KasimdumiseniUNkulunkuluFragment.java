/*
 * Shows one hymn as styled, scrollable text and lets the reader copy or share it from a long-press
 * menu. onCreateView builds the lyrics, applies bold, italic and size spans at fixed offsets, and
 * stores both the plain lyrics and the root view in fields. The menu handlers read the plain
 * lyrics. The preference callback and onResume pass the stored view to ScreenAppearanceHelper, and
 * the listener is registered in onResume and removed in onPause.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Acts as its own preference listener, so the instance passed to register and unregister is this
 * fragment.
 */
public class KasimdumiseniUNkulunkuluFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans, so the copy and share actions send unstyled text.
     */
    private String hymnLyrics;
    /**
     * Holds the inflated root for the appearance helper; it is null before onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment framework places the returned view in the
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "440. Kasimdumiseni UNkulunkulu (623)\n" +
                "\n" +
                "Chorus: Kasimdumisen\u2019uNkulunkulu, \n" +
                "lina Bandla le Afrika \n" +
                "Kasimbongeni uNkulunkulu, \n" +
                "lina Bandla leAfrika.  (2x) \n" +
                "\n" +
                "1. Lina Bandla leAfrika -  \n" +
                "kasimdumiseni uNkulunkulu. \n" +
                "Asenze, sibe ngabantwana, \n" +
                "bokutshumayela iVangeli. \n" +
                "\n" +
                "2. Sidumise endlini yakhe \n" +
                "engcwele, Sidumise leNdodana, \n" +
                "loMoya oNgcwele. \n" +
                "\n" +
                "3. Simdumiseni ngokutshaya \n" +
                "amachacho - sisine, \n" +
                "Simdumiseni ngokutshaya \n" +
                "izigubhu - langezenzo. \n" +
                "\n" +
                "4. Kasemukeleni ukukhanya \n" +
                "lina Bandla leAfrika \n" +
                "Saze sa\ufb01ca iminyaka \n" +
                "ezinkulungwane ezimbili \n" +
                "siseBandleni likaKristu. \n" +
                "\n" +
                "5. Konke, okuphefumulayo - \n" +
                "kakudumise iNkosi \n" +
                "ngoba inkulu iNkosi - \n" +
                "ifanele ukudunyiswa \n" +
                "ngodumo olukhulu. \n" +
                "\n" +
                "(c/f Hubo 150) \n" +
                "S. Mabena";

        // Styling the text into a spannable string
        SpannableStringBuilder contentString = new SpannableStringBuilder(hymnLyrics);
        // "440. " is 5 characters and "Kasimdumiseni UNkulunkulu (623)" is 31, so 36 is the
        // title's newline and bold stops just before it.
        contentString.setSpan(
                new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The four chorus lines take 35, 23, 27 and 30 characters with their newlines, so the
        // chorus runs from 38 to 153, and the exclusive end 152 leaves its last newline upright.
        contentString.setSpan(
                new StyleSpan(Typeface.ITALIC), 38, 152, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // "(c/f Hubo 150) " with its newline is 16 characters and "S. Mabena" is 9, so 25 from the
        // end italicises both closing lines.
        contentString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                contentString.length() - 25,
                contentString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Making the hymn number a little larger
        contentString.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                36,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Setting hymn text
        lyricsTextView.setText(contentString);

        // Allowing for scrolling on text view
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registering for a floating context menu
        registerForContextMenu(lyricsTextView);

        return view;
    }

    // Leveraging on copy and share features by use of a floating context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        // Base handling comes first, then this fragment's items are added.
        super.onCreateContextMenu(menu, v, menuInfo);
        // Displaying the floating context menu on longPress
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Matches the ids of the menu inflated above.
        if (item.getItemId() == R.id.copy_hymn) {
            // Copying hymn to clip board if copy option in menu is selected
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Consumes the selection by returning true.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Sharing hymn if share option in menu is selected
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unmatched ids fall through to the base class.
        return super.onContextItemSelected(item);
    }

    // Methods used to manage the page appearance preferences
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Hands the changed key to the helper so only that setting is reapplied to the saved view.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the removal in onPause, so callbacks arrive only while the page is resumed.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Brings the page in line with settings that may have changed while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the same instance registered in onResume.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
