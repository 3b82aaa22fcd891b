/*
 * Renders a Shona hymn with call-and-response lines in the shared hymn layout and supports copying
 * or sharing its text through a long-press menu. onCreateView builds the styled text, keeps the
 * plain string and root view in fields, and registers the text for the menu. onContextItemSelected
 * uses the plain string, and the preference callback and onResume pass the root view to the
 * appearance helper. Listener registration starts in onResume and ends in onPause, so callbacks
 * occur only while the page is active.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VakakomborerwaVakachenaPamwoyo3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    /**
     * Kept from onCreateView so that onResume and onSharedPreferenceChanged can restyle the page.
     */
    private View view;
    /**
     * The lyrics as plain text, used by copy and share instead of the styled builder.
     */
    private String hymnLyrics;

    // Entry point of the hymn
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // The view is not attached here. The fragment manager attaches the returned view.
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);

        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Set the hymn text here ************************************************************************************
        hymnLyrics = "1062. Vakakomborerwa Vakachena Pamwoyo – A. Shamu Maurunge\n"
                + "\n"
                + "M: Vakakomborerwa\n"
                + "\n"
                + "V: All: Vakachena pamwoyo\n"
                + "\n"
                + "M: Vachaona...\n"
                + "\n"
                + "V: All: Vachaona chiso chaMwari\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Mweya wangu une nyota kuna \n"
                + "Mwari mupenyu ndichasvika \n"
                + "riiniko ndione chiso chaMwari\n"
                + "\n"
                + "2. Misodzi yangu zvakanga zviri \n"
                + "zvokudya zvangu masikati nousiku \n"
                + "\n"
                + "3. Pakutaura kwavavengi vangu \n"
                + "kwandiri vachiti Mwari wako aripiko \n"
                + "\n"
                + "4. Unoshuvireiko mweya wangu \n"
                + "unoshaiwa sei rugare mukati mangu \n"
                + "\n"
                + "5. Tarirai kuna Mwari \n"
                + "ndichazomurumbidzidza \n"
                + "nokuda kwokuponesa kwake \n"
                + "\n"
                + "6. Akakomborerwa ane hanya navarombo, \n"
                + "Mwari achamununura nemusi wezvakaipa\n"
                + "\n"
                + "7. Imi muchamuchengeta nokumuraramisa \n"
                + "muchakomborerwa panyika \n"
                + "\n"
                + "8. Mwari achamutsigira panhoo \n"
                + "yourwere achamushanyira pakurwadziwa \n"
                + "\n"
                + "9. Mwari Maambo wedu ngaarumbidzwe \n"
                + "zvisingaperi nokusingaperi\n";

        // All span positions below are character offsets into this exact text. Edits before a
        // position move it.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // The 6-character number prefix and the 32-character title end at offset 38.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " at 38 to 40, the 17-character author credit ends at 58.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 41,58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the heading line, offsets 0 to 58, by a factor of 1.3.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0,58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The short refrain lines put "Madetembo:" at 155 to 164, so this range italicises it and
        // the two newlines just before it.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 153,165, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(spannableString);
        // Scrolls the lyrics inside the TextView itself.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu contextMenu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(contextMenu, v, menuInfo);

        // Supplies the copy and share items checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true ends menu dispatch for copy and for share.
        if (item.getItemId() == R.id.copy_hymn)
        {
            // hymnLyrics was set in onCreateView, which runs before the view can be long-pressed.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Defers every other menu item to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Forwards the preferences and the changed key together with the root view. This fires
        // only between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sp, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Listens only while resumed. The matching unregister is in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // The stored settings are applied on every resume, not just the first, because changes
        // made while paused were not heard.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops preference callbacks once the page leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
