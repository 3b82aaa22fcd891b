/*
 * Shows one hymn in a scrollable TextView, with the title bold and enlarged and the chorus and
 * closing attribution line italic, and offers copy and share of the plain lyrics through a
 * long-press menu. onCreateView builds the styled text and stores the inflated view and the raw
 * lyrics string. The menu handler reads the string, and the preference callbacks restyle the view.
 * Preference changes are listened for only between onResume and onPause, and each resume reapplies
 * the saved appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class AsihambeLathiLabelusiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Inflated root, kept for the appearance helpers; it is null before onCreateView.
     */
    private View view;
    /**
     * Plain lyrics used by copy and share, without the spans applied for display.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsLyricsLayout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "10. Asihambe Lathi Labelusi (8)\n\n" +
                "1. Asihambe lathi, labelusi, \nsiyembona khona, \nuMsindisi ozalelwe khonale, \neBethlehema.\n\n" +

                "Chorus: S: Sihlabele sithi: \nB&S:    Uze -- lwe,  Uze -- lwe \nA&T:    Aleluya -- Aleluya \nAll:    EBethlehema. \n\n" +

                "2. Makholwa jabulani, \nnanguMsindisi, \nonguy’iNdodana \nkaNkulunkulu. \n\n" +

                "3. Sihlabele labelusi \nsimdumise, yiyo iNkosi, \nyamakhosi.\n\n" +

                "4. Izithunywa zihlabelela, \nozelweyo, \nZwanini kuyahlatshelwa, \nizingoma.\n\n" +

                "5. Hambani Eye, esitebeleni, \nlingesabi, \nkuzelw’uMsindisi.\n\n" +

                "6. Wozani sihambe, makholwa, \nsimbonge uKristu, \noyiNkosi. \n\n" +

                "7. Sithabe sijabule, ngozelweyo, \nsithole uxolo lomusa, \nlokulunga. \n\n" +

                "8. INkosi elamandla, \nivel’ezulwini, \nAsikhuleke kuyo, \nngokuthaba konke.\n\n" +

                "9. Uzakuthiwa, nguMeluleki, \nINkosi ilathi, isibusisile. \n\n" +

                "P. A. Ndlovu";

        SpannableStringBuilder hymnStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Span offsets are hand-counted positions in hymnLyrics. "10. Asihambe Lathi Labelusi (8)"
        // is 31 characters, so 0..31 is exactly the title. Any edit before a span shifts the later
        // offsets, and an end past the string length makes setSpan throw.
        hymnStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Title plus two newlines is 33 characters and verse 1 is 91, so the chorus begins at 124.
        // Its four lines run 110 characters to "EBethlehema.", giving 124 + 110 = 234, with the
        // multi-space alignment inside the chorus counted in that length.
        hymnStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 124,
                234, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the end, so the 12-character attribution line stays italic whatever changes
        // above it.
        hymnStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), hymnStringBuilder.length() - 12,
                hymnStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same 0..31 range as the bold span, making the title bold and 1.3 times the normal size.
        hymnStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0,
                31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnsLyricsLayout.setText(hymnStringBuilder);
        hymnsLyricsLayout.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(hymnsLyricsLayout);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Each matched action returns true to mark the item consumed; other ids fall through to
        // the superclass.
        if(item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Delivered only between onResume and onPause, when view is already set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registration is paired with removal in onPause, so changes reach this page only while it
        // is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the saved appearance, including any change made while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
