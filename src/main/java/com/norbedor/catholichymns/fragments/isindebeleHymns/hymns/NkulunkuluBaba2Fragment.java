/*
 * Presents one Isindebele hymn with a chorus and three verses as a styled, scrollable page with a
 * long-press copy and share menu. onCreateView inflates the shared hymn layout, writes the lyrics
 * into a SpannableStringBuilder, and styles the title, the chorus block and the closing credit
 * before handing the text to the TextView. The inflated view and the plain lyrics are kept in
 * fields: the menu handlers use the string, and the preference listener and onResume use the view.
 * Preference changes are only listened for between onResume and onPause.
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

public class NkulunkuluBaba2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Shared with onResume and onSharedPreferenceChanged; both run only after onCreateView has
     * assigned it.
     */
    private View view;
    /**
     * Unstyled text that copy and share pass on, so they get the lyrics without display
     * formatting.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated without attaching to container, leaving the fragment manager to add the
        // returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span calls below measure their ranges from literal prefixes of this string, so
        // wording changes here must be copied into those prefixes.
        hymnLyrics = "461. Nkulunkulu Baba (640)\n\nChorus: Nkulunkulu Baba, \nsiyakholwa ukuthi \nUkuphila, ukuphil\u2019okungapheliyo \nYilokhu, ukukwazi wena Nkulunkulu, \nNkulunkulu munye weqiniso, \nLoJesu, loJesu \nKrist\u2019omthumelayo kithi.  (2x)\n\n1. Akusisize, sibambelele ngokholo \nlangethemba, langothando, \nusiphe ukuhlakanipha. \nUkuze sazi wena Nkulunkulu \nmunye weqiniso. \nSehlukanisele, eqinisweni \nleLizwi lakho, \neliyikuphila kwethu kuwe, \nsikudinge ngenhliziyo zonke, \nukuze... \nSitshengis\u2019uJesu Kristu \niNdodana yakho, \nBaba, ukuze sibe kanye \nlayo sibon\u2019inkazimulo yayo, \nukuze... \n\n2. Baba oNgcwele, \nsilondoloz\u2019eBizweni lakho, \nsikuJes\u2019iNkosi yethu, \nsibemunye ebizweni lakho, \nukuze... \nAkusisize, \nusiphe uMoya oNgcwele, \nasiqondis\u2019endleleni, \nzokulunga lokuthula kwakho, \nukuze... \nAkusenze sibe ngamanxus\u2019okuthula kwakho, \nkuthi sikanye loKristu, \nsileth\u2019izibusisw\u2019ebantwini, \nukuze... \n\n3. Silandel\u2019isibonelo, \nsikaMariya uMama wethu,\nsenze sibe ngabafundi, \nabaqotho phambi kwakho Baba, \nukuze... \nNgamandla kaMoya oNgcwele, \nangathi singakuvulela, \ninhliziyo zethu Nkosi, \nkanye labomakhelwana bethu, \nukuze... \nBaba olungileyo, \numhlaba kawukwazi, \nnjengoJesu iNdodana yakho, \nowayithumelayo kithi, \nukuze... \nAkusiphelelise, \nekubeni munye kwethu,\nsithandane ngobuqotho, \nnjengalokhu usithandile, \nukuze... \n\nM. Mkandla";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "461. Nkulunkulu Baba (640)" has 26 characters, so bold runs from index 0 to 25.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, "461. Nkulunkulu Baba (640)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 28, after the title and its two newlines, and ends just after the newline
        // following "(2x)", so the chorus is italic but the blank line before verse 1 is not.
        str.setSpan(new StyleSpan(Typeface.ITALIC), "461. Nkulunkulu Baba (640)\n\n".length(), "461. Nkulunkulu Baba (640)\n\nChorus: Nkulunkulu Baba, \nsiyakholwa ukuthi \nUkuphila, ukuphil\u2019okungapheliyo \nYilokhu, ukukwazi wena Nkulunkulu, \nNkulunkulu munye weqiniso, \nLoJesu, loJesu \nKrist\u2019omthumelayo kithi.  (2x)\n".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "M. Mkandla" has 10 characters, so the last 10 are italic; this relies on the lyrics
        // ending with that credit.
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length() - "M. Mkandla".length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 26 title characters to 1.3 times the TextView's size, stacking with
        // the bold span.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, "461. Nkulunkulu Baba (640)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(str);
        // The lyrics are long enough to need scrolling inside the TextView itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Without this call a long press on the lyrics would not open the copy and share menu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated through the activity's menu inflater; the chosen item arrives in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Only copy_hymn and share_hymn are handled here, each returning true; anything else goes
        // to the superclass, whose default returns false.
        if(item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // The fragment is resumed whenever this runs, so requireContext() cannot fail; every
        // changed key is passed on with the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Registration lasts until onPause removes it, limiting callbacks to the resumed period.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Re-applied on every resume with the view kept from onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Matches the registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
