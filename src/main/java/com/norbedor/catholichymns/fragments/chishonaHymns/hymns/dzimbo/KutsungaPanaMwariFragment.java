/*
 * Renders a single hymn. onCreateView inflates the shared hymn layout, applies bold, italic and
 * size spans at fixed offsets to a hard-coded lyrics string, shows it in a scrolling TextView, and
 * registers a long-press menu whose copy and share items pass the plain string to Common. From
 * onResume to onPause the fragment listens for preference changes and has ScreenAppearanceHelper
 * restyle the saved root view.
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

public class KutsungaPanaMwariFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view saved by onCreateView for the later appearance helper calls.
     */
    private View view;
    /**
     * Unformatted lyrics used for copying and sharing, so spans are not included.
     */
    private String hymnLyrics;

    /**
     * The framework needs this public no-argument constructor to re-create the fragment.
     */
    public KutsungaPanaMwariFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Worked example: "239. Kutsunga Pana Mwari" has 24 characters, matching the bold range
        // 0–24. " – " covers 24–27, so "O. Mutyanda" (11 characters) runs 27–38, the composer
        // italic range. Any edit before an offset shifts the styling.
        hymnLyrics = "239. Kutsunga Pana Mwari" + " – O. Mutyanda" + "\n\n" +
                "M: Kutsunga pana Mwari ndizvo zvatichaziva\n" +
                "nazvo kuti tiri vechokwadii" + "\n\n" +
                "V: S/A: Vadikanwi kana mwoyo yedu isingatipi \n" +
                "mhaka, takaatsunga pamberi pake Mwari \n" +
                "--- nechivimbo" + " – muna Mwari \n" +
                "ngatichengete mirayiro yake" + "\n\n" +
                "B: Vadikanwi mwoyo yedu isingatipi mhaka \n" +
                "– takaatsunga pamberi pake Mwari –" + " \n" +
                "nechivimbo muna Mwari ngatichengete \n" +
                "mirayiro yake" + "\n\n" +
                "Madetembo:" + "\n\n" +
                "1. Zvino ani nani anochengeta mirayiro \n" +
                "yaMwari anogara muna Mwari naiye Mwari \n" +
                "anogarawo naye" + "\n\n" +
                "2. Ndiwo murayiro wake –" + " wokuti titende \n" +
                "zita romwana wake Yesu," + " uye kuti tidane \n" +
                "sezvatakarairwa naMambo wedu Yesu" + "\n\n" +
                "3. Mupfumii akaona hama yake ichisahiwa \n" +
                "achirega kumunzwira tsitsi rudo rwaMwari \n" +
                "rungagara sei maari." + "\n";

        //Text lines starting with the specified style
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and title
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //Composer
        str.setSpan(new StyleSpan(Typeface.ITALIC),
                27, 38, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Enlarges 0–38 by 1.3, ending right before the line break after the composer name.
        str.setSpan(new RelativeSizeSpan((float) 1.3), 0, 38, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //Special lines
        str.setSpan(new StyleSpan(Typeface.ITALIC),
                384, 397, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // One body range, 384–397, was set in italics above it. If the lyrics get shorter than 397
        // characters, setSpan throws before this line runs.
        hymnTextView.setText(str);
        // Lets the lyrics scroll within the TextView.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long press now opens the menu from onCreateContextMenu and routes the chosen item to
        // onContextItemSelected.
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
    public boolean onContextItemSelected(MenuItem item) {
        // True means the copy or share was handled. Other ids fall through to the superclass,
        // which by default returns false.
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
        // Runs only between onResume and onPause, passing the changed key and the stored root view
        // to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so only the page in the foreground reacts to
        // preference writes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Writes made while paused never reached the callback, so the helper gets the view again
        // on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends callbacks once paused, so none arrive after detachment, where requireContext would
        // throw IllegalStateException.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
