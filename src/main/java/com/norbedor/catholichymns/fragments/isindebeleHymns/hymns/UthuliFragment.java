/*
 * Shows a hymn in a scrollable text view with a bold, enlarged title, an italic chorus and an
 * italic last line, and offers copy and share through a long-press menu. The root view and the
 * plain text are kept in fields so the menu handler and the preference listener can use them after
 * onCreateView has run. The listener is attached only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class UthuliFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    private String hymnLyrics;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span ends below count characters of this exact string, newlines included; editing it
        // without recounting shifts the styling or throws IndexOutOfBoundsException.
        hymnLyrics = "561. Uthuli (607)\n" +
                "\n" +
                "Chorus: Uthuli, \n" +
                "uthuli lubuyela othulini\n" +
                "lapho olwavela khona,\n" +
                "umoya ubuyela kuNkulunkulu\n" +
                "owawufaka emuntwini.  (2x)\n" +
                "\n" +
                "1. Hamba kuhle, \n" +
                "hamba kuhle sihlobo sethu,\n" +
                "ngoba usususiwe \n" +
                "phakathi kwethu.  (2x)\n" +
                "\n" +
                "2. Kawujabule umphefumulo wakho,\n" +
                "ngoba usuphumile \n" +
                "kulolusizi.  (2x)\n" +
                "\n" +
                "3. O! sobonana kwelizayo ezulwini\n" +
                "lapho sothokoza laye uJesu.\n" +
                "\n" +
                "T. Kale";
        //Bold hymn title, italic chorus and author
        Spannable spannableLyrics = new SpannableStringBuilder(hymnLyrics);
        // The title line "561. Uthuli (607)" is 17 characters; its newline and the blank line sit
        // at 17 and 18, so the chorus opens at 19.
        spannableLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Chorus lines of 17, 25, 22, 27 and 27 characters add up to 118, and 19 plus 118 is 137,
        // so here the italic span also takes in the chorus's closing newline.
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 19, 137, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Length minus 7 covers exactly the 7-character last line, which has no newline after it.
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC), spannableLyrics.length() - 7, spannableLyrics.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the appearance for hymn title
        spannableLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 17,SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableLyrics);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        //Register view for floating action menu which contains copy and share buttons
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the long-press menu is built.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if((item.getItemId()) == R.id.copy_hymn){
            // Passes the unstyled string, so the copied or shared text has no spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if((item.getItemId()) == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while the listener is registered, between onResume and onPause; by then
        // onCreateView has already set the view field.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Because changes made while paused were not delivered, the full saved appearance is
        // applied again here rather than only the changed key.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the register call in onResume; without it the preferences would keep calling
        // back into a fragment that is off screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
