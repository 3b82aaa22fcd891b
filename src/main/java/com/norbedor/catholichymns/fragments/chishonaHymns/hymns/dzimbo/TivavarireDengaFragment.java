/*
 * Renders the lyrics of hymn 983 in the common hymn layout with five spans at hard-coded offsets:
 * a bold title, an italic name after the dash, a larger first line, and italic section labels. A
 * long-press menu copies or shares the unstyled text. The root view is stored for the appearance
 * helper. onResume registers the preference listener and reapplies the saved appearance, and
 * onPause removes the listener.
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

public class TivavarireDengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root view stored by onCreateView; the appearance calls below depend on it being set first.
     */
    private View view;
    /**
     * The String holds no spans, so the clipboard and share text stay plain.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "983. Tivavarire Denga – F. Chimukupete \n\nM: S/A: Tivavarire denga\n\nV: S/A: Tivavarire tivavarire \ndenga zvapasii zvinonyenga\n\nB: Tivavarire denga musha \nwezvifaro --- zvinonyenga\n\nMadetembo:\n\n1. Ndobasa redu guru zvapasi zvinonyenga \n--- titore kuuzuru kudenga tozofara \n\n2. Rupenyu rusapere --- tifunde kusapenga \nkwaMwari ticheme kudenga tozofara \n\n3. Tirwire nhaka yedu --- satani anonyenga\nkupedza pfuma dzedu kudenga tozofara \n\nChorus:\n\nAll: Kudenga kudenga tozofara --- tozofara kudenga\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 21 is "983. Tivavarire Denga", the number prefix and the two title words.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 24 to 38 is "F. Chimukupete". The span stops before the trailing space at index 38 that
        // ends the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title and the name after the dash together by 1.3 times.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 179, 191, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 433 to 492 is the 59 characters from "Chorus:" to the final "kudenga", stopping before
        // the closing line break. Any change to earlier text shifts this range.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 433, 492, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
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
        // Returns true for copy_hymn and share_hymn to consume the selection. Other ids fall
        // through to the superclass.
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
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the registration in onResume so the listener is removed on every pause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
