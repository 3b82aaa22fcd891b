/*
 * Presents hymn 105 with a bold, enlarged title and italic chorus and closing lines, on a
 * scrollable page whose long-press menu copies or shares the words. onCreateView inflates the
 * common hymn layout, applies spans to the lyric string at fixed offsets from the start and from
 * the end, and registers the text view for a context menu. Copy and share both go through Common
 * with the unstyled String. Appearance settings are restored in onResume and followed live through
 * a SharedPreferences listener that is added in onResume and removed in onPause.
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
import android.view.MenuInflater;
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

public class MadodaAseGaliliFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root held for ScreenAppearanceHelper calls; it is null before onCreateView.
     */
    private View view;
    /**
     * Unformatted lyrics, shared by onCreateView and both context menu actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The start-based offsets below count characters of this literal, so inserting or removing
        // text ahead of the chorus end moves what they cover.
        hymnLyrics = "105. Madoda AseGalili (57)\n\nChorus: Madoda aseGalili, \nlimeleni lijolozel’ezulwini na? (2x) \n\n1. UJesu wakhutshulwa abafundi \nbemkhangele; \nIyezi lamsusa emehlweni abo. \n\n2. Bathi bejolozele ezulwini esenyuka, \nkwa\ufb01k’izithunywa zabatshela zathi: \n\n3. UJesu lo osuswe wenyuselwa ezulwini, \nuzabuya njalo, \nnjengokutsho kwakhe. \n\n(c/f Seb 1, 11) \nB. Sikhosan";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 26 is "105. Madoda AseGalili (57)", the title with its bracketed number; the 1.3x
        // size span further down uses the same range.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts after the two line breaks at 26 and 27 and ends right after "(2x)", so the whole
        // chorus and its repeat mark are italic but not the space and newlines that follow.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 91, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the end, so it stays on the tail even if the verses change length: the
        // last 28 characters are the 15-character bracketed reference, a space, a newline and an
        // 11-character credit line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 28, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Lets the text view scroll its content when dragged.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Uses the activity's MenuInflater to add the floating_context_menu items to the menu for the
     * long-pressed view.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,
                                    @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share each return true to consume the selection; unknown ids fall back to the
     * superclass result.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Invoked only between onResume and onPause, when the fragment is attached; forwards the
     * changed key and the stored view to the helper.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Listener registration pairs with removal in onPause; the restore call then brings the page
     * in line with settings saved while it was not showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Stops preference callbacks for this fragment on the same default preferences instance it
     * registered with.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
