/*
 * Renders hymn 204 as scrolling text with a bold, enlarged first line and an italic "Madetembo:"
 * heading, and lets a long press copy or share the words. onCreateView stores the inflated root
 * and the plain lyrics in fields that the menu, resume and preference callbacks read. The
 * preference listener lives only between onResume and onPause, and onResume also restores the
 * saved appearance for the stored view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class KristoAkamukaMuvafiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout. It is null until onCreateView runs, yet onResume and the
     * preference callback both use it.
     */
    private View view;
    /**
     * Plain lyrics handed to Common for copy and share, without the spans applied below.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "204. Kristo Akamuka Muvafi – R. T. Nyoni\n\n" +
                "M: Kristo akamufa muvafi --- \nakatimutsawo Areruya \n\n" +
                "V: All: Areruya Areruya akatimutsawo \nAreuya e Areruya \n\n" +
                "Madetembo:\n\n" +
                "1. Pururudzirai Mwari imi nyika \ndzose murumbidze zita rake \n\n" +
                "2. Rumbidzai mbiri yake nokuti \nakatipa rupenyu \n\n" +
                "3. Imbirai Mwari nziyo dzokurumbidza \nnokuti Mwari ndiye Mambo wedu \n\n" +
                "4. Iye akamuka muvafi ndiye akatifira \npachipyaniso\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Exclusive character offsets. The 26-character "204. Kristo Akamuka Muvafi" ends at 26,
        // skipping " – " gives 29, and the credit after it ends the first line at 40.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 29, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the "Madetembo:" heading, which starts at 151. The span begins two newlines
        // earlier and ends one newline after it. Editing the M or V lines moves these indices.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 149, 162, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(str);

        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Without this registration, no long-press menu appears for the lyrics.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates through the activity's MenuInflater, so requireActivity throws if the fragment
        // has been detached.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each branch returns true once the item is handled. Unknown ids return the superclass
        // value instead.
        if( item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if (item.getItemId()== R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the key and preferences as received. Any filtering by key happens in the
        // helper, not here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener is added on resume and removed on pause. The following restore brings the
        // page up to date with settings that changed in between.
        sp.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sp.unregisterOnSharedPreferenceChangeListener(this);
    }
}
