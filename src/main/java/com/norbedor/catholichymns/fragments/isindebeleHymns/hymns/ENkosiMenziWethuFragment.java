/*
 * Displays one fixed hymn text in a scrolling TextView, with only the number-and-title line styled
 * (bold and enlarged), and lets a long press copy or share it. onCreateView fills two fields, the
 * root view and the plain lyrics, which the menu and preference callbacks later read. The fragment
 * registers itself as a SharedPreferences listener in onResume and removes itself in onPause, so
 * appearance changes reach ScreenAppearanceHelper only while it is visible. Each resume also
 * restores the saved appearance.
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

public class ENkosiMenziWethuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, kept so the two ScreenAppearanceHelper calls can restyle the page. It stays
     * null until onCreateView.
     */
    private View view;
    /**
     * Plain text handed to copy and share. The spans live only in the SpannableStringBuilder, not
     * here.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstances) {
        // Passing false leaves attaching the view to parent to the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, parent, false);

        // The hymn lyrics are displayed in a text view
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Hymn lyrics
        hymnLyrics = "184. E! Nkosi, Menzi Wethu (107)\n" +
                "\n" +
                "1. E! Nkosi, Menzi wethu, \n" +
                "sibone thin’abakho, \n" +
                "siguqa phansi lapha, \n" +
                "eAlithareni lakho, \n" +
                "sivuma phambi kwakho, \n" +
                "izono zethu zonke; \n" +
                "sesizisola ngazo, \n" +
                "sidabukil’impela. \n" +
                "O! Menzi wethu, \n" +
                "usixolele Baba. \n" +
                "\n" +
                "2. O! sasilahlekile, \n" +
                "sachith’izipho zakho, \n" +
                "sesibuyela kuwe: \n" +
                "O! Menzi wethu, Baba. \n" +
                "Akusivume futhi, \n" +
                "sibe ngabantwabakho, \n" +
                "singabe sisaphinda, \n" +
                "sikwone futhi Baba. \n" +
                "O! Menzi wethu, \n" +
                "usixolele, Baba. \n" +
                "\n" +
                "3. E! Baba olomusa, \n" +
                "ubone umthethelo, \n" +
                "akunikela wona, \n" +
                "uJes’es’phambanweni. \n" +
                "Nguye owahlawulela, \n" +
                "onk’amacala ethu, \n" +
                "sesilethemb’elihle \n" +
                "ngeGazi loMsindisi. \n" +
                "O! Menzi wethu, \n" +
                "usixolele, Baba.";

        // Change the font style of the hymn number & title
        SpannableStringBuilder spn = new SpannableStringBuilder(hymnLyrics);
        // The title "184. E! Nkosi, Menzi Wethu (107)" is 32 chars, counting its commas and
        // spaces, so 0 to 32 covers it without the newline. The size span below reuses the same
        // range, so a change to the title text changes which chars both spans cover.
        spn.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Change the font size of the hymn number & title
        spn.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the hymn lyrics to the text view
        hymnTextView.setText(spn);

        // Scroll the hymn text as normal
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view up to the floating context menu on long press.
        this.registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View vw, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, vw, menuInfo);

        // Supplies the copy_hymn and share_hymn items that onContextItemSelected checks for.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Both handled branches send the unstyled hymnLyrics and return true to stop further handling.
     * Any other id goes to the superclass.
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
        // Called only while this fragment is registered, from onResume until onPause. It forwards
        // the key that changed together with the root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }

    /**
     * The listener is added on every resume and removed on every pause. Restoring afterwards
     * covers settings changed while it was removed.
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
     * Mirrors the registration in onResume on the same default preferences, so callbacks stop once
     * the fragment is paused.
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
