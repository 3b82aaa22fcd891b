/*
 * Shows hymn 408 with a styled heading, an italic "Madetembo:" heading and an italic closing
 * chorus, in a text view that scrolls. onCreateView stores the unstyled lyrics for copy and share,
 * and keeps the root view. The resume and pause callbacks use that root view: onResume restores
 * the saved page appearance and starts listening for preference changes, and onPause stops
 * listening. A long-press menu on the lyrics offers the copy and share actions handled in
 * onContextItemSelected.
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

public class MariaMusandeAmaiVaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept from onCreateView so preference callbacks and onResume can restyle the same inflated
     * page.
     */
    private View view;
    /**
     * Plain copy of the lyrics for copy and share; only onCreateView assigns it.
     */
    private String hymnLyrics;

    /**
     * Required public no-argument constructor for fragment recreation.
     */
    public MariaMusandeAmaiVaMamboFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "408. Maria Musande Amai VaMambo – J. V. Chinondo\n\n" +
                "M: Maria Musande amai vaMambo\n\n" +
                "V: All: Hosi yedenga, hosi yapasi pano, \n" +
                "hosi yeduwo, imi amai vaMambo, imi hosi yedu, \n" +
                "titariseiwo nameso enyu etsitsi, \n" +
                "tikumbirirei kuna mwana wenyu wadiwa, \n" +
                "kuti tiregererwe matadzo edu\n\n" +
                "Madetembo:\n\n" +
                "1. Neshungu dzokukuitirai mozotiwanisawo \n" +
                "mufaro pashure pokufa kwedu\n\n" +
                "2. Tigozowaniswawo mubairo worufaro rusingaperi\n\n" +
                "3. Tichibatsirwa naiye wamakabereka imi muvirigo\n\n" +
                "4. Mambo wedu Yesu Kristo anogarotonga \n" +
                "pamwechete naBaba naMweya misi isingaperi\n\n" +
                "Chorus:\n\n" +
                "All: Maria imi musingambofukatira nani wose, \n" +
                "titariseiwo kuti tiri kurumbidza, \n" +
                "kuumbwa kwenyu kusina mhaka\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // 0–31 is "408. Maria Musande Amai VaMambo", the number and title up to the " – "
        // separator. Because these are hard-coded counts, any edit to earlier text shifts every
        // span after it.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The separator occupies 31–33, so "J. V. Chinondo" runs from 34 to 48.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),
                34, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size span 0–48 covers the full heading line, on top of the bold and italic spans.
        spannableString.setSpan(new RelativeSizeSpan(1.3f),
                0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 270–282 takes the two newlines after the "V:" block plus the 10-character "Madetembo:"
        // heading, so only that heading turns italic.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),
                270, 282, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the chorus block at the end; an end beyond the text length makes setSpan throw
        // IndexOutOfBoundsException.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),
                535, 654, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(spannableString);
        // Without this, the lyrics could not scroll inside the TextView.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Attaches long-press handling, so the menu built in onCreateContextMenu appears.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled; both branches pass the unstyled text.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key and the root view from onCreateView on to the helper; this runs
        // only between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister call in onPause, so the fragment is not notified while it is
        // not resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Catches up on settings changed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
