/*
 * Shows the lyrics of hymn 1076 in a scrollable text view, styles its title line and two later
 * passages with spans, and offers copy and share on long press. Fields set in onCreateView carry
 * the root view and lyrics into the menu and appearance callbacks. Between onResume and onPause,
 * ScreenAppearanceHelper receives preference changes. Each resume also reapplies the saved
 * appearance, since changes made while paused were not heard.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VakudziweBabaNoMwanakomanaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view, later handed to the appearance helper.
     */
    private View view;
    /**
     * Lyrics without formatting. It is the source for the display builder and the text used by
     * copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Looks up the lyrics TextView inside the freshly inflated root.
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "1076. Vakudziwe Baba NoMwanakomana – E. Tolvani Marepso\n" +
                "\n" +
                "M: Vakudziwe Baba noMwana-ko-mana \n" +
                "naMweya Mutsvene\n" +
                "\n" +
                "V: S/A: Achauya kuzozvirigi-ra \n" +
                "--- achuya-ha maarudzi ose \n" +
                "ozozviri-gi-ra pamberi penyu.\n" +
                "\n" +
                "B: Achauya ozozvirigi-ra marudzi achauya \n" +
                "---  o-se --- pasi pamberi penyu.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndiani angakwira mugomo raMambo, \n" +
                "ndiani anga-mira panzvimbo ya-ke tsvene.\n" +
                "\n" +
                "2. Uyo ana ma-oko akachena, \n" +
                "nomwoyoo waakanaka.\n" +
                "\n" +
                "3. Mwari ngaasimuke, vavengi \n" +
                "vake-e ngavaa-paradzwe.\n" +
                "\n" +
                "4. Vachadzingwa sokudzingwaa kwoutsi, \n" +
                "vachiita sokunanauka kwenamo pamoto.\n" +
                "\n" +
                "5. Vakarurama ngavafare, ngavafare \n" +
                "kwazvo nokuti Mambo achauya.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S: Imbirai --- imbirai Mambo nziyo \n" +
                "dzokurumbidzaa, achazviratidza \n" +
                "pamusoro pamakore\n" +
                "\n" +
                "A: --- Imbirai-i --- imbira-i, \n" +
                "achazviratidza pamusoro pamakore\n" +
                "\n" +
                "B: I-mbi-ra-i-hi --- imbira-i, \n" +
                "imbirai, achazviratidza pamusoro pamakore\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold ends at 34. "1076. " is 6 characters, plus "Vakudziwe " 10, "Baba " 5 and
        // "NoMwanakomana" 13.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italics skip the 3-character " – " at 34..36 and cover the 18-character credit from 37
        // to 55.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The enlargement reaches 55, the end of the first line, leaving the rest at normal size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Absolute offsets continue into the body: 278..290 is 12 characters and 616..852 a longer
        // run. Both depend on every character of the lyrics before them staying unchanged.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 278, 290, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 616, 852, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(spannableStringBuilder);
        // Lets the text view scroll the lyrics inside itself.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long press on the lyrics then calls onCreateContextMenu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Reuses the shared context menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share both use the plain string and return true, so no other handler runs.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Leaves unknown ids to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives callbacks only while registered, from onResume until onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts listening before restoring, so the page picks up stored settings immediately and
        // any later changes through the callback.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops callbacks while the page is not in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
