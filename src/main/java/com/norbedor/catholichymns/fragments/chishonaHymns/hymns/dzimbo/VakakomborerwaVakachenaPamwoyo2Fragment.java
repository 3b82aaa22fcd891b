/*
 * Presents a Shona hymn in the shared hymn layout, with its heading enlarged and partly bold or
 * italic, and offers copy and share from a long-press menu. onCreateView stores the inflated root
 * and the plain lyrics in fields that the later callbacks depend on. The preference listener is
 * attached in onResume and detached in onPause, so display settings are followed only while the
 * page is active. On resume, the stored settings are reapplied to catch changes made while the
 * page was paused.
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

public class VakakomborerwaVakachenaPamwoyo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    /**
     * Inflated root, assigned in onCreateView and later passed to the appearance helper on resume
     * and on every preference change.
     */
    private View view;
    /**
     * Unstyled copy of the text. The clipboard and share actions use it, so they never carry the
     * spans.
     */
    private String hymnLyrics;

    // Entry point of the hymn
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // The container is only used for layout parameters. The fragment manager attaches the view
        // itself.
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);

        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Set the hymn text here ************************************************************************************
        hymnLyrics = "1061. Vakakomborerwa Vakachena Pamwoyo – D. Chirenda\n"
                + "\n"
                + "M: Vakakomborerwa vakachena pamwoyo\n"
                + "\n"
                + "V: S/A: Vakachena pamwoyo vakakomborerwa \n"
                + "vakakomborerwa vakachena pamwoyo vachaona \n"
                + "chiso chaMwari\n"
                + "\n"
                + "B: Vakakomborerwa vakakomborerwa vakachena \n"
                + "pamwoyo vachaona chiso chaMwari\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Mweya wangu unenyota yaMwari mupenyu \n"
                + "ndichasvika riniko ndione chiso chaMwari\n"
                + "\n"
                + "2. Misodzi yangu yakanga iri kudya kwangu \n"
                + "masikati nousiku\n"
                + "\n"
                + "3. Pakutaura kwavavavengi kwadiri vachiti \n"
                + "Mwari wako aripiko\n"
                + "\n"
                + "4. Unosuwireiko mweya wangu unoshaiwa \n"
                + "rugare neiko mukati mangu\n"
                + "\n"
                + "5. Tarira kuna Mwari ndichzomurumbidza \n"
                + "nokuda kwokuponesa kwake \n"
                + "\n"
                + "6. Akakomborerwa anehanya navarombo \n"
                + "Mwari achamurwira nomusi wezvakaipa \n"
                + "\n"
                + "7. Imi muchamuchengeta nokumururamisa \n"
                + "muchakomborerwa panyika\n"
                + "\n"
                + "8. Mwari achamutsigira panhowo yourwere \n"
                + "achamushanyira pakurwadziwa kwake \n"
                + "\n"
                + "9. Mwari Mambo wedu ngaarumbidzwe \n"
                + "zvisingaperi nokusingaperi\n";

        // Span ranges are fixed character offsets, so adding or removing text earlier in the
        // lyrics moves every later range.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "1061. " (6) plus the 32-character title gives 38, so bold stops before " – ".
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The author credit is 11 characters long, starting after the dash and spaces at 38 to 40,
        // so it runs from 41 to 52.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 41,52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 scale covers the number, title, dash and credit, offsets 0 to 52, and not the
        // newline.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0,52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" occupies 269 to 278, so 268 to 280 italicises it along with the newline
        // before and after.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 268,280, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(spannableString);
        // Without a movement method, a plain TextView does not scroll content that overflows its
        // height.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());

        // Registers the lyrics view so that a long press raises the context menu built in
        // onCreateContextMenu.
        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu contextMenu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(contextMenu, v, menuInfo);

        // The menu is inflated through the activity's inflater into the menu the framework
        // supplies.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // The copy and share branches each consume the event by returning true.
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            // Shares the plain lyrics through the project helper, using the attached context.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unknown items go to the superclass, which reports them as not handled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // The helper gets the view together with the changed key. It can only fire while
        // registered, which is after view was set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sp, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The listener is live from here until onPause, so changes from a settings screen apply to
        // this page while it is visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved settings because changes made while paused were missed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
