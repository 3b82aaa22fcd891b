/*
 * Displays a four-verse hymn as scrollable text with a bold, enlarged heading and an italic
 * attribution. onCreateView styles the lyrics by char offsets. It stores the view and the raw
 * string, which the context menu and preference listener later read. The listener is registered in
 * onResume and removed in onPause, and onResume also reapplies stored appearance settings.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class WozaJesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Shared by onCreateView, onResume and the preference callback; it is null until onCreateView
     * runs.
     */
    private View view;
    /**
     * Raw lyrics without spans, used by the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Spans index this literal directly; changing the heading or the final attribution means
        // updating the offsets below.
        hymnLyrics = "383. Woza Jesu (176)\n\n1. Woza Jesu, woza Jesu wami, \nwoza Jesu, ngikwamukele, \nwena sithandwa, uzuhlale lami \nngiyakuthanda Nkosi yami. \n\n2. Woza Jesu, woza Jesu wami \nwoza Jesu, uzongelusa, \nwena sithandwa, \nwena themba lami nguwe \nwedwa Nkosi yami. \n\n3. Woza Jesu, woza Jesu wami, \nwoza Jesu, nced\u2019impilo yami, \nwena sithandwa, wengeze ngamandla \ninsuku zempilo yami. \n\n4. Woza Jesu, woza Jesu wami \nwoza Jesu, themba labahle, \nwena sithandwa \nsiza bonk\u2019abantu abathemba iNkosi. \n\nK. Mathonsi";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        //Hymn number and title
        StyleSpan numberAndTitleSpan = new StyleSpan(Typeface.BOLD);
        // "383. " 5 + "Woza " 5 + "Jesu " 5 + "(176)" 5 = 20, so only the first line is bold.
        builder.setSpan(numberAndTitleSpan, 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Other italicized text
        StyleSpan chorusSpan = new StyleSpan(Typeface.ITALIC);
        // Despite its variable name, this span covers only the last 11 chars, exactly "K.
        // Mathonsi", since the hymn has no chorus block.
        builder.setSpan(chorusSpan, builder.length() - 11, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Scales the same 20-char heading by 1.3.
        builder.setSpan(relativeSizeSpan, 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(builder);
        // Gives the TextView its own scrolling for text longer than the screen.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //Register a context menu to be shown for the given view.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Long-pressing the lyrics shows this menu because onCreateView registered that view.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share both receive hymnLyrics, so the pasted or shared text carries no styling.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Ids from other menus return false here, so they can still be handled elsewhere.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies a single changed preference to the live view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Register on resume and restore afterwards, so the page shows current settings whenever
        // it becomes visible.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //Restore settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the registration in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
