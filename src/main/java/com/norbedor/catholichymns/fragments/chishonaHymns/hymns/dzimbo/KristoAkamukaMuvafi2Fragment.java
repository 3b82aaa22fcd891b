/*
 * Displays hymn 205 in a scrolling TextView with a bold, enlarged title line and italic headings,
 * and offers copy and share through a long-press menu. onCreateView fills two fields, the root
 * view and the plain lyrics string, which the later callbacks rely on. Copy and share send the
 * plain string through Common. Appearance is restored on each resume and updated by a preference
 * listener that is only registered between onResume and onPause.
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

public class KristoAkamukaMuvafi2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView. The resume and preference callbacks hand it to ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Unstyled text. This, not the spanned builder, is what copy and share pass on.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "205. Kristo Akamuka Muvafi – T. Gumbo\n\n" +
                "M: S/A: Kristo akamuka\n\n" +
                "V: S/A: Alleluya Alleluya-a \nAlleluya Kristo akamuka muvafi\n\n" +
                "B: Alleluya-a Alleluya Kristo \nakamuka muvafi\n\n" +
                "Madetembo:\n\n" +
                "1. Purudzirai Mwari imi nyika dzose, \nmurumbidze zita rake \n\n" +
                "2. Rumbidzai mbiri yake, nokuti \nakatipa rupenyu\n\n" +
                "3. Imbirai Mwari nziyo dzokurumbidza, \nnokuti Mwari ndiye Mambo \n\n" +
                "4. Iye akamuka muvafi, iye \nakatifira pachipiyaniso\n\n" +
                "Chorus:\n\n" +
                "All: Akatimutsawo Kristo-o Alleluya\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Offsets count characters of hymnLyrics with exclusive ends. "205. Kristo Akamuka Muvafi"
        // is 26 characters, " – " adds 3 to reach 29, and the first line ends at 37, which the
        // size span also uses.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 29, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the "Madetembo:" heading, which begins at index 171, along with the newline on
        // each side.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 170, 182, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the chorus section from just before "Chorus:" at 413 through the final newline.
        // 458 equals hymnLyrics.length(), the largest end setSpan accepts.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 412, 458, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(str);

        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only the copy and share ids are consumed. Everything else returns the superclass result.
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
        // Every key is forwarded unfiltered, together with the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the unregister call in onPause. The restore call covers settings changed
        // while the listener was off.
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
