/*
 * Displays one hymn with a bold, enlarged title and italic chorus and credit, in a TextView that
 * scrolls and offers copy and share on long press. The lyrics string and inflated root are fields
 * set in onCreateView and read later by the menu handler and the appearance code.
 * ScreenAppearanceHelper restores the saved look on each resume and applies single preference
 * changes while the listener is registered, from onResume to onPause.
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

public class SiyakuphaIziphoZethuFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener{

    private String hymnLyrics;
    private View view;

    public SiyakuphaIziphoZethuFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyrics_container =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        hymnLyrics = "294. Siyakupha Izipho Zethu (138)\n" +
                "\n" +
                "Chorus: Siyakupha izipho zethu, \n" +
                "sizethula phambi kwakho. \n" +
                "Siyakuncenga usizwe.  (2x) \n" +
                "\n" +
                "1. Siyakuncenga ukuba wemukele \n" +
                "lesiSinkwa IeWayini, okuzaphendulwa \n" +
                "kube nguMzimba leGazi likaJesu. \n" +
                "\n" +
                "2. Siyakuncenga ukuba wemukele \n" +
                "izipho zethu zonke, usixolele izono \n" +
                "zethu usiphe igrasiya lakho. \n" +
                "\n" +
                "R. Tshaba";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Title is 33 chars ("294. " 5, "Siyakupha" 9, " Izipho" 7, " Zethu" 6, " (138)" 6), so
        // bold ends before its newline.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic starts at 35, past two newlines; the chorus lines of 33, 26 and 28 chars start at
        // 35, 68 and 94, and 120 lands just after "(2x)", leaving its trailing space and newline
        // plain.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 35, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 9 characters are the credit line.
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length()-9, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics_container.setText(str);

        lyrics_container.setMovementMethod(new ScrollingMovementMethod());

        // Register for Context Menu
        registerForContextMenu( lyrics_container );

        return view;
    }

    @Override
    public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu resource is inflated with the activity's inflater into the menu the framework
        // passes in.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate( R.menu.floating_context_menu, menu );
    }

    @Override
    public boolean onContextItemSelected( MenuItem item ) {

        if ( item.getItemId() == R.id.copy_hymn ) {
            // Copy Hymn to ClipBoard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if( item.getItemId() == R.id.share_hymn ) {
            // Share Hymn
            Common.shareHymn( requireContext(), hymnLyrics );
            return true;
        } else {
            // Returns the base Fragment result, false by default, for ids this page does not
            // handle.
            return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key on so the helper can react to that single setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // view was set in onCreateView, which runs before onResume, so the helper gets the
        // inflated root.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext());
        // Stops preference callbacks while paused; onResume re-applies anything missed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
