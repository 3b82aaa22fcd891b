/*
 * Shows one hymn's lyrics in a scrollable text view, with the heading line styled by character
 * spans, and lets a long press copy or share the unstyled text. onCreateView inflates the shared
 * hymn layout, builds the styled text, and keeps the root view and the plain lyrics in fields. The
 * context menu handlers read the lyrics field, and the appearance helper reads the root view.
 * While the fragment is resumed it listens for changes to the default shared preferences and
 * restyles the page on each one. onPause stops that listening.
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

public class EndaiNayeKunaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, set in onCreateView and handed to the appearance helper on
     * resume and on every preference change.
     */
    private View view;
    /**
     * Plain lyrics without spans; copy and share send this string rather than the styled text.
     */
    private String hymnLyrics;

    public EndaiNayeKunaMwariFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are counted in this exact string, so any edit before an offset
        // shifts every span that follows it.
        hymnLyrics = "78. Endai Naye Kuna Mwari – A. Chamunorwa\n" +
                "\n" +
                "M: Endai naye kuna Mwarii\n" +
                "\n" +
                "V: S/A: Endai naye (x4) kuna Mwari\n" +
                "\n" +
                "B: Endai naye (x3) kuna Mwari\n" +
                "\n" +
                "T: Endai-hi endaii endai nayee.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Maria musande, hoyoi mwana \n" +
                "wenyu (zita) mwana wenyu.\n" +
                "\n" +
                "2. Imi musande wake, nemi angere wake \n" +
                "muchengeti, munhu wenyu uyu.\n" +
                "\n" +
                "3. Imi vangere navasande vose, hama \n" +
                "yenyu iyi. Endai naye kuna Mwari.\n" +
                "\n" +
                "4. Imi vechizvarwa chokwababa vake \n" +
                "makafa, muri kudenga mwana wenyu uyu. \n" +
                "\n" +
                "5. Imi madzibaba ake namadzitateguru \n" +
                "ake ose muri kudenga, mwana wenyu uyu. \n" +
                "\n" +
                "6. Imi vechizvarwa chokwaamai vake \n" +
                "makafa muri kudenga, mwana wenyu uyu. \n" +
                "\n" +
                "7. Imi madzisekuru namadzimbuya \n" +
                "ake muri kudenga, navose vokurudzi.\n" +
                "\n" +
                "rwokwaamai vake makafa muri \n" +
                "kudenga, mwana wenyu uyu. \n" +
                "\n" +
                "8. Imi hama dzake dzose muri \n" +
                "kudenga makafa mwana wenyu uyu.\n" +
                "\n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // "78. Endai Naye Kuna Mwari" is 25 characters, so 0 to 25 bolds the number and title; the
        // end index is exclusive.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 25 to 27 are the space, dash and space after the title, so 28 to 41 covers the
        // 13-character composer credit and stops at the first newline.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 28, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole heading line, 0 to 41, to 130 percent of the base size, on top of the
        // bold and italic spans.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 1.3 times approximately
        // Counting each earlier line with its newline puts the start of the Madetembo: heading at
        // 170; an end past the text length would make setSpan throw.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 170, 182, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHymn.setText(ssb);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        tvHymn.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu built in onCreateContextMenu.
        registerForContextMenu(tvHymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items whose ids onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled here.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any other item falls through to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This runs only between onResume and onPause, while the listener is registered, so
        // requireContext has an attached fragment; key names the preference that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This registration pairs with the unregister in onPause, so the listener is live only
        // while the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance, which picks up changes made while no listener was
        // registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this, the shared preferences would go on notifying a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
