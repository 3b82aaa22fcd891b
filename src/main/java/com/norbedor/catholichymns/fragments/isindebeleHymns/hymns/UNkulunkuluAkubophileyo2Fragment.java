/*
 * Displays one hymn's lyrics as styled, scrollable text and offers copy and share actions from a
 * long-press menu. onCreateView builds the lyrics string, lays bold, italic and enlarged spans
 * over fixed character ranges of it, and gives the result to the text view. The plain string stays
 * in a field for the menu actions. Between onResume and onPause the fragment listens to the
 * default shared preferences, and on each resume and each change it hands its root view to
 * ScreenAppearanceHelper.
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

/**
 * Hymn 404.
 */

public class UNkulunkuluAkubophileyo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    // The inflated root view of the hymn page.
    private View view;

    // A string containing the hymn lyrics.
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because onResume and the preference callback pass it to
        // ScreenAppearanceHelper after this method has returned; attachToRoot is false because the
        // fragment manager adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "404. UNkulunkulu Akubophileyo (538)\n\n" +
                "Chorus: UNkulunkulu akubophileyo, \nmakungakhululwa muntu.  (2x) \n\n" +
                "1. Bass: UNku, Nkulunkulu, \n" +
                "akubophileyo makungakhululwa \n" +
                "loba loba ngubani. \n" +
                "Thandanani loba liseku jabuleni. \n" +
                "Thandanani loba liseku-hluphekeni. \n\n" +
                "2. Wena myeni, \n" +
                "thanda inkosi-kazi yakho. \n" +
                "Wena mlobokazi, \n" +
                "hloniph\u2019umyeni wakho. \n" +
                "Alto: Philani, philani \n" +
                "impilo yamakholwa. (2x) \n" +
                "Bass: " +
                "Philani, philani, \n" +
                "philani, philani impilo \n" +
                "yamakholwa.  (2x) \n\n" +
                "3. Bekezelani lapho lihlangana \n" +
                "lobunzima. \n" +
                "Thembelani eNkosini, \n" +
                "eNkosini uNkulunkulu. \n\n" +
                "4. Fundisan\u2019ingane zenu \n" +
                "ukuthand\u2019uNkulunkulu. \n" +
                "Fundisan\u2019ingane zenu \n" +
                "ukumthemb\u2019uNkulunkulu. \n\n" +
                "5. Fundisan\u2019ingane zenu  \n" +
                "ukukholwa kuNkulunkulu. \n" +
                "Fundisan\u2019ingane zenu \n" +
                "ukumkhonz\u2019uNkulunkulu. \n\n" +
                "6. Thandanani lize lehlukaniswe \n" +
                "yikufa.  (2x) \n\n" +
                "(c/f Mat 19, 6) \n" +
                "A. B. Tema";

        // Ensure main heading is in bold, the chorus and the closing reference are in italics.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // The heading "404. UNkulunkulu Akubophileyo (538)" is 35 characters, so the end-exclusive
        // range 0 to 35 covers it and stops before the newlines at 35 and 36.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 37: its first line with its newline is 35 characters and
        // "makungakhululwa muntu.  (2x)" is 28, so 37 + 63 = 100 ends just after "(2x)".
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 37, 100, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), ssb.length() - 28, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarge the heading text.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTv.setText(ssb);

        // Make the textView scrollable.
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics call onCreateContextMenu; without it the copy and share
        // items never appear.
        registerForContextMenu(hymnLyricsTv);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions send the plain hymnLyrics, not the spanned text; returning true marks the
        // item handled, and any other id falls through to the superclass.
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
        // Registered only between onResume and onPause, so view is already set here; every changed
        // key is forwarded without filtering.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Start listening for SharedPreferences changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // The listener is off while paused, so this call on each resume is what reaches the view
        // for preferences changed in the meantime.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so a paused page no longer receives preference
        // callbacks.
        super.onPause();

        // Stop listening for SharedPreferences changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
