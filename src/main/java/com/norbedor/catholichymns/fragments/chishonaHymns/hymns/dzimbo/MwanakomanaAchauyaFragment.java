/*
 * Displays a single Shona hymn with a bold, enlarged title and italic parts, and offers copy and
 * share through a floating context menu. The lyrics exist twice: a plain String kept in a field
 * for copy and share, and a SpannableStringBuilder that carries the styling for display.
 * Appearance preferences are followed only while the fragment is resumed. onResume restores them
 * and starts listening, and onPause stops listening.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwanakomanaAchauyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root kept so the preference callbacks and onResume can pass it to
     * ScreenAppearanceHelper; null until onCreateView has run.
     */
    private View view;
    /**
     * Plain text with no spans; this is what leaves the app on copy or share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every setSpan below relies on char positions in this literal, so rewording a line means
        // recounting the offsets that follow it.
        hymnLyrics =
                "516. Mwanakomana Achauya – C. Ndudzo\n\n" +
                        "M: S/A: Mwanakomana acha-uya\n\n" +
                        "V: All: Kana mwanakomana wemunhu achiuya, \nari mumakore achiuya, namasimba makuru nembiri, \nmwanakomana achauya\n\n" +
                        "Refrain:\n\n" +
                        "All: Ipapo achatuma vatumwa vake, \nkuti vaunganidze vasarudzwi vose\nkumativi mana ose enyika --- nembiri huru, \nmwanakomana achauya\n\n" +
                        "Madetembo:\n\n" +
                        "1. Kana kutambudzika kwapfuura\n\n" +
                        "2. Zuva richaora, mwedzi hauzombovhenekizve\n\n" +
                        "3. Kudenga kuchadengendeka nyenyedzi dzichawira pasi\n\n" +
                        "Chorus:\n\n" +
                        "B: Mwanakomana wemunhu achiuya --- \nmumakore achiuya --- namasimba makuru, \nnembiri --- huru, achauya\n\n" +
                        "S/A: Achatuma vatumwa vake vaunganidze \nvasarudzwi vose, kumativi mana ose enyika, \nnembiri huru achauya\n";

        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 24 is "516. Mwanakomana Achauya"; after the space, en dash and space, the credit
        // spans 27 to 36, ending at the first newline.
        ssBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size span covers both title spans together, 0 to 36, so the whole heading line
        // grows.
        ssBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 180, 190, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // italicise the Refrain heading
        // The later italic spans also use fixed positions and must be recounted if any earlier
        // text changes.
        ssBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 323, 335, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 465, 683, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the TextView gets the spans; hymnLyrics is left untouched.
        textView.setText(ssBuilder);

        // Gives the TextView its own scrolling for lyrics longer than the visible area.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks long-press on the lyrics to onCreateContextMenu below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        // Adds the copy and share items defined in the floating menu resource.
        inflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Copy and share both read the plain field and return true to consume the click; unknown
        // ids fall through to the superclass.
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
        // Only reachable while resumed, because the listener is added in onResume and removed in
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Starts live updates for appearance settings while this page is in the foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Catches up on any settings changed while paused, when no listener was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Mirrors the registration in onResume so no callbacks arrive while paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
