/*
 * Shows one hymn, a refrain, three verses and a chorus, as scrollable styled text with a
 * long-press menu for copying or sharing. onCreateView builds the lyric string, applies spans at
 * fixed character offsets, and keeps the root view and plain string for later callbacks. The
 * fragment listens to default shared preferences only from onResume to onPause, restyling the
 * saved view through the appearance helper on each change and restoring stored settings on every
 * resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

public class MwariBabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, kept for the appearance helper in onResume and in preference callbacks.
     */
    private View view;
    /**
     * The plain-text payload for copy and share; it carries none of the spans.
     */
    private String hymnLyrics;

    /**
     * The framework re-creates fragments reflectively and needs this public no-argument
     * constructor.
     */
    public MwariBabaFragment() {
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Spans below count characters from index 0 of this literal, so any earlier edit moves
        // what they cover.
        hymnLyrics = "533. Mwari Baba – S. Musasa\n\nM: S/A: Mwa-ri Ba-aba\n\nV: S/A: Ndimi moga munoraira rupenyu norufu" +
                " \nini nhambo yangu handiizivi, " +
                "\ningava yakaita sei asi ndiri wenyu" +
                "\n\nB: Ndimi moga munoraira rupenyu \nMambo --- nhambo yangu handiizivi ---" +
                "\nyakaita sei Mambo ndiri wenyu" +
                "\n\nMadetembo:" +
                "\n\n1. Ndinokumbira kuregererwa mhosva dzangu dzose " +
                "\n\n2. Ndibatsireiwo pana zvose zvinorwadza muviri nomweya " +
                "\n\n3. Ndigopiwa nyaradzo nesimba namabasa ake" +
                "\n\nChorus:" +
                "\n\nS/A: Baba ndinokumikidza mweya wanguu mumaoko enyu " +
                "\n\nB: Baba ndinokumikidzaa --- mumaoko enyu\n";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // "533. Mwari Baba" is 15 characters, so bold stops just before the " – " separator.
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                15,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "S. Musasa", 9 characters, starts at 18 after the separator at 15 to 17 and ends at 27,
        // the first "\n".
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                18,
                27,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full heading, 0 to 27, to 1.3 times the text view size.
        spannable.setSpan(
                new RelativeSizeSpan((float) 1.3),
                0,
                27,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These later italic ranges are fixed offsets; if an end index passes the string length,
        // setSpan throws.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                264,
                276,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                426,
                530,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // sets the hymnLyrics on the text view
        hymnsContainer.setText(spannable);
        // make text view scrollable
        hymnsContainer.setMovementMethod(new ScrollingMovementMethod());

        // enable floating context menu
        registerForContextMenu(hymnsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Long-pressing the lyrics lands here because onCreateView registered the text view.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true after copy or share consumes the event; other ids go to the superclass.
        if(item.getItemId() == R.id.copy_hymn) {
            // copy hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn) {
            // share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached while registered, and the key lets the helper change only the setting that
        // moved.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register shared preferences listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Restoring right after registering picks up settings changed while this screen was
        // paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // restore current user's preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Mirrors onResume so preference edits do not reach a paused fragment.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
