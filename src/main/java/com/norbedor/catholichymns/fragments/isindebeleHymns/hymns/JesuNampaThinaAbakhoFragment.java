/*
 * Presents a single hymn as styled, scrollable text with a long-press menu to copy or share the
 * lyrics. onCreateView bolds and scales the title and stores the lyrics string and the inflated
 * view for later callbacks. While resumed, the fragment listens to the default shared preferences
 * and forwards each change, with the saved view, to ScreenAppearanceHelper. Each resume also
 * restores the stored appearance.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class JesuNampaThinaAbakhoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled copy of the lyrics used by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Saved root layout; onResume and the preference callback pass it to the helper, so they need
     * onCreateView to have run.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "" +
                "172. Jesu Nampa Thin’abakho (100)\n" +
                "\n" +
                "1. Jesu nampa thin’abakho, \n" +
                "size eMiseni, \n" +
                "laph’uphinda umhlabiso, \n" +
                "wasesiphambanweni. \n" +
                "\n" +
                "2. Siyavuma phambi kwakho, \n" +
                "amacala ethu sesidabukil’impela, \n" +
                "ngoba sikonile. \n" +
                "\n" +
                "3. Sihawukele Jes’omuhle, \n" +
                "akusixolele, ugezis’izono zethu, \n" +
                "eGazini lakho. \n" +
                "\n" +
                "4. Senze Nkosi sibe mhlophe, \n" +
                "emehlweni akho, \n" +
                "usivuse sikukhonze, \n" +
                "ngezikhathi zonke.";

        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // The title "172. Jesu Nampa Thin’abakho (100)" is 33 characters, with the curly
        // apostrophe counting as one, so index 33 is its line break.
        text.setSpan(new StyleSpan(Typeface.BOLD),0,33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same 0 to 33 range is enlarged 1.3 times relative to the view's text size.
        text.setSpan(new RelativeSizeSpan(1.3f),0,33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);
        tv.setMovementMethod(new ScrollingMovementMethod());
        // Hooks long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the chosen item as handled.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered on resume and removed on pause, so changes are followed only while the
        // fragment is in front.
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored settings, since changes made while paused reached no listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

}
