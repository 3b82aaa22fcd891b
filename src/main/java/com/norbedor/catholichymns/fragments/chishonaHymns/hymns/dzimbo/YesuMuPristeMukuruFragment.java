/*
 * Presents the lyrics of one Shona hymn in a scrollable text view, with the number and title in
 * bold, the composer in italics and that whole first line enlarged. Later section headings and the
 * chorus are also italicised. onCreateView fills the hymnLyrics and view fields, and later
 * callbacks read them: the long-press menu copies or shares the lyrics, and preference changes
 * restyle the view. Listening is limited to the resumed state by registering in onResume and
 * unregistering in onPause.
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

/**
 * Yesu MuPristi Mukuru
 */
public class YesuMuPristeMukuruFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Lyrics without spans; set in onCreateView and read by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Root layout view, reused by the appearance helper in onResume and on preference changes.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The false flag leaves attaching the view to the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, parent, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //region Yesu MuPristi Mukuru Lyrics
        hymnLyrics = "1162. Yesu MuPriste Mukuru – J. Makaure\n" +
                "\n" +
                "M: Yesu muPristi mukuru\n" +
                "\n" +
                "V: All: Yesu muPristi mukuru \n" +
                "munozvipira paatare kuti isu \n" +
                "hwai dzenyu hwai dzenyu tirege \n" +
                "kuzorasikirwa isu hwai dzenyu.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Yesu muPristi mukuru \n" +
                "makanyanyotitamburira. \n" +
                "\n" +
                "2. Kuti tinunurwe zvino \n" +
                "narini wose kurushambwa. \n" +
                "\n" +
                "3. Yesu muPristi mukuru \n" +
                "makatifira norupfave. \n" +
                "\n" +
                "4. Kundotenga mweya yedu \n" +
                "neropa renyu rakakosha. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mwoyo waYesu tarirai \n" +
                "vaPristi venyu nengoni \n" +
                "ngavacheneswe sandiswe \n" +
                "mumwoyo wenyu musande basa \n" +
                "ravose ndi-roo serenyu narini.\n";
        // All offsets below index into hymnLyrics and use exclusive ends, so a change to any
        // earlier character means recounting them.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 26 is "1162. Yesu MuPriste Mukuru": 6 characters of number and spacing plus 20 for
        // the title as written in the string.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The composer name "J. Makaure" fills 29 to 39, ten characters that start after the dash
        // and spaces at 26 to 28.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the first line, through the end of the composer name, by 1.3 times.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 12-character span over the Madetembo: heading and the line breaks around it.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 188, 200, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the chorus block after the last verse, 145 characters that include the Chorus:
        // heading and all five chorus lines.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 403, 548, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(builder);
        //endregion
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view to onCreateContextMenu so a long press shows the copy and share
        // entries.
        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's menu inflater because the menu is built from a resource shared by
        // the hymn pages.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true stops further handling of the item; unmatched ids return whatever the
        // superclass decides.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // The changed key s is forwarded so the helper can apply only the setting that changed to
        // the saved view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause: the listener is registered here and removed there, so it stays
        // active only while resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the stored appearance each time the page resumes, since changes made while
        // paused produced no callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener, so it stays registered only while the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
