/*
 * Renders hymn 474 with a bold, enlarged heading and an italic chorus and source note, and
 * supports copying or sharing the unstyled lyrics via a long-press menu. onCreateView fills the
 * view and the lyrics field that the menu handler and appearance helper read afterwards. While the
 * fragment is resumed, changes to the default shared preferences are passed straight to the
 * appearance helper. On each resume, the stored appearance is reapplied to cover changes missed
 * while paused.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class UngikhumbuleNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "474. Ungikhumbule Nkosi (228)\n" +
                "\n" +
                "Chorus: Ungikhumbule, \n" +
                "Nkosi yam’.   (3x) \n" +
                "\n" +
                "1. Nkosi ngiyakudinga, \n" +
                "wena Nkulunkulu wami.\n" +
                "Umoya womele wena, \n" +
                "inhliziyo iyalangatha.\n" +
                "\n" +
                "2. Ngakho-ke ngiyakhangela, \n" +
                "endaweni eyingcwele;\n" +
                "ngibona amandla akho, \n" +
                "kanye lobukhosi bakho.\n" +
                "\n" +
                "3. Uthando lwakho lukhulu, \n" +
                "lungcono kulokuphila. \n" +
                "Umlomo uyababaza, \n" +
                "udumo lwakh’olukhulu.\n" +
                "\n" +
                "4. Ngizabonga ngisaphila, \n" +
                "ngiphakamis’izandla zami. \n" +
                "Ngebizo lakho ngikhuleka, \n" +
                "kuwe ongaMandla ami.\n" +
                "\n" +
                "5. Umoya wam’uzasutha, \n" +
                "ngokudl’okuhlabusayo;\n" +
                "lomlomo wam’udumise, \n" +
                "ngendebe ezithabayo.\n" +
                "\n" +
                "6. Ngikhumbule wena Nkosi, \n" +
                "lasekulaleni kwami:\n" +
                "ngicabanga ngawe wedwa, \n" +
                "ebusuku lasemini.\n" +
                "\n" +
                "7. Ngoba wena ulusizo, \n" +
                "uyembesa ngamaphiko,\n" +
                "usindisa engozini, \n" +
                "lasebunzimeni bonke.\n" +
                "\n" +
                "8. Ngiyanamathela kuwe, \n" +
                "wena olithemba lami, \n" +
                "lesandla sokudla sakho, \n" +
                "sona siyangiqinisa. \n" +
                "\n" +
                "(Zulu song)";

        SpannableStringBuilder hymnText = new SpannableStringBuilder(hymnLyrics);
        // "474. Ungikhumbule Nkosi (228)" is 29 characters, so 0 to 29 spans the heading alone,
        // matching the size span below.
        hymnText.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 31. Its two lines are 23 and 20 characters, ending at 74, so
        // stopping at 72 italicizes up to "(3x)" and leaves the trailing space and newline plain.
        hymnText.setSpan(new StyleSpan(Typeface.ITALIC), 31, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "(Zulu song)" is exactly 11 characters, so this italicizes the closing note and nothing
        // before it.
        hymnText.setSpan(new StyleSpan(Typeface.ITALIC), hymnText.length() - 11, hymnText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnText.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The builder already carries its spans, so passing it here shows the styled text rather
        // than the plain field.
        hymnTextView.setText(hymnText);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this registration a long press would not build the copy and share menu for the
        // lyrics.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {

        int itemId = menuItem.getItemId();

        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // requireContext throws if the fragment is detached. The listener is removed in onPause,
        // so this callback runs only while the fragment is resumed and attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume because onPause removes it; registering only once
        // would stop updates after the first pause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Preference changes made while paused were not delivered, so the stored appearance is
        // reapplied here from the saved values.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Without it, the preferences would keep
        // notifying a fragment that is no longer in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
