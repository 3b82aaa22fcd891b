/*
 * Shows hymn 756, whose response doubles as its chorus, as scrollable styled text and lets the
 * user copy or share the plain lyrics by long press. onCreateView keeps the raw text in hymnLyrics
 * and the layout in view. It shows a spanned copy whose bold, italic and 1.3x size ranges sit at
 * fixed character offsets. The context-menu handler passes hymnLyrics to Common. The fragment is a
 * SharedPreferences listener only between onResume and onPause, forwarding changes and the stored
 * root view to ScreenAppearanceHelper.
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

public class NdinzwireiwoTsitsiNdiponeseiwoMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics for copy and share; assigned in onCreateView and not changed afterwards.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept for ScreenAppearanceHelper in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets in the spans below are counted on this string as written, so edits in the first
        // lines or in the response block move or break the styling.
        hymnLyrics = "756. Ndinzwireiwo Tsitsi Ndiponeseiwo Mambo – F. Nyamwe\n" +
                "\n" +
                "M: Ndinzwireiwo tsitsi ndiponeseiwo Mambo\n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "B: Mambo ndiponeseiwo, ndinzwireiwo \n" +
                "tsi-tsi, ndinoisa mweya wangu mumaoko enyu, \n" +
                "Yesu ndinzwireiwo tsitsi\n" +
                "\n" +
                "S: --- Ndiponeseiwo Mambo ndinzwireiwo \n" +
                "tsitsi Yesu, ndinoisa mweya wangu mumaoko \n" +
                "enyu Mambo Yesu, Yesuwoye ndinzwireiwo tsitsi\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Regai kubvuma kuti ndiparadzane nemi ndiponeseiwo \n" +
                "\n" +
                "2. Yesu-u ndidzivirireiwo kuna satani ndiponeseiwo \n" +
                "\n" +
                "3. Yesu-u musanonoke kuzondibatsira ndiponeseiwo\n";

        // Styling goes on this copy only, so hymnLyrics stays free of formatting for the menu
        // actions.
        SpannableStringBuilder sb1 = new SpannableStringBuilder(hymnLyrics);

        //Making title bold and composer italic
        sb1.setSpan(new StyleSpan(Typeface.BOLD), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "756. Ndinzwireiwo Tsitsi Ndiponeseiwo Mambo" is 43 characters, so bold ends at 43.
        // After " – " the 9-character composer credit spans 46 to 55, the end of line one and of
        // the size span.
        sb1.setSpan(new StyleSpan(Typeface.ITALIC), 46, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Making title 1.3 times bigger
        sb1.setSpan(new RelativeSizeSpan(1.3f), 0, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Making chorus italics
        sb1.setSpan(new StyleSpan(Typeface.ITALIC), 99, 368, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Unlike the other hymn pages, there is no separate verse-heading span here; the one
        // italic range from 99 to 368 is the combined response and chorus block, and an end past
        // the text length would have made setSpan throw.
        textView.setText(sb1);
        // Allows the TextView to scroll when the lyrics exceed its height.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press copy and share menu on the lyrics text.
        registerForContextMenu(textView);

        return view;
    }

    //Inflating a customised context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu, which provides the copy_hymn and share_hymn items
        // checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //Implementing functionality for the custom menu items:
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share each return true to consume the selection; other items are left to the
        // Fragment default.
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
        // Only called while registered, so view is non-null; the changed key is forwarded
        // unchanged.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before the restore, so stored settings and later changes both
        // apply while the page is visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored appearance settings that may have changed while this fragment was
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration from onResume, so a paused page receives no preference
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
