/*
 * Shows hymn 486 as one styled, scrollable page, with a long-press menu whose items are copy_hymn
 * and share_hymn. onCreateView inflates the shared hymn layout and stores the lyrics. It then
 * applies spans, by fixed character offsets, to the heading, the "Madetembo:" line and the chorus
 * block, and registers the text for the context menu. The menu actions pass the stored plain
 * string to Common. Preference changes reach ScreenAppearanceHelper only while the fragment is
 * resumed.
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

/**
 * No constructor is declared, so Android uses the implicit public no-argument one to re-create
 * this fragment.
 */
public class MupurigatoriyoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    /**
     * This field is null until onCreateView runs. onResume and the preference callback depend on
     * it, and the fragment lifecycle runs onCreateView before either of them.
     */
    private View view;
    private String hymnLyrics;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "486. Mupurigatoriyo – B. R. Mutindimuri\n" +
                "\n" +
                "M: Mupurigatoriyo\n" +
                "\n" +
                "V: All: Mupurigatoriyo shamwari dzedu \n" +
                "dzinoripira mhaka-mhaka dzose-e \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Hadzichagoni-nii kuzvibatsira dzomirira kurevererwa-a\n" +
                "\n" +
                "2. Tikumbirire mweya yadiwa nokubatana kwavasande\n" +
                "\n" +
                "3. Maria hosi yepurigatoriyo sunungurai hama dzedu\n" +
                "\n" +
                "4. Tireurire ropa raJesu rigochenesa iyo mweya\n" +
                "\n" +
                "5. Angere Mikaeri uyivotese neropa iro rakakosha\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S: Mwari mukuru ivai netsitsi-i yeukai \n" +
                "vatendi va-ka-fa muvazarurire muvazarurire \n" +
                "denga-a denga renyu-u\n" +
                "\n" +
                "B: Mwari mukuru ivai netsitsi-i yeukai \n" +
                "vatendi va-ka-fa muvazarurire-e – \n" +
                "zarurire denga denga renyu-u\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Bold spans "486. Mupurigatoriyo": 5 characters of number plus 14 of title, ending at 19.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The composer "B. R. Mutindimuri" is 17 characters long, so it runs from 22 to 39, after
        // the " – " at 19 to 21.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 22, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 132 is the blank line before "Madetembo:", which fills 133 to 142, so the span
        // ends just after the newline that follows the heading.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 132, 144, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the blank line at 403, before "Chorus:", to 623, one short of the
        // 624-character text. It covers the chorus heading and both chorus parts, everything
        // except the final newline.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 403, 623, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(str);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());


        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.copy_hymn)
        {
            // The copied text is the plain string, so none of the spans above reach the clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The listener is registered here and removed in onPause, so only a visible page reacts to
        // changes; the restore call right after it runs on every resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
