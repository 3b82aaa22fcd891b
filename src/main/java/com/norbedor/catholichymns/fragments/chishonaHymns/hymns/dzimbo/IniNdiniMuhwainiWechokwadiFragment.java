/*
 * Renders a single Shona hymn as formatted, scrollable text, with a context menu to copy or share
 * the lyrics. The lyrics live in one string, and onCreateView decorates it with spans at
 * hard-coded character positions before handing it to the shared lyrics TextView. Fields hold that
 * string and the root view for later use by the menu handler and the preference callbacks. The
 * fragment receives default SharedPreferences changes only while resumed. onResume also reapplies
 * the stored appearance through ScreenAppearanceHelper.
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

public class IniNdiniMuhwainiWechokwadiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Needed after creation because appearance changes are applied to this hierarchy rather than
     * to a freshly found TextView.
     */
    private View view;
    /**
     * Plain copy of the lyrics; clipboard and share receive it without the spans.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets in the setSpan calls depend on this exact text; any edit before a span changes
        // which characters it styles.
        hymnLyrics = "156. Ini Ndini Muhwaini Wechokwadi – J. V. Chinondo\n\nM: S/A: Ini ndini muhwaini wechokwadi \nNdini muhwaini wechokwadi\n\nV: S/A: Ini ndini muhwaini wechokwadi \n--- ndimi matavi Baba vangu vanopazurira \ndavi rimwe nerimwe kuti \nrigobereka michero yakawanda \n\nB: --- Muhwaini wechokwadi imi \n--- matavi murimi --- vanopazurira \ndavi rimwe nerimwe kuti rigobereka \nmichero yakawanda\n\nMadetembo:\n\n1. Imi makatonatswa neshoko \nrandakareva kwamuri\n\n2. Garai mandiri ini ndigogarawo mamuri\n\n3. Kana davi risingagari pamuhwaini \nharigoni kubereka michero\n\n4. Naizvozvo imi hamungabereki \nmichero kana musingagari mandiri\n\n5. Nokuti kana musingagari neni \nhapana chinhu chamungagone kuita\n\n6. Munhu asingagari mandiri anorasirwa \nkunze sedavi ndokuoma\n\n7. Zvino matavi akadaro anounganidzwa \nokandwa mumoto ndokutsva\n\n8. Kana muchigara mandiri namashoko \nangu achagarawo mamuri\n\n9. Kumbirai henyu zvamunoda muchazviitirwa \n\nChorus:\n\nAll: Baba vangu vanopazurira davi \nrimwe nerimwe rinobereka michero \nkuti rigonyanyo kubereka michero yakawanda\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        /* Set Bold text, style and size */
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bold span ends at 34, which is the length of the title "156. Ini Ndini Muhwaini
        // Wechokwadi". Three chars of dash separator follow, and the 14-char attribution runs from
        // 37 to 51.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 37, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales all 51 heading chars by 1.3; for example, 14sp text becomes 18.2sp.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Fixed body positions; if the text shrinks so that an end exceeds its length, setSpan
        // throws IndexOutOfBoundsException.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 378, 391, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 121 chars long, from 912 to 1033, the widest italic run in the body.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 912, 1033, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(str);
        // Gives the TextView its own scrolling, which long lyrics need to be read in full.
        tv.setMovementMethod(new ScrollingMovementMethod());

        // After this, a long press on the lyrics builds the menu in onCreateContextMenu.
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // Supplies the copy_hymn and share_hymn items tested in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Returning true in either branch tells the framework that this fragment consumed the
        // selection.
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Base Fragment returns false, so other ids are not claimed here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, @Nullable String key) {

        // Forwards the changed key, possibly null, to the helper together with the retained root
        // view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /* Register SharedPreference change listener when fragment is active */
    @Override
    public void onResume() {

        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Run on every resume, because no callbacks arrive while the fragment is paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /* Unregister SharedPreference change listener when fragment is in background */
    @Override
    public void onPause() {

        super.onPause();

        // Pairs with the registration in onResume on the same default preferences.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
