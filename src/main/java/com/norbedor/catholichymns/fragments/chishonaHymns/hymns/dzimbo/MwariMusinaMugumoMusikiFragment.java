/*
 * Shows one Chishona hymn as styled, scrollable text and lets the reader copy or share it from a
 * long-press menu. onCreateView inflates the hymn layout, builds the lyrics, styles parts of them
 * by fixed character offsets and registers the TextView for the context menu. Between onResume and
 * onPause the fragment listens to the default SharedPreferences and passes each change, with the
 * kept root view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class MwariMusinaMugumoMusikiFragment extends Fragment implements SharedPreferences
        .OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans, set in onCreateView and read by the copy and share actions.
     */
    private String hymnLyrics;

    /**
     * Root view kept so the preference callbacks can restyle the page after onCreateView returns.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        //Initializing a TextView using findViewById method.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // the lyrics shown in the textView.

        hymnLyrics = "589. Mwari Musina Mugumo Musiki – A. B. Kanoma\n" +
                "\n" +
                "M: Mwari musina mugumo musiki wangu\n" +
                "\n" +
                "V: S/A: Mambo wangu-u makandisika-ha \n" +
                "ndikuitirei makandipa zvipo zvakawanda, \n" +
                "mukanditumira mununuri Yesu andiratidze \n" +
                "nzira yoruponeso\n" +
                "\n" +
                "B: --- Baba vangu makandisika kuti ndikudei \n" +
                "makandipa zvipo zvakawanda, mukanditumira \n" +
                "mununuri Yesu, andiratidze nzira yoruponeso \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Dai musirimi Yesu wangu ndingadai \n" +
                "ndakarasika regai kundisiya\n" +
                "\n" +
                "2. Deno musingadi kundiregerera \n" +
                "ndingadeno ndakarasika regai kundisiya \n" +
                "\n" +
                "3. Nokutadza kwangu ndakachinyira \n" +
                "Kirike renyu dzvene\n" +
                "\n" +
                "4. Panzvimbo yokuratidza hama dzangu makwara \n" +
                "akanaka ndakadzigumbusa regai kundisiya\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "B: Pindutsai mwoyo wangu ndive --- \n" +
                "wakasimbarara --- zviyedzo zvose\n" +
                "nokupupurira chitendero --- dzakarurama, \n" +
                "simbisai chitsidzo changu \n" +
                "\n" +
                "S/A: --- Pindutsai mwoyo wangu kuti \n" +
                "ndive nomwoyo unokurira zviyedzo \n" +
                "zvose kupupurira chitendero netsika \n" +
                "dzakarurama, simbisai chitsidzo changu\n";

        // Creating a SpannableStringBuilder object to add text-styling options to the hymn lyrics.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(hymnLyrics);

        // Offsets are end-exclusive character indices into hymnLyrics. Here 0 to 31 is "589. Mwari
        // Musina Mugumo Musiki", which leaves the dash and its spaces at 31 to 33 plain. Any edit
        // before a range shifts it, and an end past the text length makes setSpan throw.
        spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 34 to 46 is the 12 characters of the composer name, ending just before the first
        // newline.
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 46,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line but not its newline.
        spanBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 46,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 356 to 368 covers the blank line, the Madetembo: heading and its newline.
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 356, 368,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the blank line before Chorus: to 947, one short of the 948-character text, so
        // only the final newline stays plain.
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 652, 947,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // formatted Spannable text here.
        textView.setText(spanBuilder);

        // enabling scrollbar here.
        textView.setMovementMethod(new ScrollingMovementMethod());

        //This enables the context menu to work with the TextView where the hymn lyrics are displayed.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        // Reached when the TextView registered in onCreateView is long-pressed; the inflated menu
        // supplies the copy_hymn and share_hymn items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true consumes the item. Other ids go to the superclass, which returns false by
        // default.
        if (item.getItemId() == R.id.copy_hymn) {
            // Sends the plain String, so copied text has no bold or italic styling.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, between onResume and onPause, so requireContext() is
        // attached and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance, which covers preference changes made while the listener
        // was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the registration in onResume so the listener is active only while the page
        // is resumed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
