/*
 * Renders one fixed hymn as styled, scrollable text, with the opening number-and-title line in
 * bold at 1.3 times size, and offers copy and share through a context menu. onCreateView builds
 * everything and saves the root view and raw lyrics in fields that the other callbacks share.
 * Appearance settings are applied through ScreenAppearanceHelper in two ways: a full restore on
 * each resume, and per-key updates while the fragment is registered as a preference listener
 * between onResume and onPause.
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

public class ENkosiSihawukeleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView. Both appearance helpers act on it, and it is null before that
     * method runs.
     */
    private View view;
    /**
     * Lyrics without spans. This is the exact string copied or shared.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstances) {
        // false here because the fragment manager adds the returned view to parent.
        view = inflater.inflate(R.layout.fragment_hymns_layout, parent, false);

        // The hymn lyrics are displayed in a text view
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Hymn lyrics
        hymnLyrics = "476. E! Nkosi Sihawukele (231)\n" +
                "\n" +
                "1. E! Nkosi sihawukele, \n" +
                "thin’esiphila ngawe,\n" +
                "ungakhumbul’izono, \n" +
                "lokuphambeka kwethu.\n" +
                "\n" +
                "2. Khangela ngomsa kithi, \n" +
                "esingabantwabakho;\n" +
                "usithumel’izulu, \n" +
                "lisize amasimu.\n" +
                "\n" +
                "3. Usivikel’ingozi, \n" +
                "zonk’ezingasehlela,\n" +
                "singonwa yisiqotho, \n" +
                "ngumbane langokunye.\n" +
                "\n" +
                "4. Okungasilimaza, \n" +
                "kuboxotshelwa konke,\n" +
                "khatshana kwamakhaya, \n" +
                "lemasimini ethu.\n" +
                "\n" +
                "5. Ngomusa wakh’omkhulu, \n" +
                "usibusise sonke,\n" +
                "size sikhonze kuwe, \n" +
                "silokuthula njalo.\n" +
                "\n" +
                "6. Sinike zonk’izinto, \n" +
                "eziswelekileyo,\n" +
                "size sinanzelele, \n" +
                "ezakho lazo futhi.\n" +
                "\n" +
                "7. Sibonge sidumise, \n" +
                "uYise leNdodana,\n" +
                "loMoy’ongcwele futhi,\n" +
                "abaluqobo lunye.";

        // Change the font style of the hymn number & title
        SpannableStringBuilder spn = new SpannableStringBuilder(hymnLyrics);
        // The title "476. E! Nkosi Sihawukele (231)" has 30 chars, so the range 0 to 30 ends right
        // before its newline. The size span below uses the same bounds, and both must track the
        // title's length for only that line to be styled.
        spn.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Change the font size of the hymn number & title
        spn.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the hymn lyrics to the text view
        hymnTextView.setText(spn);

        // Scroll the hymn text as normal
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Needed for a long press on the lyrics to show the menu from onCreateContextMenu.
        this.registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View vw, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, vw, menuInfo);

        // Inflates the menu whose copy_hymn and share_hymn ids are matched in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Each matched branch sends the plain hymnLyrics and returns true as handled. Any unmatched id
     * is left to Fragment's default.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy the selected hymn to clipboard
        if (item.getItemId() == R.id.copy_hymn) {
            // Copy the hymn to clipboard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } // Share the selected hymn
        else if (item.getItemId() == R.id.share_hymn) {
            // Share the hymn
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while registered, between onResume and onPause. The key tells the helper
        // which setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }

    /**
     * Adding the listener here and removing it in onPause keeps callbacks to the visible period.
     * The restore call catches changes made in between.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Listen for preference changes
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        
        // Restore the screen appearance if it's changed
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Stops preference callbacks while paused by unregistering from the same default instance used
     * in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Stop listening for preference changes
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
