/*
 * Presents one hymn with span styling over a fixed string. The numbered heading is bold and
 * enlarged, and the chorus and the closing credit line are italic. The page scrolls and offers
 * copy and share through a long-press context menu. The view and hymnLyrics fields carry what
 * onCreateView builds to the menu and preference callbacks. Preference changes are handled only
 * between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class BabaNguweOwadalaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, needed later by the appearance helper in the preference and resume callbacks.
     */
    private View view;
    /**
     * Unstyled copy of the lyrics that the menu actions send to the clipboard or a share target.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,
                container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "483. Baba Nguwe Owadala (573)\n" +
                "\n" +
                "Chorus: Baba nguwe owadala, \n" +
                "Umoya lemizimba yethu. \n" +
                "Somandla, \n" +
                "Yonk’inyama yadalwa nguwe \n" +
                "Oh! Baba \n" +
                "Bekisandla sakho, \n" +
                "Mninimpilo akumsilise.  (2x) \n" +
                "\n" +
                "1. Sithembele kuwe Nkosi, \n" +
                "Ngebizo likaJesu Mninimpilo \n" +
                "zwan’umkhuleko wethu.  (2x) \n" +
                "Nguwe owadala... \n" +
                "\n" +
                "2. Nguw’opheth’impilo yethu, \n" +
                "Ngebizo... \n" +
                "\n" +
                "3. Siph’musa wakho Nkosi, \n" +
                "Ngebizo... \n" +
                "Nguwe owadala... \n" +
                "\n" +
                "M. Chifana";

        // All ranges below are fixed positions in hymnLyrics; recount them after any text change,
        // because setSpan rejects an end beyond length().
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // The heading '483. Baba Nguwe Owadala (573)' is 29 characters, giving the range 0 to 29.
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                29,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 31 is the first character after the heading and its two newlines. The chorus ends with
        // 'akumsilise.  (2x) ', where '(2x)' fills positions 176-179, so the exclusive end of 180
        // italicises the chorus through that repeat mark.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                31,
                180,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        // Ten characters from the end cover the closing credit line exactly, because the text has
        // no trailing newline.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                spannable.length() - 10,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Enlarges the 0-29 heading to 1.3 times the base size, on top of the bold span set above.
        spannable.setSpan(
                new RelativeSizeSpan(1.3f),
                0, //start of the span (inclusive)
                29, //end of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        textView.setText(spannable);

        // Makes the TextView scroll its own text instead of relying on a surrounding scroll
        // container.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register the TextView for a context menu
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource provides copy_hymn and share_hymn, which onContextItemSelected
        // recognises.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Known items return true; any other id goes to the superclass so other handlers can still
        // see it.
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
        // Reaches the helper only while the listener is registered, passing the changed key and
        // the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences
                (requireContext());
        // Balanced by the unregister in onPause, with this same instance used both times.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applied on each resume after registering, so the page shows the current appearance
        // without waiting for a change.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences
                (requireContext());
        // Stops preference callbacks once the fragment leaves the resumed state.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
