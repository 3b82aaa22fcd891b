/*
 * Shows hymn 211 as scrollable, styled lyrics in the shared hymn layout, with copy and share
 * available from a long-press menu. onCreateView sets the two fields, which the menu and
 * appearance callbacks use later. The plain lyrics go to the clipboard and share helpers, and the
 * spanned copy goes to the TextView. Appearance is restored on each resume and updated on
 * preference changes, but only between onResume and onPause.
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

public class KristoMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView; the appearance helper restyles this root in both preference paths.
     */
    private View view;
    /**
     * Plain text used for display spans, copying and sharing alike.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "211. Kristo Mambo – V. M. Nyapokoto\n\n"
                + "M: S: Kristo Mambo\n\n"
                + "V: S/A: Ndimi muridzi wazvose zvose \n"
                + "zvatinazvo zvinobva kwamuri \n\n"
                + "B: Ndimi muridzi wazvose nomutongi \n"
                + "wedu – zvatinazvo – kwamuri\n\n"
                + "Madetembo:\n\n"
                + "1. Ndimi makatanga kutida Mambo\n\n"
                + "2. Ndimi musiki wedu Mambo\n\n"
                + "3. Mukufara nomukutambudzika \n"
                + "tinotendeukira kwamuri \n\n"
                + "4. Makatiwanira mufaro wokutifira \n"
                + "pachipiyaniso \n\n"
                + "Chorus:\n\n"
                + "S/A: Tinokumbira kwamuri Mambo \n"
                + "mutichengete nengoni dzenyu \n"
                + "tikuitirei zvakanaka mazuva ose\n\n"
                + "B: --- Kwamuri Mambo mutichengete – \n"
                + "kuti isu tikuitirei zvakanaka mazuva ose\n";

        SpannableStringBuilder spannableHymn = new SpannableStringBuilder(hymnLyrics);
        //Number and titles
        spannableHymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold 0–17 is "211. Kristo Mambo"; " – " sits at 17–19, so italic 20–35 covers just the
        // author credit.
        spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), 20, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges title and credit by 30% across the first line, whose length is 35.
        spannableHymn.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Italics
        spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), 188, 200, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic 188–200 starts at the newline before "Madetembo:". This run starts at the newline
        // before "Chorus:" and ends at 549, the string's full length. Any change to earlier text
        // moves these bounds, and an end past the length makes setSpan throw
        // IndexOutOfBoundsException.
        spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), 367, 549, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableHymn);
        // Makes the TextView scroll its own text when the lyrics overflow.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // After this call, a long press on the lyrics goes to onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu contextMenu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(contextMenu, v, menuInfo);
        // The menu resource provides the copy_hymn and share_hymn items tested below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items with other ids go to the superclass default, which leaves them unconsumed.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @Nullable String key) {
        // Each change key goes to the helper together with the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added at resume and removed at pause, so callbacks never hit a paused
        // fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Re-syncs the view with any settings changed while this fragment was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener from the same default preferences instance registered in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
