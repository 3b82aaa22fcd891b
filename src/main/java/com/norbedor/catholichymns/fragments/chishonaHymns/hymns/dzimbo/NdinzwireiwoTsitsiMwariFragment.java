/*
 * Renders hymn 755, with a two-part response, nine short verses and a chorus, as scrollable styled
 * text. A long-press menu copies or shares the plain lyrics. onCreateView saves the raw string in
 * hymnLyrics and the inflated layout in view. It then shows a spanned copy whose bold, italic and
 * size ranges are fixed character offsets into that string. Common receives hymnLyrics from the
 * menu handler. From onResume to onPause the fragment follows the default SharedPreferences and
 * lets ScreenAppearanceHelper restyle the stored root view when a setting changes.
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

public class NdinzwireiwoTsitsiMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Layout root from onCreateView, passed to ScreenAppearanceHelper so appearance settings apply
     * to the whole page.
     */
    private View view;
    /**
     * Raw hymn text reused by copy and share; it holds no formatting because spans go on a
     * separate builder.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span ranges below depend on this exact text, so inserting or deleting any character
        // before the verse heading or the chorus requires recomputing both of their offsets.
        hymnLyrics = "755. Ndinzwireiwo Tsitsi Mwari – L. P. Zvomuya\n" +
                "\n" +
                "M: Ndinzwireiwo tsitsi Mwari\n" +
                "\n" +
                "V: S/A: Ndakakutadzirai imi moga ndakaita \n" +
                "chinhu chakaipa pamberi penyu ndakaberekwa \n" +
                "mumatadzo tarirai ndakaberekwa mumatadzo \n" +
                "tarirai ndakaberekwa mumatadzo\n" +
                "\n" +
                "B: --- Kutadzirai imi moga --- chinhu \n" +
                "chakaipa pamberi penyu ndakaberekwa \n" +
                "mumatadzo --- ndakaberekwa mumatadzo, \n" +
                "ndakaberekwa mumatadzo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Dzimai matadzo angu\n" +
                "\n" +
                "2. Nokuda kwengoni dzenyu zhinji \n" +
                "\n" +
                "3. Ndisukei zvakaipa zvangu zvose \n" +
                "\n" +
                "4. Nokuti ndinoziva kutadza kwangu \n" +
                "\n" +
                "5. Zvivi zvangu zvinogara\n" +
                "\n" +
                "6. Zviri pamberi pangu\n" +
                "\n" +
                "7. Ndinatsei ndive wakanaka\n" +
                "\n" +
                "8. Tarirai munoda chokwadi mumwoyo mangu\n" +
                "\n" +
                "9. Munoda kundidzidzisa uchenjeri mukati \n" +
                "mumwoyo mangu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndishambidzei ndichene (x3) ndichene\n" +
                "\n" +
                "B: --- dzei ndichene --- dzei ndichene \n" +
                "ini ndishambidzei ndichene ndichene\n";

        // This builder holds its own copy of the text, leaving hymnLyrics plain for the menu
        // actions.
        SpannableStringBuilder sb1 = new SpannableStringBuilder(hymnLyrics);
        //Making title bold and composer italic
        sb1.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title "755. Ndinzwireiwo Tsitsi Mwari" is 30 characters, giving bold 0 to 30.
        // Skipping the 3-character " – " separator, the 13-character composer credit starts at 33
        // and ends at 46, the end of line one and of the size span.
        sb1.setSpan(new StyleSpan(Typeface.ITALIC), 33, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Making title 1.3 times bigger
        sb1.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Making verses heading and chorus italic
        sb1.setSpan(new StyleSpan(Typeface.ITALIC), 378, 390, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The comment above ties this range to the chorus near the end of the text. If the text
        // ever becomes shorter than 828 characters, setSpan throws IndexOutOfBoundsException and
        // onCreateView fails.
        sb1.setSpan(new StyleSpan(Typeface.ITALIC), 700, 828, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(sb1);
        // Lets the long list of verses scroll inside the TextView itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Connects the lyrics to the long-press menu that onCreateContextMenu inflates.
        registerForContextMenu(textView);

        return view;
    }

    //Inflating a customised context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses floating_context_menu, whose copy_hymn and share_hymn ids the handler below checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //Implementing functionality for the custom menu items:
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A true return marks the item handled. Anything other than copy or share reaches the
        // Fragment default instead.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Because the listener exists only while resumed, view is already set when this runs; the
        // changed key is passed straight to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before restoring, so the page reflects stored settings and
        // also reacts to later changes while visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Catches up on settings edited while this fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume; after this no preference change restyles the page
        // until it resumes again.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
