/*
 * Shows one Shona hymn as a scrolling text page with a styled heading, and lets the reader copy or
 * share it from a long-press menu. onCreateView inflates the shared hymn layout, fills the lyrics
 * view, and keeps the root view and the plain lyrics in fields. The menu handlers and the
 * preference callback read those fields later. Appearance preferences are followed only while the
 * fragment is resumed: onResume registers the listener and reapplies the saved settings, and
 * onPause unregisters it.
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

public class VakakomborerwaHavoVakakokwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    /**
     * Root of the inflated layout, kept so the appearance helper can restyle it after creation. It
     * is set in onCreateView, which runs before onResume or any preference callback can use it.
     */
    private View view;
    /**
     * Lyrics without styling. Copy and share send this string, not the spanned text shown on
     * screen.
     */
    private String hymnLyrics;

    // Entry point of the hymn
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);

        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Set the hymn text here ************************************************************************************
        hymnLyrics = "1059. Vakakomborerwa Havo Vakakokwa – A. Chamunorwa\n"
                + "\n"
                + "M: Vakakomborerwa havo \n"
                + "vakakokwa kumabiko\n"
                + "\n"
                + "V: S/A: Vakakomborerwa havo \n"
                + "vakakokwa kumabiko, vakakomborerwa \n"
                + "havo vakakokwa kumabiko, \n"
                + "omuchato hwehwayana – \n"
                + "vakakomborerwa-a havo vakakokwa \n"
                + "kumabiko omuchato wehwayana\n"
                + "\n"
                + "B: Kumabiko omuchato wehwayana, \n"
                + "kumabiko omuchato wehwayana, \n"
                + "vakakomborerwa havo-o-o, \n"
                + "vakakomborerwa kumabiko ehwayana\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Mweya wangu nenyama yangu \n"
                + "zvinodana kuna Mwari mupenyu\n"
                + "\n"
                + "2. Musha wangu idara renyu rinoera \n"
                + "Mambo wangu naMwari wangu \n"
                + "\n"
                + "3. Vakakomborerwa vanogara mumba \n"
                + "menyu vanogara vachikurumbidzai \n"
                + "\n"
                + "4. Vakaropafadzwa vanhu \n"
                + "vanorubatsiro rwenyu kana \n"
                + "vachizvigadzirira rwendo rwavo\n"
                + "\n"
                + "5. Kana vachipfuura nomubani \n"
                + "rakaoma vanoriita \n"
                + "nzvimbo ina matsime \n"
                + "\n"
                + "6. Zviro kwazvo mvura yomunhuruka \n"
                + "inorifukidza namakomborero\n";

        // Every span indexes into the lyrics by character offset, so any edit before an offset
        // shifts what that span covers.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "1059. " is six characters and the title is 29, so bold ends at 35, just before the
        // space ahead of the dash.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " fills offsets 35 to 37, so the 13-character author credit runs from 38 up to the
        // newline at 51.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 38,51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole heading line by 30 percent, from 0 to the newline at 51.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0,51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting through the lines above, "Madetembo:" sits at 396 to 405, so this range
        // italicises it with one newline on each side. EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge out of the span.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 395,407, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(spannableString);
        // Lets the TextView scroll its own content when the lyrics are taller than the screen.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now calls onCreateContextMenu below.
        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu contextMenu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(contextMenu, v, menuInfo);

        // The copy and share items come from this shared menu resource and are handled in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true marks the item as handled, so it is not passed on to other handlers.
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any item other than copy or share falls through to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Runs only between onResume and onPause, so view is already set. The changed key is
        // passed along with the preferences.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sp, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Paired with the unregister in onPause, so a paused page receives no preference
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Settings changed while the page was paused were not heard by the listener, so they are
        // reapplied here from storage.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
