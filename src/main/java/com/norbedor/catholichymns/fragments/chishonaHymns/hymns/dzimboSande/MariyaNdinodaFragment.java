/*
 * Presents the hymn headed "D18" in the shared hymn layout, with its title in bold at 1.3 times
 * size and the rest as plain scrolling text. A long press on either text view opens a menu whose
 * copy and share items pass the full lyrics on. Appearance settings from the default shared
 * preferences are reapplied on each resume and followed live until the next pause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

/**
 * A simple {@link Fragment} subclass.
 */
public class MariyaNdinodaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Reassigned to the same literal each time onCreateView runs, and read by the menu handler as
     * plain text.
     */
    private String hymnLyrics;

    public MariyaNdinodaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView textViewHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView textViewLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
        textViewHeader.setText("D18");
        hymnLyrics = "Mariya Ndinoda\n\nMariya ndinoda iwe zvikuru \nNdinoda kugara somwana wako \nVirigo une simba amai vaKristo \nVirigo une tsitsi ndikumbirire\n\nTambira kukuda kwangu Mariya \nHandidi kusiya iwe narini\nUri kunyaradza vanoringira \nKunewe Mariya ndikumbirire\n\nMbiri yavavirigo ndinokukudza \nUri kubatsira vaKristiane \nMukutambudzika nemhandu dzavo \nNdinokutetazve ndikumbirire\n";
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(hymnLyrics);
        // The title "Mariya Ndinoda" is 14 characters, so 0 to 14 covers it and nothing after;
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge would not join the span.
        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTxt.setSpan(new RelativeSizeSpan(1.3F), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewLyrics.setText(spanTxt);
        textViewLyrics.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textViewHeader);
        // Registering both views lets the context menu open from the header as well as the lyrics.
        registerForContextMenu(textViewLyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the same floating menu for either registered view, so v is not checked.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item IDs come from floating_context_menu; returning true stops further handling of the
        // click.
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
        // Hands the helper the stored root view and the changed key; view is non-null here because
        // listening starts in onResume.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting up shared preference listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applying shared preferences on appearance when fragment resumes.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Keeps the listener from receiving changes while the fragment is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
