/*
 * Presents one Isindebele hymn in a fragment as styled, scrollable lyrics, like the sibling hymn
 * pages. onCreateView builds the text, bolds and enlarges the title, italicises the chorus and the
 * closing reference and credit, and enables a copy/share long-press menu. That menu works on the
 * unstyled string field, not on the displayed spans. Preference-driven appearance is restored in
 * onResume and updated per key until onPause removes the listener.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class EsokuneneSeNkosiSiyanqobaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout; ScreenAppearanceHelper restyles it in onResume and on each
     * preference change.
     */
    private View view;

    /**
     * Plain lyrics handed to Common when the copy or share item is chosen.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView esokuneneSeNkosiSiyanqobaLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "228. Esokunene SeNkosi Siyanqoba (594)"
                + "\n\nChorus: Esokunene, \n" +
                "seNkosi-siyanqoba \n" +
                "Esokunene seNkosi, \n" +
                "siphakanyisiwe.  (2x) " +
                "\n\n1. INkosi ingakimi, ukungisiza \n" +
                "Ngizakubona, engiku\ufb01sayo \n" +
                "Ngalabo, abangizondayo. " +
                "\n\n2. Kuhle ukuphephela eNkosini, \n" +
                "kulokuthemba umuntu. \n" +
                "Kuhle ukuphephela eNkosini \n" +
                "kulokuthemba izikhulu. " +
                "\n\n3. Zonke izizwe zangihanqa, \n" +
                "ebizweni leNkosi ngazichitha \n" +
                "Zangihanqa inxa zonke, \n" +
                "ebizweni leNkosi ngazichitha. " +
                "\n\n4. Zangihanqa njengenyosi, \n" +
                "ebizweni leNkosi ngazichitha \n" +
                "Zavutha njengomlilo wameva, \n" +
                "ebizweni leNkosi ngazichitha. " +
                "\n\n5. Zangihlasela ngamandla, \n" +
                "ebizweni leNkosi ngazichitha. \n" +
                "Zangihlasela ngaze ngaphos’ukuwa, \n" +
                "ebizweni leNkosi ngazichitha. " +
                "\n\n(c/f Hubo 118, 15-16) \n" +
                "T. Kasoma";

        Spannable esokuneneSeNkosiSiyanqobaSpannableText = new SpannableStringBuilder(hymnLyrics);

        // '228. Esokunene SeNkosi Siyanqoba (594)' is 4 + 1 + 9 + 1 + 7 + 1 + 9 + 1 + 5 = 38
        // characters, so 0..38 is the title.
        esokuneneSeNkosiSiyanqobaSpannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 38,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The chorus lines of 20, 19, 20 and 22 characters start after the line breaks at 38 and
        // 39 and fill 40..120, so the end of 120 excludes the trailing space.
        esokuneneSeNkosiSiyanqobaSpannableText.setSpan(new StyleSpan(Typeface.ITALIC), 40, 120,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The last 33 characters are the line break before the reference, the 22-character
        // reference '(c/f Hubo 118, 15-16) ', its line break and 'T. Kasoma' (9), so both closing
        // lines are italic.
        esokuneneSeNkosiSiyanqobaSpannableText.setSpan(new StyleSpan(Typeface.ITALIC), esokuneneSeNkosiSiyanqobaSpannableText.length() - 33,
                esokuneneSeNkosiSiyanqobaSpannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Matches the bold range, drawing the title 30% larger.
        esokuneneSeNkosiSiyanqobaSpannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 38,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        esokuneneSeNkosiSiyanqobaLyrics.setText(esokuneneSeNkosiSiyanqobaSpannableText);

        esokuneneSeNkosiSiyanqobaLyrics.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics shows the floating menu inflated below.
        registerForContextMenu(esokuneneSeNkosiSiyanqobaLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once the lyrics are copied or shared; other ids are left to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key so only the affected appearance setting is applied.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and removed on pause, so the listener exists only while the page is
        // visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
