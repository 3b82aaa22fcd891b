/*
 * Displays a Shona hymn with verses and a closing chorus for all voices in the shared hymn layout,
 * and offers copy and share on long press. onCreateView sets the root view and plain lyrics
 * fields, applies the offset-based spans and registers the text for the context menu. The menu
 * handler and the preference callback then work from those fields. Preference listening is
 * bracketed by onResume and onPause, and on resume the saved appearance is reapplied.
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

public class VakakomborerwaVakakokwaHavoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    /**
     * Set once in onCreateView and passed to the appearance helper on resume and on preference
     * changes.
     */
    private View view;
    /**
     * Plain lyrics for copy and share. The on-screen spans never reach those actions.
     */
    private String hymnLyrics;

    // Entry point of the hymn
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // Not attached here. The fragment manager inserts the returned root into the container.
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);

        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Set the hymn text here ************************************************************************************
        hymnLyrics = "1063. Vakakomborerwa Vakakokwa Havo – J. Makaure\n"
                + "\n"
                + "M: Vakakomborerwa vakakokwa havo\n"
                + "\n"
                + "V: S: Vakakomborerwa havo \n"
                + "vakakokwa kumabiko, kumabiko \n"
                + "omuchato wehwayana vakakomborerwa \n"
                + "havo vakakokwa kumabiko \n"
                + "omuchato wehwayana\n"
                + "\n"
                + "B: --- Vakakomborerwa havo \n"
                + "vakakokwa kumabiko, \n"
                + "kumabiko omuchato wehwayana \n"
                + "vakakomborerwa havo vakakokwa \n"
                + "kumabiko omuchato wehwayana\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Mweya wangu nenyama yangu \n"
                + "zvinodana kuna Mwari mupenyu\n"
                + "\n"
                + "2. Musha wangu idara renyu \n"
                + "rinoera Mambo wangu naMwari wangu \n"
                + "\n"
                + "3. Vakakomborerwa vanogara \n"
                + "mumba menyu vanogara \n"
                + "vachikurumbidzai \n"
                + "\n"
                + "4. Vakaropafadzwa vanhu \n"
                + "vanorubatsiro rwenyu kana \n"
                + "vachizvigadzirira rwendo rwavo\n"
                + "\n"
                + "5. Kana vachipfuura nomubani \n"
                + "rakaoma vanoriita \n"
                + "nzvimbo ina matsime \n"
                + "\n"
                + "6. Zviro kwazvo mvura \n"
                + "yomunhuruka inorifukidza \n"
                + "namakomborero \n"
                + "\n"
                + "7. Vanofamba nesimba \n"
                + "vanosvika pamberi paMwari\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "All: Vakakomborerwa havo \n"
                + "vakakokwa kumabiko omuchato wehwayana\n";

        // Span offsets below count characters in this exact string, so any text edit before an
        // offset moves its span.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "1063. " is 6 characters and the title 29, so bold covers 0 to 35.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dash and its spaces take 35 to 37, and the 10-character author credit fills 38 to
        // 48.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 38,48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the heading by 30 percent over the same 0 to 48 range.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0,48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" lies at 359 to 368, so 358 to 370 italicises it with the newline on either
        // side.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 358,370, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 74-character italic range starting at 832, close to the end of the text. Its end must
        // not exceed the length of the lyrics, or setSpan throws.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 832,906, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(spannableString);
        // Lets overflowing lyrics scroll within the TextView.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());

        // Connects the long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu contextMenu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(contextMenu, v, menuInfo);

        // Inflates the copy and share items into the framework-supplied menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both recognised items return true to stop further dispatch.
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            // Shares the unstyled lyrics through the project helper.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any other item falls back to the superclass handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Only delivered between onResume and onPause, so view has been set. The key tells the
        // helper which preference changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sp, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Listens only while resumed, matching the unregister in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Brings the page in line with any settings changed while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Detaches the listener so a background page gets no callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
