/*
 * Shows hymn 284, a title plus a chorus and attribution, as a scrollable page with a bold,
 * enlarged title and the rest in italics; a long-press menu copies or shares the unstyled text.
 * onCreateView sets the view and hymnLyrics fields read by the menu and preference callbacks.
 * onResume starts listening to default shared preferences and restores the saved look, and onPause
 * stops listening.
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

public class INkosiKayemukeleLumthetheloFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, kept for the appearance helper calls in onResume and on
     * preference changes.
     */
    private View view;
    /**
     * Lyrics without styling; this is what copy and share pass on.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "284. INkosi Kayemukele Lumthethelo (140)\n\nChorus: INkosi kayemukele lumthethelo, \nlumthethelo ezandleni zakho ukuze, \nukuze kubongwe kudunyiswe ibizo, \nibizo layo lokuba, \nlokuba kusizakale thina lalolonke \niBandla layo elingcwele. \n\nK. Sithe";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "284. INkosi Kayemukele Lumthethelo (140)" is 40 characters, so 0–40 is exactly the
        // title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the end: the text is 242 characters, so length − 200 is 42, the first
        // character of the chorus after the title's two newlines, and everything from there to the
        // end is italic; editing the chorus changes the length, so the 200 must be recounted.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 200, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same title range as the bold span, enlarged 1.3 times relative to the view's text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHymn.setText(spannableStringBuilder);

        // Lets the lyrics scroll inside the TextView when they do not fit.
        tvHymn.setMovementMethod(new ScrollingMovementMethod());

        // Connects long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(tvHymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity because activity must not me null
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share return true to consume the selection; anything else is passed to the default
     * handling.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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

    /**
     * Only reached between onResume and onPause, so the fragment is attached when requireContext
     * runs.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring after registering applies settings that changed while the listener was off.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Pairs with onResume so a paused page stops receiving preference callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
