/*
 * Shows hymn D52 in the shared hymn layout, with the title enlarged and bolded and the rest in
 * plain text, and lets a long press copy or share the lyrics. onCreateView fills the header and
 * lyrics views and stores the root view and the lyric string in fields. Those fields are read
 * later by the menu handler and the preference callbacks. The fragment is registered as a
 * preference listener only between onResume and onPause, and every resume also asks
 * ScreenAppearanceHelper to restore the page's appearance.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class OmberaiKudengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and used by the appearance helper calls, which run later in the
     * lifecycle and have no other route to the views.
     */
    private View view;
    /**
     * Unstyled copy of the lyrics, reused for copying and sharing so that neither needs to read
     * the spans back out of the TextView.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView hymnHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnContainer = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
        hymnHeader.setText("D52");
        hymnLyrics = "Omberai Kudenga\n" +
                "\n" +
                "Omberai kudenga \n" +
                "Vangere vaMwari \n" +
                "Omberai Mariya \n" +
                "Ndivo amai vedu \n" +
                "Vakanaka kwazvo \n" +
                "Omberai Mariya\n" +
                "\n" +
                "Zvose zvakasikwa \n" +
                "Pasi nokudenga \n" +
                "Omberai Mariya \n" +
                "Miti namaruva \n" +
                "Rukova neminda \n" +
                "Omberai Mariya\n" +
                "\n" +
                "Mwedzi unochena \n" +
                "Nyenyedzi nezuva \n" +
                "Omberai Mariya \n" +
                "Kuuzuru makore \n" +
                "Omberai pakare \n" +
                "Omberai Mariya\n" +
                "\n" +
                "Musango tukara \n" +
                "Nehove mumvura \n" +
                "Omberai Mariya \n" +
                "Pamiti tushiri \n" +
                "Omberai narini \n" +
                "Omberai Mariya\n" +
                "\n" +
                "Vose vatenderi \n" +
                "Omberai pakare \n" +
                "Omberai Mariya \n" +
                "Itai zvakanaka \n" +
                "Regai zvakaipa \n" +
                "Omberai Mariya\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "Omberai Kudenga" is 15 characters, so the span from 0 to 15 covers the whole title and
        // nothing after it. This hymn has no chorus label, so unlike some pages it sets no italic
        // span.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(spannableStringBuilder);
        // Without a movement method the TextView would cut off lyrics longer than its height
        // instead of scrolling them.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());

        // Registering the header as well as the lyrics lets a long press anywhere on the page
        // bring up the copy and share menu.
        registerForContextMenu(hymnHeader);
        registerForContextMenu(hymnContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The same menu resource is used for every registered view, so v is not checked.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A matched copy or share item returns true to show it was handled; anything else falls
        // through to the superclass.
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
        // Passes every changed key, unfiltered, to the helper together with the stored root view.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with removal in onPause, so each resume adds one listener
        // and each pause takes it away.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called on every resume, not only at creation, so preference changes made while the page
        // was paused, when no listener was registered, still reach this page.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
