/*
 * Renders a Shona hymn with numbered verses and a two-part chorus as styled text that scrolls,
 * with a long-press menu for copying or sharing. In onCreateView the lyrics string is built,
 * wrapped in a SpannableStringBuilder and styled by hard-coded character ranges, then set on the
 * TextView. The lyrics string and the root view are kept in fields: the menu handlers read the
 * lyrics, and the preference callbacks pass the view to ScreenAppearanceHelper. Listening to
 * preferences begins in onResume and ends in onPause.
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

public class MakavandikaYesuMunondidaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView TV_hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The unstyled source for both display and copy/share. Span offsets below are positions in
        // this string, so editing earlier characters moves what each span covers.
        hymnLyrics = "281. Makavandika Yesu Munondida – D. Tembo\n" +
                "\n" +
                "M: S/A: Makavandika Yesu, munondida\n" +
                "\n" +
                "V: S/A: Makavandika Yesu, munondida,\n" +
                "mozvipa nyama neropa ndoshamiswa-a,\n" +
                "makavandika munondida.\n" +
                "\n" +
                "B: --- Makavandika Yesu munondida,\n" +
                "mozvipa nyama neropa ndoshamiswa\n" +
                "Yesu makavandika munondida-a-a.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari wangu zvipo zvenyu zvotapira,\n" +
                "zvipo zvenyu zvonakira kana nhamo \n" +
                "kana rufu rwava pedyo-o.\n" +
                "\n" +
                "2. Iye mukuru musande wamasimba,\n" +
                "wazviisvodukupisa muhostiya-a.\n" +
                "\n" +
                "3. Rupenyu rwose rwakabva kwamuri nechido \n" +
                "chenyu, munogara mukamba aka-aa \n" +
                "\n" +
                "4. Huyai – huyaizve kwandiri mundidyise \n" +
                "ndotarisira nokuda ndimi moga-a-a. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mwari wangu mwoyo wangu wokotama, \n" +
                "handi chingwa ndimi chete ndotendera – \n" +
                "Mwari wangu mwoyo wangu, wokotama-a-a.\n" +
                "\n" +
                "B: Mwari wangu, mwoyo wangu, wokotama,\n" +
                "handi chingwa ndimi chete\n" +
                "Mwari ndotendera-a mwoyo wangu wokotama.\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 42,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Spans the first line. "281. " (5) plus "Makavandika Yesu Munondida" (26) ends the title
        // at 31. The space, dash and space take 31 to 34, and the 8-character composer credit ends
        // at 42. Bold and italic apply to the two parts, while the 1.3 size applies to the full
        // range.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 42,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Madetembo heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 278, 290,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 610, 846,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Setting the builder, not the plain string, keeps the spans, and ScrollingMovementMethod
        // on the next line lets the TextView scroll text taller than itself.
        TV_hymnText.setText(spannableStringBuilder);
        TV_hymnText.setMovementMethod(new ScrollingMovementMethod()); //Enable scrolling
        registerForContextMenu(TV_hymnText); //register context menu to be triggered by long press

        this.view = view;
        return view;
    }

    private String hymnLyrics;

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //inflate context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share each consume the event by returning true. Anything else returns whatever
        // the base Fragment returns, which is false by default.
        if (item.getItemId() == R.id.copy_hymn) { //copy hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) { //share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /*
     * Connect to shared preferences
     * use them to set screen appearance
     */
    private View view;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only between onResume and onPause, so requireContext() is called while attached.
        // It passes the changed key and the saved root view to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener registered in onResume so a paused fragment gets no further
        // preference callbacks.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }}
