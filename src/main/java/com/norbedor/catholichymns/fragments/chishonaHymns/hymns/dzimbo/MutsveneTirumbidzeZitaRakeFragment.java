/*
 * Renders a single hymn as styled, scrollable lyrics and offers copy and share through a
 * long-press menu. onCreateView builds the plain text, applies bold, italic and size spans at
 * fixed indices and registers the view for the menu. The context-menu methods pass the unstyled
 * hymnLyrics to Common. onResume and onPause pair up to listen for preference changes only while
 * the fragment is resumed, and both the listener and onResume route appearance work through
 * ScreenAppearanceHelper with mView.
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

public class MutsveneTirumbidzeZitaRakeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Inflated root view. It is set before any lifecycle method that reads it.
     */
    private View mView;
    /**
     * Plain lyrics shared by the display builder and the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnLyricsContainer=mView.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The text ends after verse 2 with a blank line, and all span indices below are counted
        // against this exact string.
        hymnLyrics=
                "502. Mutsvene Tirumbidze Zita Rake – P. Mukondiwana"+"\n\n"+

                "M: B: Mutsvene tirumbidze zita rake ndiye mutsvene"+"\n\n"+

                "S: Zita rake guru ndiye mutsvenee "+"\n"+
                        "– zita rake guru ndiye mutsvenee"+"\n\n"+

                "A: Mutsvenee tirumbidze mutsvenee "+"\n"+
                        "– ndiye mutsvene"+"\n\n"+

                "Madetembo:"+"\n\n"+

                "1. Hakuna mutsvene wakafanana naMwarii "+"\n"+
                        "hakuna mumwe kunze kwenyuu "+"\n\n"+

                "2. Kudzai Mwari Ishe wedu ndiye mutsveneee "+"\n"+
                        "namatai mumba make ndiye mutsveneeee"+"\n\n";




        // Four spans are set. "502. Mutsvene Tirumbidze Zita Rake" occupies 0..34 and is bolded.
        // After the space, dash and space at 34..36, "P. Mukondiwana" occupies 37..51 and is
        // italicised. The size span 0..51 covers the whole first line. Changing any earlier
        // character shifts these ranges, and an end past the length makes setSpan throw.
        SpannableStringBuilder hymnLyricsPrettified=new SpannableStringBuilder(hymnLyrics);

        //Hymn Reference
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.BOLD),0,34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn Writer
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.ITALIC),37,51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn title
        hymnLyricsPrettified.setSpan(new RelativeSizeSpan(1.3F),0,51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Verses heading
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.ITALIC),226,238, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(hymnLyricsPrettified);
        // Lets the TextView scroll its content itself when the lyrics exceed its height.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Needed for onCreateContextMenu to be called on a long-press of the lyrics.
        registerForContextMenu(hymnLyricsContainer);
        return mView;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater=requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The copy and share ids each return true once handled.
        if(item.getItemId()==R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }

        if(item.getItemId()==R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only between onResume and onPause, so requireContext has an attached fragment to
        // return.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                mView,
                sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores stored settings on every resume, because changes made while paused were not
        // delivered to the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),mView);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregisters the same instance so no callback arrives while the fragment is not resumed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
