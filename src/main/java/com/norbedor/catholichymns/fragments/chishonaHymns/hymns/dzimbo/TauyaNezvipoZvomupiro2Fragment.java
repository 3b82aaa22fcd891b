/*
 * Shows a hymn's lyrics in a scrollable TextView, styled by character-range spans, with a
 * long-press menu for copying or sharing the text. onCreateView inflates the layout, sets the
 * spans, and keeps both the root view and the plain lyrics. The menu callbacks read those lyrics.
 * The preference callback and onResume hand the root view to ScreenAppearanceHelper, and the
 * preference listener is attached only between onResume and onPause.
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

public class TauyaNezvipoZvomupiro2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept from onCreateView so later lifecycle and preference callbacks can restyle the page.
     */
    private View view;

    /**
     * Plain lyrics shared by display setup and the copy/share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The spans below depend on exact offsets in this text. Here the refrain lines "M:" and
        // "V:" appear twice, so the verse heading starts later than in the shorter sibling hymns.
        hymnLyrics = "913. Tauya Nezvipo Zvomupiro – S. M. Ponde\n\nM: Tauya nezvipo zvomupiro\n\nV: All: Kuzopfugamira Mambo Areruya\n\nM: Zvomupiro\n\nV: All: Kuzopfugamira Mambo Areruya\n\nMadetembo:\n\n1. Uyai munzwe imi mose ndichakududzirai \nzvaakaitira mweya wangu \n\n2. Wakashandura gungwa rikava nyika \nyakaoma vakayambuka rwizi netsoka \n\n3. Anobata umambo nokusingaperi \nnesimba rake meso ake \nanocherekedza ndudzi \n\n4. Rumbidzai Mwari imi vanhu \ninzwi rokumurumbidza ngarinzwike\n\n5. Iye anopa mweya yedu rupenyu \nasingatenderi kuti tsoka dzedu \ndzitedzemuke \n\n6. Ndakachema kwaari nomuromo \nwangu akarumbidzwa zvikuru \nnorurimi rwangu \n\n7. Inzwi rake rakava munhu ndokugara nesu\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan largerTextSizeSpan = new RelativeSizeSpan(1.3f);

        // [0,28) bolds "913. Tauya Nezvipo Zvomupiro".
        spannableStringBuilder.setSpan(boldStyleSpan, 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // [31,42) is "S. M. Ponde", ending just before the first \n at 42.
        spannableStringBuilder.setSpan(italicStyleSpan, 31, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Title line, [0,42), drawn at 1.3 times the TextView's text size.
        spannableStringBuilder.setSpan(largerTextSizeSpan, 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // [158,170) covers the two breaks at 158 and 159 and "Madetembo:" at 160 to 169. The break
        // at 170 falls outside the span.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 158, 170, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Passing the builder, not the plain string, keeps the spans on screen.
        textView.setText(spannableStringBuilder);

        // Lets the TextView scroll through the full lyrics.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long presses on the lyrics now lead to onCreateContextMenu.
        registerForContextMenu(textView);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Supplies the copy_hymn and share_hymn items checked in onContextItemSelected.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share both use the unstyled hymnLyrics and return true to consume the
        // selection.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Falls back to the default handling for items this fragment does not own.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delivered only while the fragment is resumed, because of the register/unregister pair.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Starts listening each time the fragment resumes. onPause stops it again.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Brings the view up to date with settings that may have changed while the fragment was
        // paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the listener so no preference callbacks arrive while the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
