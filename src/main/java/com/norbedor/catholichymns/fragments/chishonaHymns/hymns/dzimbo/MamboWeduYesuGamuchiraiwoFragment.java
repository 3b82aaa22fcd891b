/*
 * Builds the page for hymn 378, whose text has lines labelled S/A and B in both the response and
 * the chorus, and shows it in a scrollable TextView. onCreateView stores the plain lyrics and the
 * inflated root view in fields, wraps the lyrics in a SpannableStringBuilder, and applies bold,
 * italic and size spans at fixed character positions. A long press opens a menu whose copy and
 * share choices send the plain lyrics to Common. While resumed, the fragment listens for
 * preference changes and lets ScreenAppearanceHelper restyle the root view; onResume also restores
 * saved settings and onPause stops listening.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Implementing the listener interface here means registration passes this fragment, and onPause
 * must remove that same instance.
 */
public class MamboWeduYesuGamuchiraiwoFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept so the preference callbacks can reach the inflated layout after onCreateView has
     * returned.
     */
    private View view;
    /**
     * The plain String is shared by display and menu actions, so the copied and shared text
     * matches what is shown but without its spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because a fragment's returned view is added to the container by
        // the framework, not by the inflater.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The last italic span ends at 1327, so this string must stay at least that long or
        // setSpan throws IndexOutOfBoundsException.
        hymnLyrics = "378. Mambo Wedu Yesu Gamuchiraiwo – N. Muchenu\n" +
                "\n" +
                "M: S/A: Mambo wedu Yesu gamuchiraiwo\n" +
                "\n" +
                "V: S/A: Gamuchirai kutenda kwedu-u,\n" +
                "pamusana pezvipo zvose zvamakatiwanira-a \n" +
                "taungana takakomba chigaro chenyu \n" +
                "nomwoyo unotenda-a, makatiponesa \n" +
                "munjodzi tinokudai Mambo, tinokutendai \n" +
                "Mambo Yeso-o nokusingaperi.\n" +
                "\n" +
                "B: Gamuchirai kutenda-a pamusana \n" +
                "pezvipo-o zvamakatiwanira Mambo wedu \n" +
                "– taungana takakomba chigaro chenyu \n" +
                "nomwoyo unotenda-a, makatiponesa-a \n" +
                "tinokudai Mambo-o, tinokutendai \n" +
                "nokusingaperi.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tinoisa rudo norupenyu rwedu mumaoko \n" +
                "enyu tichikuonai nokukuitirai \n" +
                "nomuna vamwe vedu.\n" +
                "\n" +
                "2. Tipeiwo kubatana nomweya tigokuhwidza \n" +
                "moto wechido chaMwari kwose kwose \n" +
                "tigonyaradzawo vari munhamo \n" +
                "nomumumvuri worufu.\n" +
                "\n" +
                "3. Tigoneseiwo kundodziisa vakatonhorwa \n" +
                "uye kudzorera upenyu kumweya \n" +
                "yakauraiwa norutadzo.\n" +
                "\n" +
                "4. Tipeiwo chitendero chinomutsa mwoyo \n" +
                "yedu kuita zvikurukuru pamusana paMwari \n" +
                "nokuponeso rwavamwe vanhu tisingakononi.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Tipeiwo chitendero Mambo chakasimba \n" +
                "sedombo, chisingazunguziki-i chinotigonesa \n" +
                "kutsunga nokudekara munhamo nomuzvigumburiso\n" +
                "zvoupenyu, chitendero chinotungamirira \n" +
                "tsoka dzedu munzira yorugare.\n" +
                "\n" +
                "B: Chitendero Mambo chakasimba-a,\n" +
                "chisingazunguziki chitendero\n" +
                "chinotigonesa kutsunga-a nokudekara-a \n" +
                "munhamo dzose chitendero chinotungamira \n" +
                "tsoka dzedu munzira yorugare.\n";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // '378. ' is 5 chars and 'Mambo Wedu Yesu Gamuchiraiwo' 28, so 0–33 bolds the number and
        // title.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After ' – ' at 33–35, the 10-char 'N. Muchenu' fills 36–46, ending at the first newline.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 36, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size span covers 0–46, the full title line, overlapping both the bold and italic
        // spans.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These two spans use absolute offsets fixed by the current text; any change earlier in
        // the lyrics moves them off their intended lines.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 495, 507, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The longest span, 385 chars from 942 to 1327, italicizes a large block near the end of
        // the text.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 942, 1327, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannable);

        // Make TextView scrollable
        textView.setMovementMethod(new ScrollingMovementMethod());

        // calling registerForContextMenu() on TextView
        registerForContextMenu(textView);

        return view;
    }

    // method to create context menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // using the floating_context_menu.xml file for context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only copy_hymn and share_hymn are consumed; other ids return the superclass result,
        // false by default in Fragment.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics); // call the copyHymnToClipBoard method
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics); // call the shareHymn method
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called for each key changed while the listener is registered; the helper gets the stored
        // root view and that key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restoring after registration reapplies settings that may have changed while the listener
        // was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stopping here matches the start in onResume, so a paused fragment no longer gets
        // preference callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
