/*
 * Displays hymn 567, a shorter page with no chorus block. onCreateView inflates the common hymn
 * layout, styles the title line and one later heading, then sets the text on a scrollable TextView
 * registered for a context menu. Copy and share read the unstyled lyrics field, while the
 * appearance helper works on the stored root view. Listener registration in onResume and removal
 * in onPause keep preference updates limited to the resumed page.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariInhareYavakarurama2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root. It is stored so the preference callback and onResume can pass it to
     * ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Lyrics as a plain String, kept for the copy and share menu items.
     */
    private String hymnLyrics;

    /**
     * A public constructor with no arguments lets the framework rebuild this fragment on restore.
     */
    public MwariInhareYavakarurama2Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // TextView containing hymn lyrics
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets in the setSpan calls are positions in this literal, with each newline and the
        // dash counted as one character.
        hymnLyrics = "567. Mwari Inhare Yavakarurama – P. Testberg\n" +
                "\n" +
                "M: Mwari inhare yavakarurama\n" +
                "\n" +
                "V: All: Panguva yokutambudzika kwavo \n" +
                "yavakarurama Mwari inhare yavo \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ropa romuranda wenyu rakateurirwa \n" +
                "vanhu vakaipa vakamuseka \n" +
                "\n" +
                "2. Kugomera kwomusungwa ngakusvike kwamuri \n" +
                "nesimba renyu guru chengetai vana vorufu\n" +
                "\n" +
                "3. Akarurama anofara musimba renyu Mwari, \n" +
                "anofarira ruponeso rwenyu\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Title to bold, composer to italic, heading enlarged
        StyleSpan boldSpan1 = new StyleSpan(Typeface.BOLD);
        // "567. " is 5 characters and the title is 25, so end 30 falls just before the space that
        // precedes the dash.
        spannableStringBuilder.setSpan(boldSpan1, 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicsSpan1 = new StyleSpan(Typeface.ITALIC);
        // 30 to 32 hold space, dash and space. The 11-character composer name fills 33 to 43, so
        // the exclusive end is 44.
        spannableStringBuilder.setSpan(italicsSpan1, 33, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan1 = new RelativeSizeSpan(1.3f);
        spannableStringBuilder.setSpan(relativeSizeSpan1, 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Verses heading to italic
        StyleSpan italicsSpan2 = new StyleSpan(Typeface.ITALIC);
        // The only span past the title line. Its fixed offsets must be recounted whenever earlier
        // lyrics change, and setSpan throws if the end passes the string's length.
        spannableStringBuilder.setSpan(italicsSpan2, 146, 158, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Gives the TextView its own scrolling for text that does not fit.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register TextView for the floating context menu
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Fills the framework-supplied menu from floating_context_menu whenever the registered
        // TextView is long-pressed.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true for the copy and share items so the selection counts as handled. Anything
        // else goes to super.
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
        // Called for any key changed in the default preferences while registered. The helper
        // receives that key and the saved root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Add listener for when user changes screen appearance preference
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Re-runs the helper with the root view on every resume, since edits made while paused
        // were not heard by the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop listening for user screen preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
