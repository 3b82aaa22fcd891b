/*
 * Displays one long hymn, with separate parts for different voices and closing verses, in the
 * common hymn layout. onCreateView stores the plain lyrics and root view, styles the header with
 * index-based spans, makes the text scroll and registers it for a long-press menu. That menu's
 * copy and share actions hand the plain lyrics to Common. Preference-driven appearance is restored
 * when the fragment resumes and tracked live through a SharedPreferences listener that exists only
 * from onResume to onPause.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MashokoOkudzokaKwaYesuNgaatinyaradzeFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics kept for copy and share. The spans built from it are not part of this String.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, needed by both ScreenAppearanceHelper calls.
     */
    private View view;

    public MashokoOkudzokaKwaYesuNgaatinyaradzeFragment() {
        // Required empty public constructor
    }

    /**
     * Header offsets: "425. Mashoko Okudzoka KwaYesu Ngaatinyaradze" is 44 chars, so it is bold
     * over 0 to 44. " – " occupies 44 to 47, and "N. Muchenu" is italic over 47 to 57. The 1.3
     * size spans 0 to 57. The later italic at 962 to 974 is a raw position in this long text, so
     * any change above it shifts what it styles.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // The TextView id comes from fragment_hymns_layout, the layout inflated just above.
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lyrics
        hymnLyrics = "425. Mashoko Okudzoka KwaYesu Ngaatinyaradze – N. Muchenu\n" +
                "\n" +
                "M: S/A: Mashoko okudzoka kwaYesu ngaatinyaradze\n" +
                "\n" +
                "M: S/A: Hama dzangu hatidi kuti imi muore mwoyo \n" +
                "nezvavaya vakafa sezvatinotenda kuti Yesu akafa \n" +
                "akamukazve naizvozvo nomuna Yesu Mwari achamutsa \n" +
                "vanhu vose vakafa vachitenda kuna Mambo Yesu \n" +
                "vachauya pamwe chete naye vachauya kana iye ouya.\n" +
                "\n" +
                "B: Hama dzangu hatidi kuti muore mwoyo nezvavaya \n" +
                "vakafa zvatinotenda kuti Yesu akafa akamuakazve \n" +
                "naizvozvo nomuna Yesu Mwari achamutsa vanhu \n" +
                "vavete munaShe vatendi vaYesu vachauya \n" +
                "naYesu vachauya kana iye ouya.\n" +
                "\n" +
                "All Parts: Nyarara kuchema\n" +
                "\n" +
                "S/A: Vanhu vakafa vari muna Mwari voose vavete \n" +
                "hope vachatanga kumuka isu tinenge tasara tichiri \n" +
                "vapenyu tozobvutwawo naMambo tichindobatana navo \n" +
                "kudenga kwatichazondogara narini narini.\n" +
                "\n" +
                "B: Vanhu vose vakafira muna Mwari vavete hope \n" +
                "vachatanga kumuka isu tasara vapenyu tozobvutwawo \n" +
                "naMambo tichindobatana navo kudenga \n" +
                "kwatichazondogara kudenga narini wose.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vadikanwi zivai nezvavakafa muve netariro \n" +
                "nechivimbo kuti musarasa mwoyo. \n" +
                "\n" +
                "2. Iye Tenzi pachake achaburuka achidaidzira \n" +
                "nezwi guru izwi guru romutumwa. \n" +
                "\n" +
                "3. Isu vapenyu hatichazotangiri vaya vakafa kumuka\n";

        // Creating a SpannableStringBuilder with the text
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // Making text bold
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Making text italic
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 47, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Changing text size by factor of 1.3 times
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 57,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Making text italic
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 962, 974, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Assigning the styled text to the "TextView" widget representing the Hymn's lyrics
        lyricsContainer.setText(sb);

        // Making sure "TextView" can handle scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Needed for the long-press menu. Without it onCreateContextMenu is never called for the
        // lyrics.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    /**
     * Inflates floating_context_menu through the host activity's MenuInflater each time the menu
     * opens.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Only copy_hymn and share_hymn are consumed with true. Every other id goes to the superclass
     * default.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Used to copy the Hymn to the device clipboard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Used to share the Hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Fires for any changed key while the fragment is resumed. The helper inspects the key and
     * updates the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Called after registering, so settings changed while the fragment was paused are applied
        // as soon as it returns.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Dropping the listener here keeps the callback, which calls requireContext, from running
     * outside the resumed state.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
