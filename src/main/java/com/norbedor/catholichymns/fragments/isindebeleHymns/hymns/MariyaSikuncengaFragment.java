/*
 * Shows hymn 503 as read-only, scrollable text with a bold, enlarged title, and lets a long press
 * copy or share the plain lyrics. onCreateView fills the view and hymnLyrics fields, and the
 * context menu handler and preference callbacks read them later, so those callbacks depend on
 * onCreateView having run first. While the fragment is resumed it listens to the default shared
 * preferences and passes each change to ScreenAppearanceHelper. On each resume it also reapplies
 * the stored appearance to the same view.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MariyaSikuncengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the appearance helper can restyle it from the
     * preference callbacks after onCreateView has returned.
     */
    private View view;
    private String hymnLyrics;

    /**
     * The empty public constructor lets the framework recreate the fragment by reflection, for
     * example after a configuration change.
     */
    public MariyaSikuncengaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Kept as a field because the copy and share actions send this unstyled string; the spans
        // below exist only on the builder that is shown on screen.
        hymnLyrics = "503. Mariya Sikuncenga (259)" +
                "\n" +
                "\n1. Mariya, sikuncenga, " +
                "\nMariya, sisize. " +
                "\nSingabayanga sonke, " +
                "\nMariya sisize. " +
                "\nE! siyathemba kuwe, " +
                "\nMariya, O! Mariya, " +
                "\nNgob\u2019nguMama wethu. " +
                "\n" +
                "\n2. Mariya, themba lethu, " +
                "\nMariya sisize," +
                "\nnguw\u2019oyinqaba yethu, " +
                "\nMariya sisize." +
                "\nSibalekela kuwe, " +
                "\nMariya, O! Mariya," +
                "\nSigcine thin\u2019abakho. " +
                "\n" +
                "\n3. Virigo, Msizi wethu, " +
                "\nMariya, sisize. " +
                "\nSibone thin\u2019abakho, " +
                "\nMariya, sisize. " +
                "\nE! Nqaba yabezono, " +
                "\nMariya, O! Mariya, " +
                "\nSisize kokuphela.";

        Spannable spannableContent = new SpannableStringBuilder(hymnLyrics);
        // The title "503. Mariya Sikuncenga (259)" is 28 characters long, so the end index 28
        // stops just before the first newline; changing the title text means recounting both span
        // ends.
        spannableContent.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableContent.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsView.setText(spannableContent);
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        // Lets a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The ids come from floating_context_menu. Returning true marks the item as handled, and
        // any other id falls through to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //reflecting whatever changes made from the appearance preference settings without the app have let to go through the app's lifecycle, it needs to be dynamic
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits callbacks to the resumed state;
        // changes made while paused are picked up by the restore call that follows.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view); //restore previously set settings / appearance
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
