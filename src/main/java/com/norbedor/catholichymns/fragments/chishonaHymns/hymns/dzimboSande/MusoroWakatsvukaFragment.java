/*
 * Shows the hymn D28 in the Dzimbo Sande layout: a bold, enlarged title followed by six verses,
 * with no chorus. The lyrics are put together once in onCreateView. The same plain string feeds
 * both the display, through a SpannableStringBuilder, and the copy and share menu actions. The
 * fragment listens to the default SharedPreferences only while it is resumed. Changes are
 * forwarded to ScreenAppearanceHelper, and onResume reapplies the stored appearance to the root
 * view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

public class MusoroWakatsvukaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the page, kept for ScreenAppearanceHelper. Both preference callbacks depend on
     * onCreateView having run first.
     */
    private View view;
    /**
     * Unstyled lyrics. Copy and share use this String, not the Spannable, so formatting is not
     * carried along.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root is not attached to container here; the fragment manager attaches what
        // onCreateView returns.
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView fragmentHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView fragmentContentContainer = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // Displayed only in the header TextView, not in the copied or shared text.
        String hymnNumber = "D28";
        fragmentHeader.setText(hymnNumber);


        String hymnTitle = "Musoro Wakatsvuka";

        String hymnVerse1 = "Musoro wakatsvuka \nNeropa, maronda \nMusoro wakagadzwa \n" +
                "Nendaza yeminzwa";
        String hymnVerse2 = "Musoro wakarwadzwa \nWomwana waMwari \nWandiri kukwazisa \n" +
                "Nemisodzi yangu";
        String hymnVerse3 = "Ropa rose rabuda \nPamuviri wose \nUnorwadziwa kwazvo \n" +
                "Pamusana pavanhu";
        String hymnVerse4 = "Runako rwakapera \nNamaronda chete \nUnogara pamuti \n" +
                "Saishe wembavha";
        String hymnVerse5 = "O mwana mumwechete \nWaMwari mukuru \nUnozvidzwa navanhu \n" +
                "Unonyombwa navo";
        String hymnVerse6 = "Ari pameso chido\nChinotitarisa \nMuromo wonamata \n" +
                "Baba varegere";


        // The pieces are joined with newline separators, and a single newline ends the text. Only
        // the title's position, at offset 0, matters to the styling below, so changes to the
        // separators between verses do not affect the spans.
        hymnLyrics = hymnTitle + "\n\n" +
                hymnVerse1 + "\n" +
                hymnVerse2 + "\n\n" +
                hymnVerse3 + "\n\n" +
                hymnVerse4 + "\n\n" +
                hymnVerse5 + "\n\n" +
                hymnVerse6 + "\n";


        // styling the title
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // Bold over offsets 0 to 17, the length of "Musoro Wakatsvuka". Any text later inserted at
        // either boundary would stay unstyled because the span is exclusive-exclusive.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, hymnTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 17 characters to 1.3 times the view's text size, so the title keeps
        // its proportion to the body text.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, hymnTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        fragmentContentContainer.setText(spannable);
        // Enables touch scrolling within the TextView.
        fragmentContentContainer.setMovementMethod(new
                ScrollingMovementMethod());
        // Registering both views means a long-press on either one shows the menu from
        // onCreateContextMenu.
        registerForContextMenu(fragmentHeader);
        registerForContextMenu(fragmentContentContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the same floating menu for both registered views; which view was pressed is
        // ignored.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both take the full hymnLyrics text. Returning true consumes the
        // selection; other ids are left to super.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Only called while this fragment is registered. It passes the root view so the helper can
        // restyle both text views.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext()
                , view,
                sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default preferences file, shared with the unregister call in onPause.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Set up a listener whenever a key changes
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Brings the page in line with the current settings, including changes made while the
        // listener was off.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the registration in onResume. Between pause and the next resume, no preference
        // callback reaches this fragment.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
