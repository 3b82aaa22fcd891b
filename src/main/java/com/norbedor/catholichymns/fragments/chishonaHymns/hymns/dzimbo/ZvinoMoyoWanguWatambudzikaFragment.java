/*
 * Presents one hymn on the shared hymn layout, with a bold title, an italic composer and two
 * italic passages set by fixed offsets. A long press opens a menu whose copy and share items pass
 * the unstyled lyrics to Common. Between onResume and onPause the fragment is a shared-preference
 * listener that forwards every changed key and the inflated view to ScreenAppearanceHelper.
 * onResume also calls the helper's restore step each time it runs.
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

public class ZvinoMoyoWanguWatambudzikaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;

    private String hymnLyrics;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "1217. Zvino Moyo Wangu Watambudziko – F. Shamwari\n\n" +

                        "M: Zvino moyo wangu watambudzika\n\n" +

                        "V: S: Chiiko chandingataure \nBaba nguva iyi ngairege \nkusvika kwandiri \n\n" +

                        "B: Chandingataure ndingati \nhere --- yamatambudziko \n" +
                        "ngairege kusvika kwandiri\n\n" +

                        "Madetembo:\n\n" +

                        "1. Baba dai zvichibvira \n" +
                        "dambudziko iri ripfuure \n\n" +

                        "2. Ngazviitwe sokuda kwenyu \n" +
                        "kwete sokuda kwangu \n\n" +

                        "3. Mweya unoda asi \n" +
                        "nyama haina simba\n\n" +

                        "Chorus:\n\n" +

                        "S: Ndiburitsei ndisina chandiwana, \n" +
                        "Baba kudzai zita renyu \n\n" +

                        "B: --- Munguva ino chandiwana, \n" +
                        "kudzai zita renyu\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Trace of the header: "1217. " is 6 chars and "Watambudziko" ends at 35, giving a bold
        // 0–35. After the space, dash and space, "F. Shamwari" spans 38–49 in italic. The size
        // span 0–49 enlarges both parts by 1.3 times.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 38, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The two italic spans below are absolute indexes into hymnLyrics. Any edit to the earlier
        // lyrics moves them off the text they style, and an end beyond the string length makes
        // setSpan throw.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 236, 248, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new StyleSpan(Typeface.ITALIC), 391, 511, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);

        // Gives the TextView its own scrolling, so long lyrics can be read within the view's
        // bounds.
        textView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(
            ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater()
                .inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Items other than copy and share fall through to the superclass, which returns false for
        // them.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, after registering the listener, because no change events arrive
        // between onPause and onResume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
