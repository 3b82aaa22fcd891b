/*
 * Shows one Shona hymn as styled, scrollable text, and a long-press menu lets the user copy or
 * share it. onCreateView builds the lyrics string and lays bold, italic and size spans over it at
 * fixed character offsets. It keeps the root view and the plain string in fields. The plain string
 * feeds the copy and share actions, and the root view is what ScreenAppearanceHelper restyles.
 * Listening for appearance settings is on only between onResume, which registers the listener and
 * reapplies saved settings, and onPause, which removes the listener.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariNgaarumbidzweKudengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. It is set in onCreateView and passed to ScreenAppearanceHelper
     * in onResume and on each preference change, so those calls depend on onCreateView having run
     * first.
     */
    private View view;
    /**
     * Unstyled lyrics. Copy and share send this String, not the spanned builder, so the bold and
     * italic styling does not travel with the text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "607. Mwari Ngaarumbidzwe Kudenga – M.J.P.N. Mushuku\n\nM: S/A: Mwari ngaarumbidzwe kudenga pasi \npano vagarike vaakanzwira tsitsi \nZviridzwa nemhururu\n\n" +
                "All: Mwari ngaarumbidzwe kudenga pasi pano \nvagarike vaakanzwira tsitsi (x2) \nTinokukudzai Mwari, tinokuimbirai \ntinokupfugamirai Mwaari tinokurumbidzai \nMwari ngaarumbidzwe kudenga\n\n" +
                "Chorus 1:\n\nAll: Mwari ngaarumbidzwe kudenga\n\nMadetembo:\n\n" +
                "S: Tinokutendai pamusana pamabasa enyumakuru anoshamisa\n\nT: .........tendai pamusana pamabasa enyumakuru anoshamisa\n\n" +
                "S: Tinokuomberai Mwari Mambo imiMambo wedenga Mwari Baba wamasimbaose\n\nT: .........omberai Mwari Mambo imiMambo wedenga Mwari Baba wamasimbaose\n\n" +
                "S: Tinokuomberai Mambo Yeso Kristo mwanakomana mumwechete\n\nT: .........omberaiMambo Yeso Kristo mwanakomana mumwechete\n\n" +
                "S: Mwari Mambo hwayana yaMwari mwanakomana waBaba\n\nT: ...................hwayana yaMwari mwanakomana waBaba\n\n" +
                "Chorus 2:\n\nAll: Nokuti ndimi moga musande-sande ndimi \nmoga musande Mambo ndimimoga Mambo ndimi \nmoga mukuru-kuru ndimi Mwari\n\n" +
                "Madetembo 2:\n\n1. S: Imi munobvisa matadzo apasi tinzwireiwo tsitsi\n\t\tT: ... munobvisa matadzo apasi tinzwireiwo tsitsi\n\n" +
                "2. S: Imi munobvisa matadzo apasi donzwaiwo zvichemo zvedu\n\t\tT: ... munobvisa matadzo apasi donzwaiwo zvichemo zvedu\n\n" +
                "3. S: Imi mugere kurudyi rwaBaba tinzwireiwo tsitsi\n\t\tT: ... mugere kurudyi rwaBaba tinzwireiwo tsitsi\n\n" +
                "4. S: Ndimi mune mbirii pamwe naMwari Baba Amen\n\t\tT: ... mune mbirii pamwe naMwari Baba Amen\n\n" +
                "All: Mwari ngaarumbidzwe kudenga pasi \npano vagarike vaakanzwira tsitsi\n";
        // The span offsets below are character indices into hymnLyrics. Editing text before an
        // offset shifts what that span covers, and an end index past the string's length makes
        // setSpan throw.
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold title: "607. " is 5 characters and "Mwari Ngaarumbidzwe Kudenga" is 27, so 0 to 32
        // ends just before the " – " separator.
        contentBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The separator takes 32 to 34, so the credit "M.J.P.N. Mushuku" runs 16 characters from
        // 35 to 51. The next span enlarges both the title and this credit by 1.3 times.
        contentBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two more italic regions in the body. They are tied to the current text only by these
        // hard-coded indices.
        contentBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 331, 390, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 879, 1020, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnsTv.setText(contentBuilder);
        // Lets the TextView scroll its own content when the lyrics are taller than it is.
        hymnsTv.setMovementMethod(new ScrollingMovementMethod());
        // A long-press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnsTv);

        return view;
    }

    //Create context menu for hymn page
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //Manage hymn by copying or sharing
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled. Any other item falls through to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    //Apply changed display settings
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, that is between onResume and onPause. key names the setting
        // that changed, so the helper can update just that aspect of view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Listen for setting changes and restore saved display settings
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering here and unregistering in onPause keeps callbacks off while the fragment is
        // not in the foreground. The restore call below then applies any settings changed in the
        // meantime.
        prefs.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the registration in onResume, so preference changes stop reaching this fragment
        // once it is paused.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
