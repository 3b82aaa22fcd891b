/*
 * Renders hymn 327 in the shared hymn layout, with a bold, enlarged heading and an italic author
 * line, and offers copy and share through a long-press menu. onCreateView fills the two fields
 * that every later callback reads: the plain lyrics for the menu actions and the inflated view for
 * the appearance helper. Preference listening is switched on in onResume and off in onPause, and
 * onResume also restores the stored appearance.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class BabaWethuOsezulwini3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set once in onCreateView; onSharedPreferenceChanged and onResume pass it to
     * ScreenAppearanceHelper, so both need the view to exist first.
     */
    private View view;
    /**
     * Unstyled lyrics used by the copy and share menu items.
     */
    private String hymnLyrics;

    public BabaWethuOsezulwini3Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The heading "327. Baba Wethu Osezulwini (628)" is 32 characters and the text ends with
        // the 9-character "B. Ndlovu". The span offsets below are tied to those two lines.
        hymnLyrics = "327. Baba Wethu Osezulwini (628)\n" +
                "\n" +
                "Baba wethu osezulwini,\n" +
                "alidunyisw’ iBizo lakho. \n" +
                "\n" +
                "Bass: IBizo lakho (2x)\n" +
                "\n" +
                "Baba, Baba, iBizo lakho \n" +
                "Awuz’umbuso, umbuso wakho, \n" +
                "emhlabeni njengasezulwini\n" +
                "Awuz’umbuso, umbuso wakho,\n" +
                "emhlabeni njengasezulwini \n" +
                "- Umbuso wakho...\n" +
                "\n" +
                "Intando yakho (Baba) kayenziwe,\n" +
                "laph’emhlabeni njengasezulwini \n" +
                "- Intando yakho...\n" +
                "\n" +
                "Intando yakho kayenziwe, \n" +
                "laph’emhlabeni njengasezulwini\n" +
                "Sipha lamhla ukudla kwethu,\n" +
                "ukudla kwethu okwansuku zonke \n" +
                "- Ukudla kwethu...\n" +
                "\n" +
                "Sipha lamhla ukudla kwethu,\n" +
                "ukudla kwethu okwansuku zonke\n" +
                "Usixolele izono zethu,\n" +
                "njengalokhu lathi sibaxolela \n" +
                "- Usixolele...\n" +
                "\n" +
                "Usixolele izono zethu,\n" +
                "njengalokhu lathi sibaxolela \n" +
                "- sibaxolela...\n" +
                "\n" +
                "Sibaxolel’abasonayo thina, \n" +
                "Ungasingenisi ekulingweni \n" +
                "- ekulingweni...\n" +
                "\n" +
                "Sibaxolel’abasonayo thina,\n" +
                "Ungasingenisi ekulingweni\n" +
                "Kodwa usisindise ekubini,\n" +
                "Usisindise Nkosi, ekubini\n" +
                "- Usisindise...\n" +
                "\n" +
                "Kodwa usisindise ekubini,\n" +
                "Usisindise Nkosi, ekubini.\n" +
                "\n" +
                "B. Ndlovu";

        SpannableStringBuilder isindebeleHymn = new SpannableStringBuilder(hymnLyrics);

        // Bold over indices 0 to 31: the heading without its newline.
        isindebeleHymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // length() minus 9 lands on the "B" of "B. Ndlovu", so only the author line is italic. An
        // author line of a different length needs this count changed.
        isindebeleHymn.setSpan(new StyleSpan(Typeface.ITALIC), isindebeleHymn.length() - 9, isindebeleHymn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 32-character heading by a factor of 1.3.
        isindebeleHymn.setSpan(new RelativeSizeSpan(1.3F), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymn.setText(isindebeleHymn);
        // Lets the TextView scroll text that is taller than itself.
        hymn.setMovementMethod(new ScrollingMovementMethod());

        // Connects the TextView so that a long press opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items from floating_context_menu to the menu the system passes
        // in.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true after copying or sharing the plain lyrics, so the event stops here; any other
     * item id falls through to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives the changed key along with the preferences, and only while the listener is
        // registered between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // The listener goes on before the stored appearance is reapplied to the view.
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Removes the listener, so preference changes no longer reach this fragment until it
        // resumes.
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
