/*
 * Displays one Isindebele hymn with three verses and a chorus in a scrollable TextView, with copy
 * and share in a long-press menu. onCreateView stores the plain lyrics and builds a spanned copy
 * that styles the title, the chorus and the closing lines. It also keeps the inflated root view.
 * These two fields link creation to the later callbacks: the menu handler reads the lyrics, and
 * the preference callbacks restyle the root. The preference listener is registered only between
 * onResume and onPause.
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

public class DumisaniINkosi2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics used by copy and share, so those actions never carry the bold or italic
     * spans.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for ScreenAppearanceHelper; onResume and onSharedPreferenceChanged both
     * rely on onCreateView having set it.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "226. Dumisani, INkosi (199)\n" +
                "\n" +
                "1. Dumisani, dumisani, dumisani, \n" +
                "dumisani, dumisani iNkosi. (2x) \n" +
                "Dumisani iNkosi ezulwini, \n" +
                "idumisen\u2019iNkosi \n" +
                "kweliphezulu! (2x) \n" +
                "Lina zithunywa zayo zonke: \n" +
                "lina maBandla ayo onke. \n" +
                "\n" +
                "Chorus: Dumisani, dumisani, \n" +
                "dumisani, iNkosi, emhlabeni, \n" +
                "emhlabeni lasezulwini.  (2x) \n" +
                "\n" +
                "2. Amakhosi, amakhosi, lababusi, \n" +
                "lababusi, \n" +
                "lezinsizwa lezintombi. (2x) \n" +
                "Dumisani iNkosi ezulwini, \n" +
                "idumisen\u2019iNkosi \n" +
                "kweliphezulu. (2x) \n" +
                "Wena langa lawe nyanga lina \n" +
                "nkanyezi zezulu. \n" +
                "\n" +
                "3. Amaxhegu, amaxhegu, labantwana, \n" +
                "labantwana dumisani iNkosi. (2x) \n" +
                "Dumisani iNkosi ezulwini, \n" +
                "idumisen\u2019iNkosi \n" +
                "kweliphezulu. (2x) \n" +
                "Lina mazulu, aphezulu, \n" +
                "lina manzi ezulu. \n" +
                "\n" +
                "(c/f Hubo 103, 20-21) \n" +
                "L. Sidambe";

        SpannableStringBuilder hymnFormatedLyrics = new SpannableStringBuilder(hymnLyrics);
        // The title "226. Dumisani, INkosi (199)" is 27 characters, so the bold range ends at
        // index 27, just before the newline.
        hymnFormatedLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting the lines above, the chorus text runs from 214 to its closing newline at 302.
        // Starting at 212 also takes the newline ending verse 1 and the blank line, where italic
        // shows nothing. Any edit above or inside the chorus shifts these offsets.
        hymnFormatedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 212, 302, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 33 characters are "(c/f Hubo 103, 20-21) ", its newline and "L. Sidambe", so
        // the reference and author lines turn italic together.
        hymnFormatedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), hymnFormatedLyrics.length() - 33, hymnFormatedLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the same 0 to 27 range by 1.3, so the title is larger as well as bold.
        hymnFormatedLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The TextView gets the spanned builder, while hymnLyrics stays plain for copying and
        // sharing.
        textView.setText(hymnFormatedLyrics);

        // Enables scrolling when lyrics are too long
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register floating context menu
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the floating menu for the long-pressed lyrics view, the one view this fragment
        // registered.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Items are matched by id; copy and share both return true to mark the selection consumed.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids from other menus fall through to the default Fragment behavior.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key with the stored root view. It is reached only while the
        // listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register shared preferences listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on every resume, since preference changes made while
        // paused do not reach this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Balances the onResume registration, so a paused fragment gets no callbacks.
        super.onPause();
        // Deregister shared preferences listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
