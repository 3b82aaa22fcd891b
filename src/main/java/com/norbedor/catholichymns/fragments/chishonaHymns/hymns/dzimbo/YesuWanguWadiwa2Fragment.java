/*
 * Shows one hymn with a styled title, verse heading and chorus in a scrollable text view, using
 * span ranges counted against a literal lyrics string. A context menu on the text sends that plain
 * string to Common for copying or sharing. The fragment follows appearance preferences only while
 * resumed: it restores them and registers in onResume, forwards each changed key with the root
 * view, and unregisters in onPause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class YesuWanguWadiwa2Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics used by copy and share. They are assigned in onCreateView, which also registers
     * the context menu, so the handlers never get null.
     */
    private String hymnLyrics;
    /**
     * Inflated layout root that ScreenAppearanceHelper reads on resume and on every preference
     * change.
     */
    private View view;


    public YesuWanguWadiwa2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The spans below use absolute indexes into this 485-character literal. Edits before a
        // range move its coverage, and an end past 485 makes setSpan throw.
        hymnLyrics = "1190. Yesu Wangu Wadiwa – M.J.P.N. Mushuku" + "\n\n" + "M: Yesu wangu wadiwa" +
                "\n\n" + "V: All: Ndidzidziseiwo Mambo – \nkuita mwoyochena nokuva muranda wenyu" +
                "\nnokuva muranda wenyu asingatye\n\n" + "Madetembo:\n\n" +
                "1. Ndirwire chitendero changu\n\n" + "2. Ndisingatyi marwadzo angandiwire\n\n" +
                "3. Ndibate basa renyu ndisingatsvagi kuzorodzwa\n\n" +
                "4. Ndikusevenzerei ndisingakumbiri mubairo\n\n" +
                "5. Kusiya izvi chete zvokuti ndiri \nkuita chete kuda kwaMwari" +
                "\n\n" + "Chorus:\n\n" +
                "All: Nyangwe zvakaoma seiko ndizvipire \nkunemi imi nokuva muranda wenyu\n";
        // Spans go on this builder, so hymnLyrics stays plain. For example, the title "1190. Yesu
        // Wangu Wadiwa – M.J.P.N. Mushuku" is 42 characters: bold 0..23 ends before the space
        // ahead of the dash, and italic 26..42 is "M.J.P.N. Mushuku". Ends are exclusive.
        Spannable spannableString = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and name
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),0, 23,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 26,
                42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size covers the full title, 0..42. The heading range 167..179 is "Madetembo:" at
        // 168..177 plus a newline on each side. The chorus range 403..484 runs from the newline
        // before "Chorus:" to the final lyric character, leaving only the trailing newline at 484
        // unstyled.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0,
                42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Verses heading
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 167,
                179, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Chorus
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 403,
                484, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnText.setText(spannableString);
        // Makes the TextView scroll its own text.
        hymnText.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics view, built by onCreateContextMenu.
        registerForContextMenu(hymnText);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated menu must contain the copy_hymn and share_hymn ids tested in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Consumes the event for copy and share; any other id is passed to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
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
        // Called only while registered, between onResume and onPause, so view has been set by
        // then.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved settings on resume, because changes made while paused reached no
        // listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the registration made in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
