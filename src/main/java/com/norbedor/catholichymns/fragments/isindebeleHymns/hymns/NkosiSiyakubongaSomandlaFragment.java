/*
 * Shows the hymn "Nkosi Siyakubonga Somandla" with its title bolded and enlarged, and its chorus,
 * bass part and credit italic. onCreateView builds the spans over a fixed lyrics string and stores
 * that string and the inflated root view in fields. The context-menu handler and the preference
 * callbacks then use those fields. From onResume to onPause the fragment listens to the default
 * SharedPreferences, and each resume reapplies the stored appearance to the root view.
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

public class NkosiSiyakubongaSomandlaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view outlives this method in a field, because the appearance helper is handed
        // it on resume and on each preference change.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The setSpan offsets depend on this text character for character, including the double
        // space before "(2x)".
        hymnLyrics = "459. Nkosi Siyakubonga Somandla (535)\n\n" +
                "Chorus: Nkosi, Nkosi, \nNkosi siyakubonga, \n" +
                "Somandla. \n\n" +
                "Bass: Somandla.\n" +
                "siyakubonga Somandla.  (2x)\n\n" +
                "1. Siwuphethile umnyaka lo, \n" +
                "silokhe singabaphilayo, \n" +
                "zonk’izidalwa zakho Nkosi, \n" +
                "ziyakubonga Nkulunkulu. \n\n" +
                "2. Ngakho sonke siyababaza, \n" +
                "ngesinanzo sakho olaso.\n" +
                "Wathembisa abasendulo, \n" +
                "wathi uzakubaphilisa. \n\n" +
                "3. Sesiqala umnyak’omutsha, \n" +
                "sicela usilondoloze.\n" +
                "Senze phela intando yakho, \n" +
                "intando yakho ayenziwe. \n\n" +
                "4. Sikhokhele ekukhanyeni, \n" +
                "xotsha umnyama phambi kwethu.\n" +
                "Ngoba Wena uyikukhanya, \n" +
                "sikhanyisela Nkulunkulu.\n\n" +
                "5. Usinike izulu Baba, \n" +
                "umhlaba wakho ube manzi.\n" +
                "Amanzi aligugu lethu, \n" +
                "siyawaswela empilweni.\n\n" +
                "6. UyiNkosi yamakhosi, \n" +
                "Nkulunkulu ongelamphetho.\n" +
                "Zonk’insuku sithembe wena, \n" +
                "sicela esikuswelayo. \n\n" +
                "W. D. Hlabano";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Title bold and enlarged, chorus parts and closing credit italic
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices 37 and 38 are the newlines after the title, so the italic run begins at 39 with
        // "Chorus". It ends at 138, which takes in the Bass line ending "(2x)" together with its
        // first newline, and stops before verse 1.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 39, 138, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "W. D. Hlabano" is 13 characters, so only the closing credit is italicised.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), ssb.length() - 13, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title "459. Nkosi Siyakubonga Somandla (535)" has 37 characters, so it is the range
        // scaled to 1.3 times the text size.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics; its items are handled in
        // onContextItemSelected.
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
        // Both recognised actions use the plain hymnLyrics string, not the styled text. Returning
        // true stops further handling, while unknown ids are left to Fragment's default.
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
        // Relays each changed key, with the page root, to ScreenAppearanceHelper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restoring on every resume covers settings that changed while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the registration in onResume, so no preference callbacks arrive while the page
        // is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    private String hymnLyrics;
    private View view;
}
