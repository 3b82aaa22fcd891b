/*
 * Presents one long Shona hymn, with three numbered verse parts, as styled scrollable text with a
 * copy and share long-press menu. onCreateView inflates the common hymn layout, applies bold,
 * italic and size spans at fixed offsets, and registers the TextView for the context menu. The
 * lyrics string and root view stay in fields for the menu handler and the preference callbacks.
 * Between onResume and onPause, the fragment listens on the default SharedPreferences, and
 * onResume also restores the saved page look.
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

public class IniNdiniChiedzaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set once in onCreateView and read by the appearance helper in onResume and in preference
     * callbacks.
     */
    private View view;
    /**
     * Source text for both the spans and the copy and share actions; those actions get no
     * formatting.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All span offsets here index UTF-16 chars of this string. The dash after the title counts
        // as one char, so changing wording ahead of any span misplaces that span's styling.
        hymnLyrics = "154. Ini Ndini Chiedza – C. Chawasarira\n\nM: Ini\n\nV: B: Ndini chiedza – achinditevera \nndini chiedza ndini chiedza choupenyu\n\nS: --- Anenge achinditevera achazova \nnechiedza, ndini chiedza chapasi, \nnechiedza choupenyu\n\nA: --- Anenge achinditevera, ndini \nchiedza ndini chiedza choupenyu\n\nMadetembo: \n\nPart 1: \n\n1. Mwari ngaatipe gomborero \n\n2. Nokutikomborera \n\n3. Ngaapenyese chiso chake \n\n4. Chiso chake pamusoro pedu \n\n5. Pasi pano panoziva \n\n6. Panoziva nzira dzenyu – Ini \n\nPart 2:\n\n7. Marudzi ose avanhu\n\n8. Anoziva ruponeso rwenyu\n\n9. Vanhu ngavakutendei \n\n10. Ngavakutendei Mwariwe\n\n11. Vanhu vose ngavakutende \n\n12. Marudzi avanhu ngaafare \n\n13. Ngaafare nokuimba \n\n14. Nokuti munotonga nyika \n\n15. Munotonga zvakarurama \n\n16. Munotonga vanhu nokururama – Ini \n\nPart 3:\n\n17. Munobata umambo pamusoro \n\n18. Pamarudzi avanhu \n\n19. Vanhu ngavakutendei \n\n20. Vanhu vose ngavakutendei \n\n21. Nyika yakapa muchero \n\n22. Muchero wayo Mwari \n\n23. Mwari ngaatikomborere \n\n24. Pasi pose ngapamutye – Ini\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        /* Set Bold text, style and size */
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Chars 0 to 21 hold "154. Ini Ndini Chiedza", which is bolded above. Chars 22 to 24 are
        // the dash separator, and the 14-char attribution fills 25 to 38, ending at 39.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 25, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One size span over the full heading: a 16sp base becomes 20.8sp.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Unlike the 11-char spans below, this one is 22 chars wide; each is a fixed position in
        // the body text.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 287, 309, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 476, 487, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Last span of the three; its end at 779 must stay within the string, or setSpan throws.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 768, 779, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(str);
        // Needed for a TextView to scroll its own content, which matters most for lyrics this
        // long.
        tv.setMovementMethod(new ScrollingMovementMethod());

        // Enables the floating menu on long press, handled by the two methods below.
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflated into the menu supplied for the lyrics view; item ids match the checks in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Copy and share both send hymnLyrics through Common using the attached context.
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Falls back to the Fragment default, which returns false for items this code does not
        // know.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, @Nullable String key) {

        // Only runs while registered, after onResume, so view is non-null here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /* Register SharedPreference change listener when fragment is active */
    @Override
    public void onResume() {

        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Restores saved settings after registering, so the page reflects values changed while
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /* Unregister SharedPreference change listener when fragment is in background */
    @Override
    public void onPause() {

        super.onPause();

        // Unregisters exactly the instance added in onResume, stopping updates to a view the user
        // no longer sees.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
