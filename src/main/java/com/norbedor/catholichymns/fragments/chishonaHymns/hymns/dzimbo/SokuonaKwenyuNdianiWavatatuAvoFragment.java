/*
 * Shows hymn 897 as styled, scrollable text and offers copy and share from a long-press menu.
 * onCreateView builds the lyrics string and applies bold, italic and size spans at fixed character
 * offsets. It also fills the view and hymnLyrics fields that every later callback reads. While the
 * fragment is resumed it listens to the default shared preferences and passes each change, with
 * the stored root view, to ScreenAppearanceHelper.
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

public class SokuonaKwenyuNdianiWavatatuAvoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics with no spans; copy and share send this, so the styling never leaves the
     * screen.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle it after onCreateView
     * has returned.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //finding id
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //change content of layout
        hymnLyrics = "897. Sokuona Kwenyu Ndiani Wavatatu Avo – I. Tairoodza\n\nM: Sokuona kwenyu ndiani wavatatu avo akanaka\n\nV: All: Musamaria – Musamaria wakanaka \n" +
                "sokuona kwedu Musamaria wakanaka \n\nMadetembo:\n\n1. Mumwe murume aibva Jerusarema \n" +
                "ndokuona matsotsi ndokutakwatakwa \n" +
                "vakasiya vamuradzika\n\n2. Mumwe muRevi akapfuura napo \n" +
                "akamuona akamusiya akadaro\n\n3. Mupriste mukuru akapfuura napo \n" +
                "akamuona ndokumunyenyeredza \n" +
                "achimusiya akadaro\n\n4. Musamaria akapfuura napo akamuona \n" +
                "ndokumunzwira tsitsi akaenda naye\n" +
                "kundomurapisa\n";

        // The span offsets below are hand-counted positions in hymnLyrics. 0–39 ends just after
        // "Avo", and 42–54 starts after " – ", so the dash stays plain. Editing any text before an
        // offset shifts what it covers, and an end past the string length makes setSpan throw.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // bold number and title, italicise composer
        builder.setSpan(new StyleSpan(Typeface.BOLD),0,39,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC),42,54,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //enlarge the title line
        float resizedTo1Point3=(float) 1.3;
        // The size is relative to the TextView's own text size. Because 54 is the end of the first
        // line, the whole header line, title and composer, is drawn 1.3 times larger.
        builder.setSpan(new RelativeSizeSpan(resizedTo1Point3),0,54,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //italicise verses heading
        builder.setSpan(new StyleSpan(Typeface.ITALIC),177,189,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now triggers onCreateContextMenu; without this call the copy
        // and share items never appear.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId()==R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if (item.getItemId()==R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so callbacks stop while the fragment is paused
        // and requireContext in the listener is never reached then.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
