/*
 * Shows hymn 419 as styled, scrollable text and offers copy and share actions from a long-press
 * menu. onCreateView inflates the shared hymn layout, fills its text view with lyrics whose title
 * is bold and enlarged and whose closing credit is italic, and keeps the root view in a field.
 * While the fragment is resumed it listens to the default shared preferences and hands each
 * change, with that saved view, to ScreenAppearanceHelper. onResume also reapplies the stored
 * appearance, because changes made while paused are not heard.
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

public class BabaSesilalaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Plain copy of the lyrics, set in onCreateView; copy and share pass this String, so the bold,
     * italic and size spans stay on screen only.
     */
    private String hymnLyrics;

    /**
     * Root of the inflated layout, kept so that later preference changes restyle the same views
     * that were created.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textViewLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "419. Baba Sesilala\n\nUmkhaleli: Baba sesilala,\n\nBonke: Sikonile sithethelela \namacala ethu. \nUsilondoloze sesilala siyakubonga \nsesilala Baba. \n\nS. Moyo";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 18 are exactly the title "419. Baba Sesilala" (4 + 1 + 4 + 1 + 8
        // characters), so this span and the size span below must be recounted if the title
        // changes.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 7 characters are the credit "S. Moyo"; counting from the end keeps the span on
        // the credit when the verse above it is edited.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 7 , spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewLyrics.setText(spannableStringBuilder);
        textViewLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now opens the menu that onCreateContextMenu fills.
        registerForContextMenu(textViewLyrics);
        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returning true marks the copy or share item as handled; any other item falls through to the
     * base Fragment handling.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn)
        {

            // Copy hymn to clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }else if(item.getItemId() == R.id.share_hymn)
        {

            // Share hymn.
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Called for each key changed in the default preferences while registered; the helper decides
     * from the key what to restyle on the saved view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registering here and removing the listener in onPause limit updates to the time the fragment
     * is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Register OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Restore shared preferences.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    /**
     * Must stay paired with the registration in onResume, or the listener would keep running for a
     * paused fragment and call requireContext on it.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Unregister OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
