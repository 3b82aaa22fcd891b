/*
 * Shows the lyrics of hymn 984 in the shared hymn layout and styles them with bold, italic and
 * size spans at fixed character offsets. A long press opens a context menu that copies or shares
 * the text. The inflated root view is kept so the appearance helper can restyle it. onResume
 * registers for shared preference changes and reapplies the stored appearance, and onPause
 * unregisters, so change events reach this page only while it is resumed.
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

public class TivavarireDenga2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root view set by onCreateView and later passed to ScreenAppearanceHelper from onResume and
     * onSharedPreferenceChanged.
     */
    private View view;
    /**
     * Kept as a plain String, so copy and share send the words without any of the display spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "984. Tivavarire Denga – Br. L. Bvukumbwe\n\nM: Tivavarire denga\n\nV: All: Tivavarire denga, \nndomusha wezvifaro, \nzvapasi zvinonyenga, tifare\nkuuzuru ndobasa redu guru, \nkudenga tozofara\n\nMadetembo:\n\n1. Tivavarire denga ndomusha \nwezvifaro, kudenga tozofara \n\n2.Ndiani woverenga kunaka \nkwose kwaro, kudenga tozofara \n\n3.Tivavarire denga ndobasa \nredu guru, kudenga tozofara\n\n4. Zvapasi zvinonyenga kupedza \npfuma dzedu, kudenga tozofara \n\n5. Tivavarire denga tirwire \nnhaka yedu, kudenga tozofara\n\n6. Satani anonyenga tirwire \nnhaka yedu kupedza pfuma, \nkudenga tozofara\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 21 is "984. Tivavarire Denga": five characters for the number prefix, ten for the
        // first word, a space, then five for the second word.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips the spaced dash at 21 to 23, so 24 to 40 is exactly the sixteen characters of "Br.
        // L. Bvukumbwe".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 184 to 196 covers "Madetembo:" together with the line breaks on either side. Every
        // offset is a fixed number, so editing earlier text moves the styles, and an end past the
        // text length makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 184, 196, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // From here on, a long press on the lyrics calls onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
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
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume because changes saved while the page was paused produced no
        // callback here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
