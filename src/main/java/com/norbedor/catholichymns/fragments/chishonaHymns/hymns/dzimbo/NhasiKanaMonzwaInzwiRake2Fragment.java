/*
 * Renders a single hymn in a scrollable TextView with its title, credit and section labels styled
 * by spans at fixed character offsets. The unformatted lyrics are kept in a field so a long-press
 * menu can copy or share them through Common. Between onResume and onPause the fragment is a
 * listener on the default shared preferences and forwards each changed key, with the root view, to
 * ScreenAppearanceHelper; onResume first restores the stored appearance. onCreateView must run
 * before any of the other methods, since they rely on the two fields it fills.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

import android.content.SharedPreferences;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Hymn 819
 */
public class NhasiKanaMonzwaInzwiRake2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Unstyled text shared by the display and the copy and share actions; spans are applied to a
     * separate builder, never to this string.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for ScreenAppearanceHelper; null before onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment manager attaches the returned view, so attachToRoot is false; the container
        // only supplies layout parameters.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "819. Nhasi Kana Monzwa Inzwi Rake \u2013 M. Tandaswa\n\nM: Nhasi kana monzwa inzwi rake, \nkana monzwa Kana monzwa\n\n"
                + "V: All: Kana monzwa inzwi rake \nmusazoomesa mwoyo yenyu \n\n"
                + "Madetembo:\n\n"
                + "1. Ndakati ndamanikidzwa --- \nWakandidzivurira\n\n"
                + "2. Mwari ndiitireiwo tsitsi --- \nNokunzwa munamato wangu\n\n"
                + "3. Nhai vanhu moyo yenyu --- \nIchaomarara kusvikira rini\n\n"
                + "4. Muchada zvisina maturo nokukwasha \nzvenhema --- Kudzamara rini \n\n"
                + "5. Asi zivai Mwari --- Anoitira \nzvinoshamisa munhu wake munaki \n\n"
                + "Chorus:\n\n"
                + "All: Kana ndichidana kwamuri \nMwari ---- Ndipindureiwo\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // The title "819. Nhasi Kana Monzwa Inzwi Rake" is 33 characters, so bold covers 0..33;
        // after the 3-character " – " separator, italic 36..47 covers the 11-character credit.
        // These offsets break silently if the title line changes length.
        str.setSpan(new StyleSpan(BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(ITALIC), 36, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3 times the text size over 0..47 enlarges the whole first line, title and credit
        // alike.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 164..176 begins on the two newlines before "Madetembo:" and ends right after its 10
        // characters, so only the label looks italic; 475..539 italicizes the closing Chorus
        // section.
        str.setSpan(new StyleSpan(ITALIC), 164, 176, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(ITALIC), 475, 539, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);

        // Gives the TextView its own scrolling for lyrics longer than the view's height.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The shared menu resource is inflated each time the menu opens; it must include copy_hymn
        // and share_hymn for the handler below to act.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions send hymnLyrics, never the spanned builder, and return true to consume the
        // item; other ids fall through to the superclass, which returns false.
        if ( item.getItemId() == R.id.copy_hymn ) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if ( item.getItemId() == R.id.share_hymn ){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Listener is active only while resumed, so requireContext() has an attached fragment and
        // view is set; the changed key is passed through to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The same object, this, must be passed to unregister in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restoring on every resume picks up preference changes missed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume so no callbacks arrive for a page not in front.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
