/*
 * Shows Shona hymn 611, whose lyrics place a chorus between two groups of verses, as styled
 * scrolling text with copy and share on a long press. onCreateView builds the text, styles the
 * title, composer, one verse heading and the chorus block by fixed character ranges, and stores
 * the root view and plain lyrics in fields. The menu callbacks read the lyrics field. The
 * preference listener, active only between onResume and onPause, passes the root view to the
 * appearance helper, and onResume also reapplies the appearance directly.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariNgaarumbidzweKudenga5Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the layout from onCreateView. Both appearance-helper calls restyle through it, so it
     * must be set before onResume runs, which the fragment lifecycle ensures.
     */
    private View view;

    /**
     * Lyrics without spans, returned as-is by the copy and share actions.
     */
    private String hymnLyrics;

    /**
     * The no-argument constructor lets the framework re-create the fragment, so setup is deferred
     * to onCreateView.
     */
    public MwariNgaarumbidzweKudenga5Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Styling below uses absolute character positions in this string. Edits before a styled
        // passage shift it and require recounting, and an end beyond the string length makes
        // setSpan throw.
        hymnLyrics = "611. Mwari Ngaarumbidzwe Kudenga – Fr. T. Mazando\n\n" +
                "M: Mwari ngaarumbidzwe ngarumbidzwe\n\n" +
                "V: S/A: Mwari ngaarumbidzwe Mwari ngarumbidzwe \nkudenga pasi pano vagarike vaakanzwira tsitsi\n\n" +
                "T: Mwari ngaarumbidzwe kudenga pasi pano \nvagarike Mwari ngaarumbidzwe kudenga\n\n" +
                "B: Ngaarumbidzwe ngaarumbidzwe Mwari \nMwari ngaarumbidzwe vaakanzwira tsitsi\n\n" +
                "Madetembo:\n\n" +
                "1. Tinokutendai pamusana pamabasa enyu \nmakuru anoshamisa, Mwari ngaarumbidzwe\n\n" +
                "2. Tinokuomberai Mwari Mambo imi Mambo wedenga \nMwari Baba wamasimba ose, Mwari ngaarumbidzwe\n\n" +
                "3. Tinokuomberai Mambo Yeso Kristo mwanakomana \nmumwechete, Mwari ngaarumbidzwe\n\n" +
                "Chorus:\n\n" +
                "S/A: Tinokukudzai Mambo tinokupfugamirai \nMambo tinokurumbidzaii \n\n" +
                "T: Pfugamirai Mambo (x2) tinokurumbidzai Mambo\n\n" +
                "B: Kukudzai imbirai tinokurumbidzai Mambo\n\n" +
                "Madetembo:\n\n" +
                "4. Mwari Mambo hwayana yaMwari \nmwanakomana waBaba tino... \n\n" +
                "5. Imi munobvisa matadzo apasi \ntinzwireiwo tsitsi tino....\n\n" +
                "6. Imi munobvisa matadzo apasi \ndonzwaiwo zvichemo zvedu tino... \n\n" +
                "7. Imi mugere kurudyi rwaBaba \ntinzwireiwo tsitsi tino...\n\n" +
                "8. Nokuti ndimi moga musandesande ndimi \nmoga Mambo, Mwari ngaarumbidzwe\n\n" +
                "9. Ndimi moga mukurukuru Yesu Kristo \nimi naMweya Mutsvene, Mwari ngaarumbidzwe\n\n" +
                "10. Ndimi mune mbirii pamwe naMwari \nBaba Amen, Mwari ngaarumbidzwe\n";

        // Wraps the lyrics so that style spans can be attached without altering hymnLyrics itself.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "611. Mwari Ngaarumbidzwe Kudenga" is 32 characters, so 0 to 32 bolds the number and
        // title only.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The composer text "Fr. T. Mazando" is 14 characters from position 35, giving the end of
        // 49, three more than the 11-character names in the neighbouring hymns.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size span runs from 0 to the same end of 49, so the whole heading grows
        // together.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // verses heading "Madetembo:"
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 340, 352,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // hymn chorus with its S/A, T and B parts
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 608, 787,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The view displays the styled builder.
        textView.setText(spannableStringBuilder);

        // Lets the text view scroll itself, which this longer two-part verse layout needs.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu from onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Ids other than copy and share fall through to the superclass, which returns false and
        // leaves them for other handlers.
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
        // Reached only while the listener is registered, from onResume to onPause, when the
        // fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so no callbacks arrive while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Restyles on each resume, because preference changes made while paused were not
        // delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
