/*
 * Renders one hymn's lyrics in a scrolling TextView, with the title bold and enlarged, a bass part
 * in italics and the closing credit in italics. onCreateView sets up the text and registers the
 * long-press menu, and onContextItemSelected copies or shares the plain lyrics through Common.
 * From onResume to onPause the fragment listens to the default SharedPreferences and forwards each
 * change to ScreenAppearanceHelper. It also restores the appearance on every resume.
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

public class SiyizidalwaZakhoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain, unstyled text used by copy and share.
     */
    private String hymnLyrics;
    /**
     * Inflated root; ScreenAppearanceHelper restyles it on resume and on each preference change.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each "\t" counts as one character, so the tab-indented bass lines shift every offset
        // after them.
        hymnLyrics = "200. Siyizidalwa Zakho (113)\n\n" +
                "1. Siyizidalwa zakho, Nkosi, \n" +
                "khonapha emhlabeni, Nkosi, \n" +
                "xolel’ububi bethu, Nkosi, \n" +
                "woza Nkosi, sithethelele Baba. \n\n" +
                "Bass: Nkosi - woza Nkosi, \n" +
                "\t\t\t\t Nkosi, \n" +
                "\t\t\t\t siphumuze Nkosi \n" +
                "\t\t\t\t sithethelele Baba! \n\n" +
                "2. Lolusuku lwalamhla,... \n" +
                "silunikela kuwe,... \n" +
                "ake ulubusise,... \n\n" +
                "3. Sicela ukutshona,... \n" +
                "sisemuseni wakho,... \n" +
                "sikukhonze ngothando,... \n\n" +
                "4. Sicela ukulala,... \n" +
                "sicel’ukuphumula,... \n" +
                "ubuthongo obuhle,... \n\n" +
                "5. Silondoloze sonke,... \n" +
                "sivikel’engozini,... \n" +
                "zomoya lezomzimba,... \n\n" +
                "6. Thina zidalwa zakho,... \n" +
                "sikhothamela kuwe,... \n" +
                "ukuba usisize,... \n\n" +
                "7. Yelul’ingalo zakho,... \n" +
                "wemukel’izicelo,... \n" +
                "lezikhalazo zethu,... \n\n" +
                "B. Nolweni";

        Spannable spannableText = new SpannableStringBuilder(hymnLyrics);
        // "200. Siyizidalwa Zakho (113)" is 28 characters, so 0 to 28 bolds only the title.
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Verse 1 spans offsets 30 to 148, so 147 is the blank line before "Bass:". The bass lines
        // are 27, 13 and 22 characters long, reaching 210, and the last one adds 24 to reach 234,
        // stopping before its two trailing newlines.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 147, 234, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the end: "B. Nolweni" is exactly 10 characters, so only the credit line is
        // italic.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), spannableText.length() - 10,
                spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title to 1.3 times the text size, over the same 0 to 28 range as the bold
        // span.
        spannableText.setSpan(new RelativeSizeSpan(1.3F), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableText);
        // Allows the TextView to scroll its own content.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then triggers onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu whose copy and share IDs are matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A handled item returns true; unrecognised IDs are passed to the superclass.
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
        // Runs only while the listener is registered, from onResume to onPause; the key tells the
        // helper which setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered on each resume and removed in onPause, so there is never a second
        // registration.
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Preference edits made while paused were not delivered as callbacks, so the stored
        // appearance is applied on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Turns off preference callbacks while the fragment is not resumed.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
