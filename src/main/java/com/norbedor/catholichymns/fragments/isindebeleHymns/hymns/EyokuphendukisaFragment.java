/*
 * Shows one Isindebele hymn with no chorus in a fragment, so only the title and the credit get
 * spans, not a middle block. onCreateView styles the fixed lyrics and enables scrolling and a
 * long-press menu. The menu's copy and share actions send the plain string to Common. Between
 * onResume and onPause the fragment listens to the default preferences and lets
 * ScreenAppearanceHelper restyle the inflated view. onResume also restores the saved appearance
 * first.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class EyokuphendukisaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated layout kept for the appearance helper after onCreateView returns.
     */
    private View view;

    /**
     * Unstyled copy of the lyrics used by the copy and share menu items.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView eyokuphendukisaLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title offset and the credit length below are counted on this text and must change
        // with it.
        hymnLyrics = "565. Eyokuphendukisa"
                + "\n\nNansi lesisidlo, ngumzimba wami"
                + "\nWatsho uJesu kubafundi. "
                + "\n\nDlanini lesisidlo, ngumzimba wami "
                + "\nYenzani lokhu ngize ngibu...ye."
                + "\n\nNanti iGazi, iGazi leMvana..."
                + "\nWatsh’uJesu kubaFundi..."
                + "\n\nLowo owomileyo, keze anathe..."
                + "\nYenzani lokhu ngize ngibu...ye."
                + "\n\nK. L. Penner";

        Spannable eyokuphendukisaSpannableText = new SpannableStringBuilder(hymnLyrics);

        // '565. Eyokuphendukisa' is 4 + 1 + 15 = 20 characters, so the bold ends at 20.
        eyokuphendukisaSpannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 'K. L. Penner' is 12 characters, so counting back 12 italicises just the credit.
        eyokuphendukisaSpannableText.setSpan(new StyleSpan(Typeface.ITALIC), eyokuphendukisaSpannableText.length() - 12,
                eyokuphendukisaSpannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The same 20-character title is scaled to 1.3 times the text size.
        eyokuphendukisaSpannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        eyokuphendukisaLyrics.setText(eyokuphendukisaSpannableText);

        eyokuphendukisaLyrics.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(eyokuphendukisaLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy and share items matched by id in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
        // Only called while registered, so requireContext finds the fragment attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the stored appearance on every return to the page.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here matches its registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
