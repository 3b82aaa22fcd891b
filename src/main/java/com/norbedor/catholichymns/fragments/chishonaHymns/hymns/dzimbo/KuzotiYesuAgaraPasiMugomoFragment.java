/*
 * Displays one hymn as scrollable styled text and lets a long press copy or share the plain
 * lyrics. onCreateView fills the lyrics string, marks the title, credit and chosen sections with
 * spans at fixed offsets, and registers the text view for the menu; the handler then reads the
 * stored string. On resume the saved appearance settings are reapplied from the default
 * SharedPreferences and a change listener is added, and on pause the listener is removed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 * The fragment is its own preference listener, so the this passed to register and unregister must
 * be the same object.
 */
public class KuzotiYesuAgaraPasiMugomoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view stored for the appearance helper's later calls on resume and on preference
     * changes.
     */
    private View view;

    /**
     * Plain lyrics, set in onCreateView and read by the copy and share actions.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each span offset below indexes into this exact text, newlines included, so edits before
        // a range shift it.
        hymnLyrics = "243. Kuzoti Yesu Agara Pasi Mugomo – J. Kaseke\n" +
                "\n" +
                "M: S/A: Kuzoti Yesu agara pasi mugomo \n" +
                "romuOrivhi vadzidzi vakauya kwaari vachiti\n" +
                "\n" +
                "V: All: Dotiudzai kuti ndechipikozve \n" +
                "chiratidzo chokuuya kwenyu \n" +
                "nechemhedziso yenguva\n" +
                "\n" +
                "M: S/A: Yesu ndokuti kwavari\n" +
                "\n" +
                "V: All: Chenjerai vazhinji vachauya nezita \n" +
                "rangu, nguva iri kuuya muchanzwa hondo \n" +
                "dzicharwisana, chenjerai murege kuvhundutswa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kudzinzvimbo kuchava nenzara \n" +
                "nokundengendeka kwapasi \n" +
                "\n" +
                "2. Vachakupinzai mukushushwa nokukuurayai \n" +
                "\n" +
                "3. Nomusi uyo vazhinji vachacherana nokuvengana\n" +
                "\n" +
                "4. Muchavengwa namarudzi ose, \n" +
                "pamusana pokuti mune zita rangu\n" +
                "\n" +
                "5. Asi uyo anenge akatsungarara \n" +
                "kusvika kumagumo ndiye achaponeswa \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Rudzi ruchamukirana norudzi, \n" +
                "humambo huchamukirana nohumambo,\n" +
                "chenjerai murege kuvhundutswa\n" +
                "\n" +
                "B: --- Ruchamukirana norudzi --- \n" +
                "huchamukirana nohumambo, chenjerai\n" +
                "murege kuvhundutswa\n";

        SpannableStringBuilder hymnWithStyle = new SpannableStringBuilder(hymnLyrics);

        // Worked example: "243. " (5) + "Kuzoti " (7) + "Yesu " (5) + "Agara " (6) + "Pasi " (5) +
        // "Mugomo" (6) reaches 34; " – " takes 34 to 36, and the 9-character credit runs 37 to 46.
        hymnWithStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                                    // Hymn Title
        hymnWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 37, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole heading, 0 to 46, to 1.3 times normal size.
        hymnWithStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // End offsets are exclusive: 378 to 390 styles 12 characters and 676 to 874 styles 198.
        hymnWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 378, 390, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                              // Verse
        hymnWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 676, 874, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                              // Chorus

        hymnContainer.setText(hymnWithStyle);
        // Allows the text view to scroll its long content.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu built below.
        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled items return true; any other item is left to the default Fragment
        // behaviour.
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
        // Updates only the setting named by key on the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering to listen for changes in shared preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with removal in onPause; the restore call below covers changes made while the
        // page was paused.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the appearance settings.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // No preference callbacks arrive while the page is paused.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
