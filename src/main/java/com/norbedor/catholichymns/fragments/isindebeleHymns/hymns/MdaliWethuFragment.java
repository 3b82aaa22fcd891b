/*
 * Displays hymn 482 with three text styles: a bold, enlarged title, an italic chorus and an italic
 * credit line at the end. onCreateView builds the lyrics, applies spans at fixed character offsets
 * and stores both the root view and the plain string in fields. The context menu and the
 * preference listener later read those fields. Appearance settings are reapplied on each resume
 * and tracked live while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class MdaliWethuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the inflated root; the preference callbacks restyle this view, so it must be set
     * before onResume runs.
     */
    private View view;
    private String hymnLyrics;

    /**
     * A no-argument constructor is required so the framework can reinstantiate the fragment.
     */
    public MdaliWethuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are counted against this exact text, so inserting or removing
        // characters before the end of the chorus changes where the italic range falls.
        hymnLyrics = "482. Mdali Wethu (234)" +
                "\n" +
                "\n1. Mdali wethu, " +
                "\nMdali wethu siyakubonga, " +
                "\nuyiNkosi, Wen\u2019osivikela " +
                "\nngamaphiko akho. " +
                "\nUlamandla, uthando lwakho " +
                "\nlubanzi, ulomusa, " +
                "\nuthando lwakho lujulile. " +
                "\n" +
                "\nChorus: Siyabonga, " +
                "\nsiyakubonga Nkosi, " +
                "\nSiyabonga " +
                "\nsiyakubonga Nkosi. (2x) " +
                "\n" +
                "\n2. Siyabonga, " +
                "\nsibong\u2019isivun\u2019osipha sona," +
                "\nuyiNkosi, wasipha izulu, " +
                "\nwasipha amandla, ulamandla, " +
                "\nsiyakubonga Nkosi, ulomusa," +
                "\nsiyakubonga Nkosi." +
                "\n" +
                "\n3. Siphilile, sibonga " +
                "\nukusiphilisa kwakho, " +
                "\nuyiNkosi, sibonga ukudla " +
                "\nokuvela kuwe. " +
                "\nUlamandla, sibonga intokozo, " +
                "\nulomusa sibonga intokozo " +
                "\nlenjabulo." +
                "\n" +
                "\n4. Ubusisile, ubusisil\u2019imithombo " +
                "\nlamadlelo, uyiNkosi " +
                "\nubusisil\u2019izifuyo lamasimu." +
                "\nUlamandla, usibusisile, " +
                "\nulomusa, emsebenzini " +
                "\nwethu siyabonga." +
                "\n" +
                "\nA. Zondiwe";

        Spannable spannableContent = new SpannableStringBuilder(hymnLyrics);
        // "482. Mdali Wethu (234)" is 22 characters, so 0 to 22 is the title alone.
        spannableContent.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 22-character title, its blank line and verse 1 end at index 181, so 182 is the
        // newline before "Chorus:". The chorus lines add 20, 20, 11 and 25 characters, ending at
        // 258 right after "(2x) ", which makes the whole chorus italic.
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), 182, 258, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the end rather than at a fixed index, so edits to the verses still leave
        // the 10-character credit line after the last blank line italic.
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), spannableContent.length() - 10, spannableContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 0 to 22 title range as the bold span.
        spannableContent.setSpan(new RelativeSizeSpan(1.3f), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsView.setText(spannableContent);
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        // Attaches the lyrics view to this fragment's context menu callbacks.
        registerForContextMenu(hymnLyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copies the plain hymnLyrics string, not the spanned text, so the styling is left out.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids that are not from this menu are passed to the superclass, which returns its own
        // result.
        return super.onContextItemSelected(item);
    }

    /**
     * Runs each time a preference changes while the fragment is resumed, so appearance edits show
     * without recreating the page.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //reflecting whatever changes made from the appearance preference settings without the app have let to go through the app's lifecycle, it needs to be dynamic
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register first, then restore, so the saved appearance is applied once on resume and
        // later edits arrive through the listener.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view); //restore previously set settings / appearance
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks while the fragment is not in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
