/*
 * Shows hymn 512 as a scrollable, styled page and lets the user copy or share its text from a
 * long-press menu. onCreateView builds the lyrics into hymnLyrics, wraps them in a
 * SpannableStringBuilder with spans at fixed character offsets, and gives the result to the
 * layout's TextView. Copy and share send the same hymnLyrics string, which has no styling. While
 * the fragment is resumed, it listens for changes to the default shared preferences and passes
 * them to ScreenAppearanceHelper along with the stored root view. onPause removes that listener,
 * so the two lifecycle methods must stay paired.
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

public class SiyakubingelelaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle it later. It is null
     * until onCreateView runs.
     */
    private View view;
    /**
     * Lyrics without styling, set in onCreateView and reused unchanged by copy and share, so they
     * carry none of the bold, italic or size spans.
     */
    private String hymnLyrics;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title is exactly 26 characters: 4 for the number and dot, 1 space, 15 for the name,
        // 1 space and 5 for the bracketed number. That length sets the end offset of the bold and
        // size spans below.
        hymnLyrics = "512. Siyakubingelela (262)";
        hymnLyrics += "\n\nChorus: Siyakubingelela Mama wethu, \nEkuhle Mariya, \nsiyakubingelela Mama wethu, \nEkuhle Mariya \nugcwel’ igrasiya: \niNkosi ilawe, \niNkosi ilawe.   (2x)";
        hymnLyrics += "\n\n1. Ubusisiwe wena, \nesifazaneni.\nMariya, Ekuhle Mariya. ";
        hymnLyrics += "\n\n2. Ibusisiw’inzalo, \nyesisu sakho Jesu. ";
        hymnLyrics += "\n\n3. Mariya oNgcwele, \nNina kaNkulunkulu. ";
        hymnLyrics += "\n\n4. Usikhulekele, thina zoni. ";
        hymnLyrics += "\n\n5. Khathesi lasesikhathini, \nsokufa kwethu. \nAmen. ";
        hymnLyrics += "\n\nT. Sabelani";

        SpannableStringBuilder siyakubingelelaHymn = new SpannableStringBuilder(hymnLyrics);

        // Offsets are hard-coded against the text above. Editing anything before them shifts every
        // range, and an end past the length makes setSpan throw IndexOutOfBoundsException. The
        // chorus starts at 28, after the 26-character title and two newlines.
        siyakubingelelaHymn.setSpan(new StyleSpan(BOLD), 0, 26, SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus block runs 151 characters from offset 28, so an end of 180 italicises it plus
        // the first newline after it.
        siyakubingelelaHymn.setSpan(new StyleSpan(ITALIC), 28, 180, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted back from the end, so it stays on the 11-character closing credit line even if
        // the verses change length.
        siyakubingelelaHymn.setSpan(new StyleSpan(ITALIC), siyakubingelelaHymn.length() - 11, siyakubingelelaHymn.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the same 0 to 26 title range that is bolded, leaving the body at normal size.
        siyakubingelelaHymn.setSpan(new RelativeSizeSpan(1.3f), 0, 26, SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(siyakubingelelaHymn);

        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now opens the menu inflated in onCreateContextMenu.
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
        // Returning true marks the item as handled. Any other id falls through to the superclass,
        // which reports it as unhandled.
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
        // Runs only while registered, between onResume and onPause, when the fragment is attached.
        // The helper receives the changed key and the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering before restoring means later changes are applied live, and
        // restoreHymnPageAppearance reapplies saved settings that may have changed while the page
        // was paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume. Without it, the preferences would keep calling
        // back into a paused fragment.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
