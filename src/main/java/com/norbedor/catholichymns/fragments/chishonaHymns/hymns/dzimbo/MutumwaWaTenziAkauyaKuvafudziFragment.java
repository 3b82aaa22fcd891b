/*
 * Shows one hymn's lyrics with styled title and section parts in a scrollable view, and lets a
 * long-press copy or share them. onCreateView inflates the shared layout, builds hymnLyrics,
 * overlays spans at fixed character ranges and registers the TextView for a context menu. The menu
 * handlers pass the unstyled hymnLyrics to Common, so no styling travels with the text. From
 * onResume to onPause the fragment listens to the default shared preferences, and
 * ScreenAppearanceHelper updates mView on each change and restores the saved look on each resume.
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

public class MutumwaWaTenziAkauyaKuvafudziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, assigned in onCreateView before onResume or the listener can read it.
     */
    private View mView;
    /**
     * Plain lyrics used for display and for copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnLyricsContainer=mView.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span indices below are counted against this exact text, including each newline, so an
        // earlier edit shifts every later span.
        hymnLyrics="504. Mutumwa WaTenzi Akauya Kuvafudzi – T. K. Chiremba"+"\n\n"+

                "M: Mutumwa waTenzi akauya kuvafudzi"+"\n\n"+

                "V: S/A: -- Ndauya nemashoko akanaka mashoko anokufadzai, "+"\n"+
                        "muguta raDhavhiti mazvarirwa muponesi wavanhu vose"+"\n\n"+

                "B: Akati kwavari --- nemashoko akanaka anofadza anokufadzai "+"\n"+
                        "imi --- raDhavhiti --- nhasi muponesi wavanhu vose "+"\n\n"+

                "Madetembo:"+"\n\n"+

                "1. Muchamuziva iye nechimwe chiratidzo chake"+"\n\n"+

                "2. Vafudzi vakaenda kuBeterehema vakandoona "+"\n"+
                        "mwana mucheche, Maria naYosefe "+"\n\n"+

                "3. Vatumwa vose vakaimba rugare rugare pasi pano"+"\n\n"+

                "Chorus:"+"\n\n"+

                "S/A: Muchaona mwana ari muchidyiro "+"\n"+
                        "chemombe ndiye Kristo wazvarwa nhasi"+"\n\n"+

                "B: --- Mwana ari muchidyiro chemombe "+"\n"+
                        "Kristo Kristo wazvarwa nhasi"+"\n";




        SpannableStringBuilder hymnLyricsPrettified=new SpannableStringBuilder(hymnLyrics);

        //Hymn Reference
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.BOLD),0,37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn Writer
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.ITALIC),40,54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn title
        hymnLyricsPrettified.setSpan(new RelativeSizeSpan(1.3F),0,54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Verses heading
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.ITALIC),315,327, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Chorus
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.ITALIC),502,652, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(hymnLyricsPrettified);
        // Lets the TextView scroll its own text when the lyrics exceed its height.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Causes a long-press on the lyrics to call onCreateContextMenu.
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
        // Returning true stops dispatch for the copy and share ids. Any other id falls through to
        // the superclass.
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
        // Only invoked while registered, so the fragment is attached for requireContext.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                mView,
                sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration here is undone in onPause with the same instance, so updates arrive only
        // while the fragment is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused were not delivered, so the stored settings are reapplied here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),mView);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
