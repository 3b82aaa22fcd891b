/*
 * Shows hymn 732 as styled, scrollable text and offers copy and share actions from a long-press
 * menu. onCreateView inflates the shared hymn layout, builds the lyrics, styles them with spans at
 * fixed character offsets, and keeps the plain string and the root view in fields. The
 * context-menu handler later reads the string, and the preference callbacks pass the root view to
 * ScreenAppearanceHelper. Preference changes are heard only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class NdinodisaKwazvoKuvaMumbaMenyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics without spans. Set in onCreateView and read by the copy and share actions,
     * which can only run once the view exists.
     */
    private String hymnLyrics;

    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page. It is null
     * until onCreateView runs.
     */
    private View view;

    /**
     * The framework re-creates fragments through this public no-argument constructor, so it has to
     * stay.
     */
    public NdinodisaKwazvoKuvaMumbaMenyuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "732. Ndinodisa kwazvo Kuva Mumba Menyu – P. Masamba\n" +
                "\n" +
                "M: S/A: Ndinodisa kwazvo kuva mumba \n" +
                "menyu Mwari Kuva mumba menyu Mwari\n" +
                "\n" +
                "V: S/A: Ndinodisa kwazvo kuva mumba \n" +
                "menyu Mwari wangu, mwoyo wangu nomuviri \n" +
                "wa-ngu, unoimba norufaro, kuna Mwari wa-ngu\n" +
                "\n" +
                "B: Ndinodisa kwazvo kuva mumba menyu, \n" +
                "Mwari --- mwoyo wangu nomu viri wa-ngu, \n" +
                "unoimba norufaro, kuna Mwari wa-ngu.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kunyange nzvidya dzine pokugara, \n" +
                "nyenganyenga dzine matendere. \n" +
                "\n" +
                "2. Akakomborerwa anowana simba rake \n" +
                "kwamuri, ane mugwagwa yakafara mumwoyo make.\n" +
                "\n" +
                "3. Vanopamhidzirwa simba pasimba \n" +
                "ravo vachazoona Mwari mukuru \n" +
                "\n" +
                "4. Tenzi Mwari inzwai munamato wangu, \n" +
                "doteererai henyu imi Mwari. \n" +
                "\n" +
                "5. Ndingada hangu kumira pamusuo weimba \n" +
                "yenyu, pano kugara mudzimba dzavakaipa.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Nokuti Tenzi ---Tenzi Mwari \n" +
                "izuva nenhoo yangu --- nyasha \n" +
                "norukudzo - ho haaregi --- chakanaka, \n" +
                "kuna vaya --- zvakarurama\n" +
                "\n" +
                "B: --- Nokuti Tenzi Mwari izuva \n" +
                "nenhoo yangu, anopa nyasha norukudzo-ho \n" +
                "haaregi kuita chakana-ka, \n" +
                "kuna vaya vanoita zvaka-rurama\n";

        // Span ends are hand-counted indexes into hymnLyrics, so editing earlier text shifts what
        // each span styles. On the first line, "732. Ndinodisa kwazvo Kuva Mumba Menyu" fills 0 to
        // 38 and is bold. The " – " separator takes 38 to 40, so "P. Masamba" runs 41 to 51 in
        // italic. The 1.3x size span covers 0 to 51, the whole line without its newline.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //highlight title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 38, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight music score by
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 41, 51, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight the title and score
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 51, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight the verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 366, 378, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 746, 1018, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);

        //make text view scrollable
        textView.setMovementMethod(new ScrollingMovementMethod());

        //set up floating context menu
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true once copy or share handles the item. Other ids fall through to the superclass,
     * so this fragment does not claim menu entries it did not add.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //handle all the different menu options that appear on the context menu
        if(item.getItemId() == R.id.copy_hymn) {
            // Passes the unstyled string, so the copied text carries no bold or italic spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Called only while registered, between onResume and onPause, so requireContext finds the
     * fragment attached. The key tells the helper which setting changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //changes screen appearance according to preference changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so callbacks arrive only while the fragment is
        // resumed. The restore call below runs on every resume, including the first after
        // onCreateView, so the view field is already set.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        //restore saved state

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the same listener instance that onResume added.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
