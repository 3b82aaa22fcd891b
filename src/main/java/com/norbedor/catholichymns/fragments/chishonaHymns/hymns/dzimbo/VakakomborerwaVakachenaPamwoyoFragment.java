/*
 * Displays a Shona hymn that has verses and a trailing chorus section as scrollable styled text,
 * with copy and share in a long-press menu. onCreateView inflates the layout, builds the spans
 * over the lyrics and keeps the plain string and root view for later callbacks. The menu handler
 * acts on the plain string. The appearance helper is called with the root view on resume and on
 * each preference change. The preference listener exists only between onResume and onPause.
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

public class VakakomborerwaVakachenaPamwoyoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    /**
     * Root view from onCreateView, needed later by the appearance helper.
     */
    private View view;
    /**
     * Unstyled lyrics given to the copy and share helpers.
     */
    private String hymnLyrics;

    // Entry point of the hymn
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // Inflated without attaching. The returned view is placed by the fragment manager.
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);

        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Set the hymn text here ************************************************************************************
        hymnLyrics = "1060. Vakakomborerwa Vakachena Pamwoyo – P. F. Banga\n"
                + "\n"
                + "M: Vakakomborerwa vakachena pamwooyo\n"
                + "\n"
                + "V: S/A: Vakachena-ha pamwoyoo \n"
                + "vakakomborerwaa vachaona chiiso \n"
                + "chaMwari vakachena pamwoyo vakakomborerwa\n"
                + "\n"
                + "B: Vakachena-ha pamwoyoo vakakomborerwaa \n"
                + "--- chiiso chaMwari vakachena pamwoyo \n"
                + "vakakomborerwa\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Mweya wangu unenyota yaMwaari \n"
                + "mupenyu ndichaasvika riniko ndione \n"
                + "chiso chaaMwari\n"
                + "\n"
                + "2. Misodzi yanguu yakanga \n"
                + "iri kudya kwanguu masikati nousiku \n"
                + "\n"
                + "3. Pakutaura kwavavengi kwaandirii \n"
                + "vachiiti Mwari wako aripikoo \n"
                + "\n"
                + "4. Unosuwireiiko mweya wanguu \n"
                + "unoshaiwa rugare neeiko mukati manguu \n"
                + "\n"
                + "5. Akakomborerwa ane hanya navarombo \n"
                + "Mwari achamurwiraa nomusi wezvakaipa\n"
                + "\n"
                + "6. Imi muchamuchengetaa nokumururamisa \n"
                + "muchakomborerwa panyiikaa \n"
                + "\n"
                + "7. Mwari achamutsigira panhowo yourwere \n"
                + "achamushanyira pakurwadziwa kwaake\n"
                + "\n"
                + "Chorus: \n"
                + "\n"
                + "B: Tariraha – tarira-ha kunaMwariii \n"
                + "ndichamurumbidza Mwari-hi --- kuponesa kwaake\n"
                + "\n"
                + "S/A: --- Kuna Mwari kuna Mwari \n"
                + "ndichazomurumbidza nokuda kwokuponesa kwake\n";

        // Five spans index this text by offset. Changing any line shifts every range that follows
        // it.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "1060. " plus the 32-character title reaches 38, so bold stops before " – ".
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 11-character author credit follows the dash and its spaces, running from 41 to 52.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 41,52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the complete heading line, 0 to 52, to 1.3 times the base size.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0,52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting through the heading and refrain lines, "Madetembo:" is at 296 to 305, so this
        // range italicises it with a newline on each side.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 295,307, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 171-character italic range from 817. setSpan throws if the end passes the text length,
        // so the range must be rechecked whenever the lyrics change.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 817,988, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(spannableString);
        // Allows scrolling inside the TextView when the lyrics overflow.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu contextMenu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(contextMenu, v, menuInfo);

        // Adds the copy and share entries from the shared floating menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Each recognised item returns true so that the event is consumed.
        if (item.getItemId() == R.id.copy_hymn)
        {
            // Copies the plain lyrics, without the styling, using the required context.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Other items go to the superclass, which reports them as unhandled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Receives each change only while registered, so view is non-null, and passes the changed
        // key on.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sp, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Paired with onPause so that callbacks are delivered only while this page is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored settings, which covers changes made while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
