/*
 * Shows one hymn with a large bold title above its verses, and lets the user copy or share the
 * lyrics from a long-press menu. onCreateView inflates the shared hymn layout, builds and styles
 * the text, and keeps the root view and the plain lyrics in fields for the later callbacks. The
 * menu handlers use the stored lyrics. The preference callback and onResume pass the stored view
 * to ScreenAppearanceHelper, so display settings reach this page. The listener is registered in
 * onResume and removed in onPause, so it is live only while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

public class NdinochemeraKwazvoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, set in onCreateView and handed to the appearance helper on
     * resume and on each preference change.
     */
    private View view;
    /**
     * Unstyled lyrics used by copy and share; the spanned text shown on screen is built from this
     * same string.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyricsTV = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        header.setText("D41");

        // The title goes first so the spans below can start at offset 0; each later block opens
        // with a newline, leaving a blank line between verses.
        hymnLyrics = "Ndinochemera Kwazvo";
        hymnLyrics += "\n\nNdinochemera kwazvo \n" +
                "Zvitema zvangu \n" +
                "Ndinoteta kunewe \n" +
                "Undisunungure\n";
        hymnLyrics += "\nNdinotya kurairwa \n" +
                "Kunozouya\n" +
                "Pasi nomumoto \n" +
                "Undisinungure\n";
        hymnLyrics += "\nNdinotya kurambidzwa \n" +
                "Kuona iwe\n" +
                "Misi isingaperi \n" +
                "Undisunungure\n";
        hymnLyrics += "\nYesu wangu wakafa \n" +
                "Pachipiyaniso \n" +
                "Pamusana pezvitema \n" +
                "Undisunungure\n";
        hymnLyrics += "\nNdakakunyangadzira \n" +
                "Ndakakushora\n" +
                "Iwe Mambo wedenga \n" +
                "Undisungure\n";
        hymnLyrics += "\nUnodikanwa kwazvo \n" +
                "Kupinda zvose \n" +
                "Ndinoda kururama \n" +
                "Undisunungure\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // 19 is the length of "Ndinochemera Kwazvo" (12 + 1 + 6), so the bold stops just before
        // the first newline; a new title needs new end offsets here and on the next line.
        sb.setSpan(boldSpan,0,19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Draws the title at 1.3 times the lyrics' text size.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTV.setText(sb);
        // Lets the TextView scroll its own content when the verses are taller than it.
        lyricsTV.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the header or on the lyrics opens the menu inflated in
        // onCreateContextMenu.
        registerForContextMenu(header);
        registerForContextMenu(lyricsTV);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share get the plain string, so the title styling is not carried along; any
        // other item goes to the superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The helper receives the changed key and the view built in onCreateView.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(),view, sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved look, which also covers settings changed while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
