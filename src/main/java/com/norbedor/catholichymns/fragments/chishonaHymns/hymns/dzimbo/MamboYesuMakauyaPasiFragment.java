/*
 * Renders a single hard-coded hymn in the common lyrics layout, with bold, italic and enlarged
 * spans at fixed character positions. The plain text and the root view live in fields set by
 * onCreateView. The long-press menu reads the text to copy or share it, and the appearance helper
 * reads the view when preferences change or the fragment resumes. Listener registration follows
 * onResume and onPause, so live restyling happens only while the fragment is in front.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboYesuMakauyaPasiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Unspanned copy of the lyrics that the copy and share actions send out.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for the appearance helper. It is only valid after onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout,viewGroup,false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The spans below depend on the exact character positions in this string, so any edit
        // ahead of a styled part moves it.
        hymnLyrics = "387. Mambo Yesu Makauya Pasi – L. Kaseke\n\n" +
                "M: Mambo Yesu makauya pasi pano\n\n" +
                "Kudavira & Chorus:\n\n" +
                "S/A: Mambo Yesu makauya pasi pano \n" +
                "kuzodzika mhuri itsva yeKirike \n" +
                "muritarire norupfave muridzikinure \n" +
                "Mambo Yesu pane zvakaipa\n\n" +
                "B: Makauya pasi pano Mambo Yesu mhuri \n" +
                "itsva yeKirike norupfave muridzikinure \n" +
                "Mambo Yesu pane zvakaipa\n\n" +
                "Madetembo:\n\n" +
                "1. Murisimbise muchirichengeta \n\n" +
                "2. Mukomborere vashandiri varo pamibato yavo\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "387. Mambo Yesu Makauya Pasi" is 28 characters (0..27), the spaced en dash takes
        // 28..30, and "L. Kaseke" occupies 31..39. That is why bold ends at 28, italic spans
        // 31..40 and the 1.3x size covers 0..40.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),31,40,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,40,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the line break after the opening "M:" line and ends after the "Madetembo:"
        // heading, so the whole "Kudavira & Chorus" block is italic while the numbered verses stay
        // upright.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),73,340,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(spannableStringBuilder);
        // Scrolling inside the TextView itself, for lyrics longer than the screen.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu from onCreateContextMenu on the lyrics.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Copy and share consume the event with true. Unknown items fall through to the
        // superclass.
        if (item.getItemId()==R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if (item.getItemId()==R.id.share_hymn)
        {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        else
        {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // The key is passed on so the helper can apply just the setting that changed. This runs
        // only while the listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered on resume and removed on pause, so callbacks never arrive while the fragment
        // is paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores the stored look each time the fragment resumes, since changes made while paused
        // produced no callback here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
