/*
 * Presents hymn 379, with lines labelled S/A and B in its response and chorus, as a scrollable
 * styled text page. onCreateView inflates the common hymn layout, fills the TextView with a
 * Spannable built from the lyrics, styles the title and two later regions at hard-coded offsets,
 * and registers the view for a long-press menu. The menu's copy and share choices hand the
 * unstyled lyrics field to Common. Preference changes are handled only between onResume and
 * onPause, where the root view field is passed to ScreenAppearanceHelper.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Acts as its own OnSharedPreferenceChangeListener, so the fragment instance is what gets
 * registered and unregistered.
 */
public class MamboWeduYesuKristoFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the inflated layout for the appearance helpers, which run after onCreateView.
     */
    private View view;
    /**
     * Plain text for the copy and share actions, separate from the styled Spannable shown on
     * screen.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The framework adds the returned view to container itself, so attachToRoot is false.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "379. Mambo Wedu Yesu Kristo – T. Samwoyo\n" +
                "\n" +
                "M: Mambo wedu Yesu Kristo\n" +
                "\n" +
                "V: S/A: Imi ndimi mufudzi akanaka \n" +
                "makasarudza nokutuma vapositori \n" +
                "venyu kuti vave vafudzi vavanhu\n" +
                "\n" +
                "B: --- Ndimi mufudzi akanaka \n" +
                "makasarudza nokutuma vapositori \n" +
                "venyuhu --- vave vafudzi vavanhu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tinokumbira mudanewo vakomana \n" +
                "navasikana vane mwoyo mukuru \n" +
                "noushingi kuti vanhu vose vagoponeswa\n" +
                "\n" +
                "2. Vaitei vave vateveri navabati vebasa \n" +
                "renyu kuti vanhu vose vagoponeswa\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Tinochema kunemi Mambo woye ipai \n" +
                "vana vedu shungu sedzenyu nomwoyo \n" +
                "sowenyu wokuzvipira\n" +
                "\n" +
                "B: Tinochema tinochema Mambo woye --- \n" +
                "vana vedu shungu sedzenyu nomwoyo \n" +
                "sowenyu wokuzvipira\n";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // '379. ' plus the 22-char 'Mambo Wedu Yesu Kristo' makes 27, the bold end.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ' – ' uses 27–29, leaving 30–40 for the 10-char 'T. Samwoyo'.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 30, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at 40, the title's newline, so the whole first line is shown 1.3 times larger.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Positions are counted from the start of hymnLyrics and written as literals; any edit
        // before them must be matched by new numbers.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 265, 277, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at 655, which must not exceed the lyrics length, or setSpan throws
        // IndexOutOfBoundsException.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 456, 655, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannable);

        // Make TextView scrollable
        textView.setMovementMethod(new ScrollingMovementMethod());

        // calling registerForContextMenu() on TextView
        registerForContextMenu(textView);

        return view;
    }

    // method to create context menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // using the floating_context_menu.xml file for context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each handled id calls a Common helper with the plain lyrics and returns true; unknown
        // ids fall through to the superclass, which returns false.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics); // call the copyHymnToClipBoard method
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics); // call the shareHymn method
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs per changed key while registered and passes the stored root view and that key to
        // the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration comes after super.onResume, and the restore below applies any setting
        // changed while the fragment was paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Without this, changes arriving after detach would call requireContext, which throws
        // IllegalStateException.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
