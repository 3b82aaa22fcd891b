/*
 * Displays hymn 614 in a scrollable TextView and offers copy and share from a long-press menu.
 * onCreateView assembles the lyrics, stores them unstyled in hymnLyrics, and renders a
 * SpannableStringBuilder with bold, italic and 1.3x size spans at fixed indices. The inflated root
 * is kept in view so ScreenAppearanceHelper can restyle the page. This happens once in onResume
 * from saved preferences, and again on each preference change while the listener is registered.
 * onPause unregisters the listener.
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

public class MwariNgaaveNesuMisiYoseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root layout. It is non-null from onCreateView onward, which precedes onResume and every
     * callback that uses it.
     */
    private View view;
    /**
     * Unspanned lyrics text passed to the copy and share helpers.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Built by concatenation, and each escape sequence is one character, which matters for the
        // offsets below.
        hymnLyrics = "614. Mwari Ngaave Nesu Misi Yose – C. Chinyada\n\n" +
                "M: S/A: Mwari ngaave nesu misi yose\n\n" +
                "V: S/A: Mwari worugare ngaave nesu misi yose\n" +
                "Worugarehe ngaave nesu misi yose\n\n" +
                "B: Mwari worugare ngaave nesu misi yose\n" +
                "Mwari worugare – worugare – ngaave nesu misi yose\n\n" +
                "Madetembo:\n\n" +
                "1. Uti kuna Mambo Mwarihii ndimi utiziro \nhwangu nenhare yangu Mwari wangu wangu \nwandinovimba naye\n\n" +
                "2. Nokuti ndiye anokusunungura kuzviteyo \nzvomuvhimii anokuponesa pahosha dzinouraya \nzvikuru\n\n" +
                "3. Ndiyewo anokufukidza neminhenga \nyake kuti ugotizira pasi pamapapiro ake \n\n" +
                "4. Kutendeka kwake inhowo yako haufaniri \nkutya zvinobvundisa zvousiku \n\n" +
                "Chorus:\n\nB: Mwari achiti – Mwari achiti \nndichamurwira zvaanoziva zita rangu \n\n" +
                "S/A: --- Zvaanondinamata ndichamuponesa \nndichamurwira zvaanoziva zita rangu\n";
        // Span bounds are start-inclusive, end-exclusive indices into hymnLyrics. An end past its
        // length makes setSpan throw.
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold 0 to 32: "614. " is 5 characters and "Mwari Ngaave Nesu Misi Yose" is 27.
        contentBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The credit starts at 35, after the " – " separator at 32 to 34. "C. Chinyada" is 11
        // characters, so it ends at 46, the same end the size span uses next.
        contentBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic regions inside the body at fixed offsets. Editing earlier text makes them select
        // different characters.
        contentBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 253, 265, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 612, 769, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnsTv.setText(contentBuilder);
        hymnsTv.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics view.
        registerForContextMenu(hymnsTv);

        return view;
    }

    //Create context menu for hymn page
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //Manage hymn by copying or sharing
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The copy and share branches each consume the event by returning true. Other ids go to
        // the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    //Apply changed display settings
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key tells the helper which display setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Listen for setting changes and restore saved display settings
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister call in onPause. The restore call reapplies whatever is
        // saved, including edits made while the fragment was paused.
        prefs.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops change callbacks once the fragment leaves the foreground.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
