/*
 * Displays hymn 89 in the shared hymn layout with bold, italic and enlarged parts, and offers copy
 * and share through a long-press context menu. The styled text exists only inside the TextView;
 * the unstyled hymnLyrics field is what reaches Common's copy and share helpers. The root view
 * saved in onCreateView is handed to ScreenAppearanceHelper both on each resume and on every
 * preference change received while resumed, so the view has to be created first.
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
 * hymnLyrics and view are assigned in onCreateView and later read by the menu and appearance
 * callbacks.
 */
public class GaririraMwariMweyaWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    private String hymnLyrics;
    private  View view;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Defines the xml file and views for the fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The hymn text that will be displayed on the screen
        hymnLyrics = "89. Garirira Mwari Mweya Wangu – I. Maputsa Nezungai\n" +
                "\n" +
                "M: Garirira Mwari Mweya wangu\n" +
                "\n" +
                "V: S: Ndiko kunobva kuponeswa kwangu, \n" +
                "ndiye oga dombo rangu nomuponesi wangu, \n" +
                "ndiye shongwe yangu yakakwirira \n" +
                "handimbovhunduki.\n" +
                "\n" +
                "B: Kwaari ndiko kunobva kuponeswa \n" +
                "kwangu, Mwari --- dombo rangu \n" +
                "nomuponesi wangu, ndiye shongwe \n" +
                "yangu --- yakakwirira \n" +
                "handimbovhunduki.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo ndimi Mwari wangu \n" +
                "ndinokutsvagai siku nesikati. \n" +
                "\n" +
                "2. Mweya wangu unenyota kwamuri \n" +
                "nyama yangu inokusuwai. \n" +
                "\n" +
                "3. Ndakatarira kwamuri Mambo \n" +
                "senyika isine mvura. \n" +
                "\n" +
                "4. Kuti ndione simba renyu \n" +
                "Mambo netsitsi dzenyu. \n" +
                "\n" +
                "5. Muromo wangu uchakurumbidzai, \n" +
                "ndichakutendai ndichiri mupenyu.\n";

        // Emboldens the hymn title, italicizes the composer and other parts, and enlarges the heading
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets count from the start of hymnLyrics: the title "89. Garirira Mwari Mweya Wangu"
        // ends at index 29, so bold 0–30 excludes the following space and dash.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 33–52 is exactly "I. Maputsa Nezungai", and the size span over 0–52 stops before the
        // heading's newline at 52.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 52, Spannable.SPAN_POINT_MARK);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // By count the Madetembo: label sits at 358–367 with newlines at 368 and 369, so this
        // range italicizes the label and the two newlines after it; editing text above moves it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 358, 370, Spannable.SPAN_POINT_MARK);
        // Only the displayed copy carries spans; the hymnLyrics field stays plain.
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the context menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated items are the ones whose ids onContextItemSelected checks for copy and
        // share.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Responsible for making the copy text and share menu items functional
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // A matched id returns true to consume the selection; unknown ids fall through to the
        // Fragment default, which returns false.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Called only between register in onResume and unregister in onPause; the helper applies
        // the changed key to the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(GaririraMwariMweyaWanguFragment.super.requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // super.requireContext() is the same Fragment method as requireContext(), so register and
        // unregister act on the same default preferences.
        PreferenceManager.getDefaultSharedPreferences(super.requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(GaririraMwariMweyaWanguFragment.super.requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks once paused; the next onResume re-registers and restores any
        // changes missed meanwhile.
        PreferenceManager.getDefaultSharedPreferences(super.requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
