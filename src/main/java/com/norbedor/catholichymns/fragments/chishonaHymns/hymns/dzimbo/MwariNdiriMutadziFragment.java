/*
 * Shows hymn 599 as styled, scrollable text and lets the reader copy or share it from a long-press
 * menu. onCreateView builds the lyrics string and wraps it in a SpannableStringBuilder with bold,
 * italic and size spans at fixed character offsets. It keeps both the inflated view and the plain
 * string in fields. The plain string feeds the copy and share actions in onContextItemSelected,
 * while the view is handed to ScreenAppearanceHelper in onResume and on every preference change.
 * The preference listener is registered only from onResume until onPause, and onResume relies on
 * onCreateView having already set the view.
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

public class MwariNdiriMutadziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the preference callbacks can restyle the page after
     * onCreateView has returned.
     */
    private View view;
    /**
     * Unstyled lyrics; copy and share pass this plain string, so the spans set on the builder
     * never reach the clipboard or the share target.
     */
    private String hymnLyrics;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * must stay even though it does nothing.
     */
    public MwariNdiriMutadziFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below counts characters in this exact string, with the dash after the
        // title as one char; adding or removing any character before an offset shifts what that
        // span styles.
        hymnLyrics = "599. Mwari Ndiri Mutadzi – G. C. Mahoya\n\n" +
                "M: S/A: Mwari ndiri mutadzi-i\n\n" +
                "V: S/A: Ini ndiri mutadzi-i – ndinozviwisira \n" +
                "patsoka dzenyu – ndichibvuma huipi hwangu, \n" +
                "nditumireiwo mwe-ya musande ndisatatarikiree, \n" +
                "mumadhaka orutadzo\n\n" +
                "B: --- Ndiri mutadzi Mwari – zviwisira \n" +
                "patsoka dzenyu ndichibvuma – huipi\n" +
                "hwangu, nditumireiwo mweya musande \n" +
                "– ndisatatarikire mumadhaka orutadzo\n\n" +
                "Madetembo:\n\n" +
                "1. Amai Maria imi munonzwisisa kurwadziwa \n" +
                "kunoita mwana wenyu, pamusana pezvivi zvangu\n\n" +
                "2. Kutadza paduku kutsika Yesu pagumbo\n\n" +
                "3. Kutadza pakuruu kubaya Yesu pamwoyo\n\n" +
                "4. Ndinomira shure kwenyu ndakawanda \n" +
                "mukwiriti yenyu \n\n" +
                "5. Ndakawanda mukwiriti yenyu ndichiti \n" +
                "amai ndireverereiwo\n\n" +
                "Chorus:\n\n" +
                "S/A: Ndidzidziseiwo kusema rutadzo – ndingasvika \n" +
                "se-i pauso hwaYesu ndakamupfukudza namatadzo angu\n\n" +
                "B: Ndidzidziseiwo kusema rutadzo ini – pauso \n" +
                "hwaYesu ndakamupfukudza namatadzo angu\n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        int start;
        int end;

        // Make hymn title bold
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // Characters 0 to 23 are "599. Mwari Ndiri Mutadzi"; the end index 24 is exclusive and
        // lands on the space before the dash.
        start = 0;
        end = 24;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each style from growing over text inserted at its edges;
        // the builder is not edited after this, so the flag only fixes the boundaries.
        int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        ssb.setSpan(boldStyle, start, end, flag);

        // Make author's name italic
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);
        // The space, dash and space take indices 24 to 26, so the author's name runs from 27 to 38
        // and ends exclusively at 39, where the first newline sits.
        start = 27;
        end = 39;
        // The 1.3 size span that follows covers 0 to 39, the whole first line, and is relative to
        // the TextView's text size, so the heading stays 30 percent larger at any size; the
        // verse-label and chorus ranges after it are also fixed offsets deeper in the string.
        ssb.setSpan(italicStyle, start, end, flag);

        // Increase hymn title and author's name font size
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 39, flag);

        // Make verses' label italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 377, 389, flag);

        // Make chorus italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 675, 870, flag);

        // The TextView gets the styled builder while hymnLyrics stays plain; the movement method
        // lets the text scroll inside the view itself.
        textView.setText(ssb);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics then calls onCreateContextMenu, and a choice in that menu
        // reaches onContextItemSelected.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Fills the long-press menu from the floating_context_menu resource, whose copy_hymn and
     * share_hymn items are handled in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returning true claims the copy or share item; any other id falls through to the superclass
     * so other handlers can see it.
     */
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

        return super.onContextItemSelected(item);
    }

    /**
     * Passes each changed key with the page view to the helper; this only runs while registered,
     * from onResume until onPause.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registers for preference changes and reapplies the page appearance on each resume; view is
     * set here because onCreateView runs before onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters from the same default preferences, so no change reaches this fragment while it
     * is not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
