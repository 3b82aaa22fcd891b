/*
 * Presents hymn 566, whose lyrics contain tab-indented lines and no chorus section. onCreateView
 * turns the fixed string into styled text, sets it on a scrollable TextView and registers that
 * view for a long-press copy/share menu. The unstyled string and the root view are kept in fields
 * for the menu handlers and for ScreenAppearanceHelper. The preference listener lives only from
 * onResume to onPause.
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

public class MwariInhareYavakaruramaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. Both the preference callback and onResume need it for
     * ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Plain text of the hymn, handed to the copy and share helpers without styling.
     */
    private String hymnLyrics;

    /**
     * Kept with no parameters because the framework restores fragments by calling this
     * constructor.
     */
    public MwariInhareYavakaruramaFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // TextView containing hymn lyrics
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each tab in the lines below counts as one character, just like newlines, so it moves
        // every later span offset.
        hymnLyrics = "566. Mwari Inhare Yavakarurama – L. Demofeld\n" +
                "\n" +
                "M: 1. Mwari inhare yavakarurama panguva \n" +
                "\t\t\t\t\tyoku-tambudzika \n" +
                "\t\t\t2. Mwari\n" +
                "\n" +
                "V: All: Panguva yokutambudzika\n" +
                "\n" +
                "M: Inhare\n" +
                "\n" +
                "V: All: Yavakarurama panguva yokutambudzika\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ropa remuranda wenyu rakateurwa \n" +
                "vanhu vakaipa vakamuseka\n" +
                "\n" +
                "2. Kugomera kwomusungwa ngakusvike \n" +
                "kwamuri nesimba renyu guru \n" +
                "chengetai vana vorufu\n" +
                "\n" +
                "3. Akarurama anofara musimba renyu \n" +
                "Mwari anofarira ruponeso rwenyu \n" +
                "\n" +
                "4. Makamupa zvinodikanwa nomwoyo wake \n" +
                "hamuna kuramba kukumbira kwake\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Title to bold, composer to italic, heading enlarged
        StyleSpan boldSpan1 = new StyleSpan(Typeface.BOLD);
        // The 5 characters of "566. " plus the 25-character title end at 30, before the space and
        // dash.
        spannableStringBuilder.setSpan(boldSpan1, 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicsSpan1 = new StyleSpan(Typeface.ITALIC);
        // The composer name, 11 characters, starts after space, dash and space at 30 to 32, giving
        // the range 33 to 44.
        spannableStringBuilder.setSpan(italicsSpan1, 33, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan1 = new RelativeSizeSpan(1.3f);
        // Spans layer, so this 1.3 size applies over the bold and italic runs across the whole
        // first line.
        spannableStringBuilder.setSpan(relativeSizeSpan1, 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Verses heading to italic
        StyleSpan italicsSpan2 = new StyleSpan(Typeface.ITALIC);
        // Fixed position after the tabbed lines. Changing those tabs or any earlier text shifts
        // it, and an end beyond the string's length makes setSpan throw.
        spannableStringBuilder.setSpan(italicsSpan2, 209, 221, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Attaches scrolling to the TextView itself so lines past the visible area can be reached.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register TextView for the floating context menu
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Inflated on each long-press into the menu the framework provides for the registered
        // TextView.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // True means the menu item was consumed. Unknown ids are passed on to the superclass.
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
        // Fires for every key written to the default preferences while the page is resumed. Since
        // the fragment is attached then, requireContext succeeds.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Add listener for when user changes screen appearance preference
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Each resume hands the stored view to the helper after registering. This is the only path
        // for settings changed while the page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop listening for user screen preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
