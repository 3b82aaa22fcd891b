/*
 * Displays one hymn as styled, scrollable text and lets a long press copy or share its plain
 * words. onCreateView inflates the layout, keeps its root in view, styles hymnLyrics with spans
 * and registers the text for the context menu. From onResume to onPause the fragment listens to
 * the default shared preferences and applies appearance changes to view. onResume also restores
 * the saved appearance each time the page returns.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

public class PaneChidoNorudoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root set in onCreateView and later handed to ScreenAppearanceHelper, so those calls depend
     * on onCreateView having run first.
     */
    private View view;
    /**
     * Plain lyrics without spans; copy and share send this string, not the styled one.
     */
    private String hymnLyrics;

    public PaneChidoNorudoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = """
                846. Pane Chido Norudo – A. Shamu Maurunge

                M: Pane chido

                V: S/A: Pane chido norudo --- Mwari aripowo

                B: Pane chido norudo ipapo Mwari aripowo

                Madetembo:

                1. Mukadzi wako achava somuzambirika,\s
                pamadziro emba yako

                2. Anogara achibereka, vana vako vazhinji

                3. Uchaona vana vavana vako, uve norugare

                4. Vachaimba vachireva nzira dzaMwari,\s
                nokuti mbiri yake ihuru

                5. Uchaona chikomborero chaMwari,\s
                mazuva ose orupenyu rwako

                6. Nokuti Mwari ari kumusoro,\s
                kunyange zvakadaro ane hanya navanhu vose\s

                7. Rudo rwaKristo rwakatiunganidza pamwe chete,\s
                ngatipembere nokufara naye
                """;

        SpannableStringBuilder styledTextSpan = new SpannableStringBuilder(hymnLyrics);
        // Offsets are hand-counted into hymnLyrics after the text block strips its indentation:
        // "846. " is 0–4 and the title ends at 21, so bold stops at 22, the space before the dash.
        // Editing the lyrics shifts every range, and an end past the text length makes setSpan
        // throw.
        styledTextSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The " – " separator fills 22–24, so the name after it runs from 25 to the line's end at
        // 42.
        styledTextSpan.setSpan(new StyleSpan(Typeface.ITALIC), 25, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledTextSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 146 is where the "Madetembo:" heading starts, and the range also takes in the two line
        // breaks after it.
        styledTextSpan.setSpan(new StyleSpan(Typeface.ITALIC), 146, 158, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymn.setText(styledTextSpan);

        hymn.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics then calls onCreateContextMenu.
        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share return true here; any other item goes to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Runs only while registered, between onResume and onPause, when requireContext succeeds
        // and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Catches changes made while paused, when no listener was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the instance added in onResume so no callbacks reach a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
