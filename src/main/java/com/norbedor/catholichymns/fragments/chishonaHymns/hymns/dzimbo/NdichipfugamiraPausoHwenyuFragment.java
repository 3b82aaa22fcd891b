/*
 * Shows a single hymn. onCreateView inflates the common hymn layout and sets a spanned copy of the
 * lyrics in its TextView, which is scrollable and has a copy/share context menu that works on the
 * plain string kept in hymnLyrics. While resumed, the fragment follows default SharedPreferences
 * changes by passing them and the stored root view to ScreenAppearanceHelper. onResume also
 * restores the saved appearance. The callbacks depend on the fields that onCreateView sets.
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

public class NdichipfugamiraPausoHwenyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Unstyled lyrics shared by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Inflated root that ScreenAppearanceHelper restyles on resume and on each preference change.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Initialize view for lyrics.
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lyrics.
        hymnLyrics = "703. Ndichipfugamira Pauso Hwenyu – A. Mudereki\n\n" +
                "M: Ndichipfugamira pauso hwenyu \n\n" +
                "V: S: Nomwoyo uzere norufaro, \nrwandinoyeverwa zvinyoro-nyoro, \n" +
                "ndimi mai vangu, ndini mwana wenyu, \nnhai mai vangu ndinzweiwo\n\n" +
                "B: Nomwoyo uzere norufaroho, \nndinoyeverwa zvinyoro-nyoro, \n" +
                "ndimi mai vangu, ndini mwana \nwenyuu, nhai mai ndinzweiwo \n\n" +
                "Madetembo:\n\n" +
                "1. Kana ndiri munjodzi nokutsamwa \n\n" +
                "2. Ndonyengwa nenhamo nedambudzo \n\n" +
                "3. Ndinzvengesei mai pakarepo \n\n" +
                "4. Nguva nenguva ndakapfugama \n\n" +
                "5. Ndichikumbirawo rubatsiro \n\n" +
                "6. Ndifambe panzira ndakadekara\n\n" +
                "Chorus:\n\n" +
                "S: Imi ndimi mai vangu, \nndini mwana wenyuu, \n" +
                "nhai mai vangu ndinzweiwo\n\nB: Imi ndimi mai vangu, \n" +
                "ndini mwana wenyuu, \nnhai mhai ndinzweiwo\n";

        // Format lyrics.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "703. " is 5 characters and the three title words with their spaces add 28, so the
        // exclusive end 33 bolds exactly the number and title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips the 3-character " – " at 33..35, so the composer credit runs from 36 to 47, the
        // end of the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size span 0..47 overlaps both styled pieces, so the whole heading line is 1.3 times
        // larger in bold and in italic.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Hard-coded character positions into hymnLyrics. Changing any earlier text moves what
        // they mark, and an end beyond the string length makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 328, 341, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 540, 690, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Setting the builder, not the raw string, keeps the spans.
        lyricsContainer.setText(spannableStringBuilder);

        // Make lyrics container scrollable.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Set up a floating context menu on hymn lyrics text view
        registerForContextMenu(lyricsContainer);

        return view;
    }

    //-----------------Floating Context menu------------------------------------------
    // Create menu to display when user long press on the lyrics.
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        // Menu entries come from the activity's inflater; requireActivity fails with
        // IllegalStateException if the fragment is detached.
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Ids other than copy_hymn and share_hymn go to super, so this fragment consumes only its
        // own two actions.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            // Shares the plain lyrics string; no styling goes with it.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // view is the root stored in onCreateView, so this assumes the view has been created.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener is registered only between onResume and onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restoring after registering covers preference changes made while the fragment was not
        // listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the registration in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
