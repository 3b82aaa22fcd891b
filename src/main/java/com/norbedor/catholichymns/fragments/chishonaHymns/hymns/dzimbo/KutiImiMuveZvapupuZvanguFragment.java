/*
 * Shows a single hymn. onCreateView inflates the common hymn layout, styles a hard-coded lyrics
 * string with spans at fixed offsets, puts it in the lyrics TextView with touch scrolling, and
 * registers a long-press menu. Copy and share hand the plain string to Common. The saved root view
 * lets the preference listener, active only from onResume to onPause, have ScreenAppearanceHelper
 * restyle the page.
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

public class KutiImiMuveZvapupuZvanguFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root shared with onResume and the preference callback, both of which rely on
     * onCreateView having set it.
     */
    private View view;
    /**
     * Unstyled lyrics reused by the copy and share actions, which therefore never carry span
     * formatting.
     */
    private String hymnLyrics;

    /**
     * Fragments are rebuilt by the framework through a public no-argument constructor, so nothing
     * is passed in here.
     */
    public KutiImiMuveZvapupuZvanguFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Worked example: "236. Kuti Imi Muve Zvapupu Zvangu" has 33 characters, matching the bold
        // range 0–33. " – " covers 33–36, so "J. V. Chinondo" (14 characters) runs 36–50, the
        // composer italic range. Editing any text before an offset shifts every span after it.
        hymnLyrics = "236. Kuti Imi Muve Zvapupu Zvangu" + " – J. V. Chinondo" + "\n\n" +
                "M:S/A: Kuti imi muve zvapupu zvangu" + "\n\n" +
                "S/A: Imi muchagamuchira simba simba raMweya" + " \n" +
                "anoera, simba raMweya Mutsvenee imi" + " \n" +
                "muchagamuchira simba kuti muve zvapupu zvangu" + "\n\n" +
                "B/T: Imi muchagamuchira samba, simba" + " \n" +
                "raMweya Mutsvene kana achinge ouya" + " \n" +
                "kwamuri muchagamuchira simba kuti muve" + " \n" +
                "zvapupu zvangu" + "\n\n" +
                "S/A: Imi muri zvapupu zvangu" + " \n" +
                "muchazondondipupurira kundosvika" + " \n" +
                "kumiganhu yapasi pose" + " muYerusarema" + " \n" +
                "nomuYudea nomuSamaria imi muri zvapupu zvangu" + "\n\n" +
                "B/T: Muri zvapupu zvangu muchazondipupupurira" + " \n" +
                "kumiganhu yapasi muYerusarema muSamaria" + " \n" +
                "imi muri zvapupu zvangu" + "\n\n" +
                "Madetembo:" + "\n\n" +
                "1. Imi hamunei nazvo zvokuti muzive musi nenguva" + " \n" +
                "\n" +
                "2. Zvakatemwa naBaba vangu zvina maererano" + " \n" +
                "nesimba rake" + " \n" +
                "\n" +
                "3. Ndakutaurirai nesimba raMweya Mutsvene" + " \n" +
                "\n" +
                "4. Mirirai nyakupikirwa naBaba anova iye" + " \n" +
                "wandakutaurirai" + " \n" +
                "\n" +
                "5. Imi muchabhapatidzwa naMweya anoera" + "\n";

        //Text lines starting with the specified style
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and title
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //Composer
        str.setSpan(new StyleSpan(Typeface.ITALIC),
                36, 50, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Scales the heading 0–50 by 1.3. The range ends at the first newline, so the blank line
        // that follows keeps its normal size.
        str.setSpan(new RelativeSizeSpan((float) 1.3), 0, 50, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //Special lines
        str.setSpan(new StyleSpan(Typeface.ITALIC),
                607, 620, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Only one body range, 607–620, is italic. Changing the length of the lyrics above it
        // moves that 13-character span onto different text, and an end past the string length
        // makes setSpan throw.
        hymnTextView.setText(str);
        // Makes the lyrics scrollable inside the TextView itself.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view to onCreateContextMenu, so a long press shows the copy and share
        // menu.
        registerForContextMenu(hymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource supplies the copy_hymn and share_hymn ids that onContextItemSelected
        // compares against.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handled items return true. Unknown ids go to the superclass, which by default returns
        // false and lets others handle them.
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
        // Passes the changed key and the stored root view on to the helper. It runs only during
        // the resumed period, while the listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and unregistered on pause, so the two calls always come in pairs
        // and no change is handled twice.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Writes made while paused were not delivered, so each resume hands the view back to the
        // helper after registering.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // After this call, preference writes no longer reach the fragment, which keeps
        // requireContext from running once the fragment is detached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
