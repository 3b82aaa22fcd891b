/*
 * Displays the lyrics of one hymn as a scrollable TextView with a styled title, author and verse
 * heading. A long-press context menu copies or shares the unstyled text through the Common
 * helpers. The fragment registers itself for default-preference changes between onResume and
 * onPause. While registered, each change is forwarded with the stored root view to
 * ScreenAppearanceHelper, and the stored appearance is reapplied on every resume.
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

public class TauyaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView. The lifecycle guarantees it is set before onResume calls the
     * helper.
     */
    private View view;

    /**
     * Unstyled lyrics used by the copy and share menu items.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The M: part of this hymn spans two lines, which pushes the verse heading's offset to
        // 191.
        hymnLyrics = "911. Tauya Mambo – A. Chamunorwa\n\nM: Tauya Mambo\nMambo tauya\n\nV: S/A: Kuzopfugamira Mambo, \ntauya nezvipo zvomupiro \nMambo Alleluya\n\nB: Tauya nezvipo mubati wapasi pose, \nMambo tauya nezvipo\n\nMadetembo:\n\n1. Uyai munzwe imi mose, \nndichakududzirai zvaakatira \nmweya wangu \n\n2. Wakashandura gungwa \nrikava nyika yakaoma, \nvakayambuka rwizi netsoka \n\n3. Anobata umambo nokusingaperi \nnesimba rake, meso ake \nanocherechedza ndudzi.\n\n4. Rumbidzai Mwari, imi vanhu, \ninzwi rokumurumbidza ngarinzwike.\n\n5. Iye anopa mweya yedu rupenyu, \nasingatenderi kuti tsoka \ndzedu dzitedzemuke \n\n6. Ndakachema kwaari nomuromo wangu, \nakarumbidzwa zvikuru norurimi rwangu.\n\n7. Inzwi rake akava munhu, ndokugara nesu.\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan largerTextSizeSpan = new RelativeSizeSpan(1.3f);

        // [0,16) is "911. Tauya Mambo". "Tauya" is one char shorter than "Taurai", so the end is
        // 16 rather than 17.
        spannableStringBuilder.setSpan(boldStyleSpan, 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // [19,32) is "A. Chamunorwa", running up to the first line break at 32.
        spannableStringBuilder.setSpan(italicStyleSpan, 19, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3 times size across [0,32), the full title line.
        spannableStringBuilder.setSpan(largerTextSizeSpan, 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // [191,203) covers the break at 191, "Madetembo:" at 192 to 201, and the break at 202. The
        // verses after it stay unstyled.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 191, 203, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);

        // Makes the long lyrics scrollable within the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Without this registration, long presses on the lyrics would show no menu.
        registerForContextMenu(textView);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Uses the activity's MenuInflater to fill the menu with the copy and share items.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copies the plain string, not the styled builder, so no formatting goes to the clipboard.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Shares the same plain text through Common.shareHymn.
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Unrecognised items go to the base class, which returns false unless overridden
        // elsewhere.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards every preference change, with its key, to the helper, which restyles the kept
        // root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Registration happens on resume and is undone on pause, so the fragment hears changes
        // only while visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Reapplies settings that changed while the listener was detached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detaches the listener that was added in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
