/*
 * Shows hymn 315 as one block of lyrics under a bold, enlarged title with an italic credit line,
 * and offers copy and share from a long-press menu. onCreateView builds hymnLyrics, styles a
 * spannable copy at fixed offsets and sets it on the TextView. Copy and share read hymnLyrics, so
 * they get the text without styling. The page follows default shared preference changes through
 * ScreenAppearanceHelper only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;
import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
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

public class SiyakudumisaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, stored for later restyling by the appearance helper.
     */
    private View view;
    /**
     * Lyrics without styling, shared by the display and by copy and share.
     */
    private String hymnLyrics;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title is 17 characters: 4 for the number and dot, 1 space and 12 for the name.
        hymnLyrics = "315. Siyakudumisa";
        // The whole body is a single block with no separate chorus, so no italic body span is
        // needed.
        hymnLyrics += "\n\nSiyakudumisa, siyakudumisa \nBaba siyakudumisa, \nngomlomo kaKristu \nSiyakudumisa, siyakudumisa, \nBaba siyakudumisa, \nthina malunga kaKristu \nSiyakudumisa, siyakudumisa, \nBaba siyakudumisa, \nngomoya ohlala phakathi kwethu. \nSiyakudumisa, siyakudumisa \nBaba siyakudumisa, \nkuze kube laphakade. \nAmen.";
        hymnLyrics += "\n\nJ. Sikobe";

        SpannableStringBuilder siyakudumisaHymn = new SpannableStringBuilder(hymnLyrics);

        // The bold range is a fixed 0 to 17. Editing the title requires recounting it along with
        // the size span.
        siyakudumisaHymn.setSpan(new StyleSpan(BOLD), 0, 17, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted back from the end, so it always lands on the 9-character credit line, whatever
        // the length of the body.
        siyakudumisaHymn.setSpan(new StyleSpan(ITALIC), siyakudumisaHymn.length() - 9, siyakudumisaHymn.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the same 17-character title that is bolded.
        siyakudumisaHymn.setSpan(new RelativeSizeSpan(1.3f), 0, 17, SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(siyakudumisaHymn);

        // Lets the long single block scroll inside the TextView.
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics opens the copy and share menu.
        registerForContextMenu(lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handles copy and share and returns true. Other ids go to the superclass, which reports
        // them as unhandled.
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
        // Runs only while the listener is registered, so requireContext finds an attached
        // fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registers, then reapplies the saved appearance to catch changes made while the page was
        // paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends preference callbacks for the paused page, pairing with onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
