/*
 * Renders a single hymn page whose heading and Madetembo label get fixed-offset styling, with copy
 * and share actions on long-press. The lyrics live in one string that serves both for display,
 * after spans are applied, and for the plain text handed to the copy and share helpers. The
 * inflated view is kept so that preference changes can restyle it through ScreenAppearanceHelper.
 * The fragment registers for preference changes on resume, unregisters on pause, and reapplies
 * stored appearance each time it resumes.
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

public class ChiriChoseChamunokumbira2Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The plain lyrics, shared between the display builder and the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Kept after inflation for the preference callbacks. It is null if they ran before
     * onCreateView.
     */
    private View view;

    /**
     * Empty constructor required by the framework when it recreates fragments.
     */
    public ChiriChoseChamunokumbira2Fragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "66. Chiri Chose Chamunokumbira \u2013 R. Examplar \n\nM: S/A: Chiri chose chamunokumbira\n\nV: S/A: Chiri chose chamunokumbira \nmukanamata muchitendera muchachigamuchira, \nchiri chose chamunokumbira. \n\nB: Chiri chose chamunokumbira mukanamata \nmuchitendera muchachigamuchira, \nchose chose chamunokumbira. \n\nMadetembo:\n\n1. Ndianihi angakwira mugomo raMambo \nndiani angamira panzvimbo yake tsvene. \n\n2. Uyoo ana maoko akachena nemwoyo wakanaka. \n\n3. Mwari ngaasimuke vavengi vake vaparadzwe. \n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Stylize the contributor and hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title "66. Chiri Chose Chamunokumbira" has 30 characters, so bold ends at 30. The
        // 11-character contributor sits at 33 to 44, leaving the string's trailing space at 44
        // unstyled.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33,
                44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the heading, 0 to 44, by 1.3. All offsets here, including the Madetembo range,
        // must be recounted after any change to the lyrics string.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0,
                44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Display the Madetembo heading in italics
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 295, 308,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableStringBuilder);
        // A scrolling movement method lets the TextView scroll long lyrics by itself.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long-press on the lyrics then routes to onCreateContextMenu.
        registerForContextMenu(hymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the context menu from the floating menu resource via the activity's inflater.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share report the event as consumed by returning true. Other items are passed to
        // the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards each changed key with the stored view. ScreenAppearanceHelper works out whether
        // the key affects the page.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts from here until onPause, limiting live restyling to the resumed
        // state.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Brings the page in line with the current saved settings after any time spent paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks while the fragment is not resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
