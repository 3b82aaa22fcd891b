/*
 * Shows hymn 464 as styled, scrollable text with copy and share in a long-press menu. onCreateView
 * inflates the shared hymn layout, builds the lyrics, adds spans at fixed char offsets and stores
 * the plain string and the root view. Later the menu handler sends the string, and the preference
 * callbacks restyle the view. The preference listener is registered in onResume and removed in
 * onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
 * No. 464
 */
public class MumaokoEnyuMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Plain lyrics set in onCreateView; copy and share send this text without styling. It is null
     * before the view exists.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept for restyling after onCreateView.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below count chars in this string, so edits before an offset move its range.
        hymnLyrics = "464. Mumaoko Enyu Mambo – F. L. Nyamayi\n\n" +

                "M: S/A: Mumaoko enyu Mambo ndinoisa mweya wangu\n\n" +

                "V: S/A: Ndinoisa mweya wangu mumaoko enyu, \n" +
                "Yesu ndinzwireiwo-o tsitsi,\n" +
                "ndiponeseiwo Yesu, regai kubvuma \n" +
                "kuti ndiparadzane nemi-i,\n" +
                "ndidzivirirei Yesu kuna satani\n\n" +

                "B: --- Mweya wangu mumaoko enyu Mambo, \n" +
                "ndinzwireiwo-o tsitsi, ndiponeseiwo Yesu, \n" +
                "regai kubvuma kuti ndiparadzane nemi-i,\n" +
                "ndidzivirirei Yesu kuna satani\n\n" +

                "Madetembo:\n\n" +

                "1. Maria mai va-ngu vadiwa, \n" +
                "ndichengeteiwo\n\n" +

                "2. Mundidzivirire ndiri wenyu, \n" +
                "ndinozvipa kunemi\n\n" +

                "3. Angere va-ngu muchengeti, \n" +
                "garai neni nokundibatsira\n\n" +

                "Chorus:\n\n" +

                "S/A: Musanonoke kuzondibatsira --- Yesu \n" +
                "musanonoke, musanonoke kuzondibatsira\n\n" +

                "B: Musanonoke kuzondibatsira Yesu --- \n" +
                "musanonoke, musanonoke kuzondibatsira\n";

        // The spans attach to the builder's copy, so hymnLyrics stays plain.
        Spannable str = new SpannableStringBuilder(hymnLyrics);

        // v  main number and title  v
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "464. " and the three title words end at 23; " – " fills 23-25 with a single-char dash,
        // so the author credit spans 26 up to the exclusive end 39.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 26, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // These ranges are fixed char positions as well; an end past the text length makes setSpan
        // throw IndexOutOfBoundsException and stops onCreateView.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 407, 420, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 572, 739, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTv.setText(str);
        // Lets the TextView scroll its own content by touch.
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu from onCreateContextMenu.
        registerForContextMenu(hymnLyricsTv);

        return view;
    }

    /**
     * Builds the long-press menu from the shared resource that onContextItemSelected matches by
     * id.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Handled items return true so no other handler sees them.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Ids other than copy and share go to the base class.
        return super.onContextItemSelected(item);
    }

    /**
     * Runs only while registered, from onResume to onPause, so requireContext() has an attached
     * context; the key tells the helper which setting changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registers before restoring, so changes saved while the fragment was paused are applied on
     * return.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Undoes the registration from onResume so the paused fragment receives no callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
