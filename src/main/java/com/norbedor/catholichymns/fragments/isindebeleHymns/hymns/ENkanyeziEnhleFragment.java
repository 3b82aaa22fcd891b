/*
 * Shows one fixed hymn in a scrolling TextView, with the number-and-title line bold and 1.3 times
 * larger and the chorus in italics, and offers copy and share from a long-press context menu.
 * onCreateView stores the root view and the plain lyrics in fields that the later callbacks read.
 * While the fragment is resumed, it listens to the default SharedPreferences and passes each
 * change to ScreenAppearanceHelper. Each onResume also reapplies the saved appearance, which picks
 * up changes made while the fragment was paused.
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

public class ENkanyeziEnhleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. It is null until onCreateView runs, and that happens before
     * onResume, so both appearance helpers receive a built view.
     */
    private View view;
    /**
     * Unstyled lyrics. Copy and share send this plain string, so none of the spans go with it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstances) {
        // attachToRoot is false because the fragment manager attaches the returned view to parent
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, parent, false);

        // The hymn lyrics are displayed in a text view
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Hymn lyrics
        hymnLyrics = "494. E! Nkanyezi Enhle (252)\n" +
                "\n" +
                "1. E! Nkanyezi enhle, \n" +
                "ntuba yaphezulu, \n" +
                "Nin’obongekayo, \n" +
                "kaJesu Kristu. \n" +
                "\n" +
                "Chorus: Usikhangele ngomusa, \n" +
                "usicelele kuJesu, \n" +
                "wena Mama wethu. \n" +
                "\n" +
                "2. Siyaphind’ilizwi, \n" +
                "lesithunywa sithi: \n" +
                "wen’ubusisiwe, \n" +
                "Nina woMsindisi. \n" +
                "\n" +
                "3. Akusikhulule, \n" +
                "kukho konk’okubi, \n" +
                "esibanjwe yikho, \n" +
                "ngamacala ethu. \n" +
                "\n" +
                "4. UnguMama wethu, \n" +
                "osithanda njalo; \n" +
                "sicelel’uthando, \n" +
                "kumntanakh’uJesu. \n" +
                "\n" +
                "5. Wena, Mpoko enhle, \n" +
                "nanzi inhliziyo, \n" +
                "zethu thina zoni, \n" +
                "zenze zibe mhlophe. \n" +
                "\n" +
                "6. Ukhanyis’indlela, \n" +
                "esihamba ngayo, \n" +
                "sifuman’uJesu \n" +
                "sithokoze njalo.";

        // Change the font style of the hymn number & title
        SpannableStringBuilder spn = new SpannableStringBuilder(hymnLyrics);
        // Offsets count chars of hymnLyrics, and the curly apostrophe counts as one char. The
        // title "494. E! Nkanyezi Enhle (252)" is 28 chars, so 0 to 28 stops just before its
        // newline. The italic range 104 to 172 starts at the blank line's newline (index 104) and
        // ends after the newline of the line ending "wethu.", so it covers all three chorus lines.
        // Editing any text before these points shifts which chars get styled.
        spn.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Change the font style of the hymn Chorus
        spn.setSpan(new StyleSpan(Typeface.ITALIC), 104, 172, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Change the font size of the hymn number & title
        spn.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the hymn lyrics to the text view
        hymnTextView.setText(spn);

        // Scroll the hymn text as normal
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this, a long press on the lyrics would not open the menu built in
        // onCreateContextMenu.
        this.registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View vw, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, vw, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Matches the copy_hymn and share_hymn ids from floating_context_menu. Returning true tells
     * the framework the item is handled.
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

        // Any other id falls through to Fragment's default handling.
        return super.onContextItemSelected(item);
    }

    /**
     * Runs only while registered, which is between onResume and onPause. It passes the changed key
     * and the root view so the helper can restyle the page for that key.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }

    /**
     * Registration here pairs with removal in onPause. The restore call then applies any
     * preference that changed while no listener was attached.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Listen for preference changes
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Restore the screen appearance if its changed
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters from the same default SharedPreferences used in onResume, so no change callbacks
     * reach a paused fragment.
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
