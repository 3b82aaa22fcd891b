/*
 * Shows hymn 765 as scrollable styled text and offers copy and share of the raw lyrics from a
 * long-press menu. Styling is applied once in onCreateView by span offsets into the lyrics. After
 * that, the page's look is driven by default-preference changes, which are handled only between
 * onResume and onPause, with the saved look restored on every resume.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A fragment for showing a hymn.
 */
public class NdiroriShokoRenyuTenziWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Inflated root, reused by both appearance helpers.
     */
    private View view;
    private String hymnLyrics;

    public NdiroriShokoRenyuTenziWanguFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching; the fragment manager places the returned view in container.
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title format is number, name, en dash, composer; the first three spans below depend
        // on it.
        hymnLyrics = "765. Ndirori Shoko Renyu Tenzi Wangu – G. H. Tafirei\n" +
                "\n" +
                "M: S/A: Ndirori shoko renyu Tenzi wangu\n" +
                "\n" +
                "V: S/A: Shoko ramakareva kumuranda wenyu \n" +
                "rakandipa tariro, shoko rinondonyaradza \n" +
                "munhamo dzangu, rinoti shoko ramakandipikira \n" +
                "richandiraramisa kunyan gwe vaya vanodada \n" +
                "vakandiseka zvikuru, handina kutsauka \n" +
                "pa murau wenyu.\n" +
                "\n" +
                "B: Shoko ramakareva kumuranda wenyu – \n" +
                "rakandipa tariro, shoko rinondinyaradza \n" +
                "munhamo dzangu shoko ramakandipikra \n" +
                "richandirara misa – vaya vanodada \n" +
                "vakandiseka – handina kutsauka pamurau wenyu.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kana ndichirangarira zvamakatema \n" +
                "kare imi Tenzi zvinondinyaradza.\n" +
                "Ndinozarirwa kana ndichiona vakaipa \n" +
                "– vachisiya murau wenyu.\n" +
                "\n" +
                "2. Panguva duku yandinogara pasi pano \n" +
                "ndinonyora nziyo dzezvemitemo yenyu. \n" +
                "\n" +
                "3. Ndinokurangarirai usiku hwose Tenzi \n" +
                "ndinofunga nezvemitemo yenyu. \n" +
                "\n" +
                "4. Ndinowana rufaro rwangu mukuchengeta \n" +
                "zvamakaraira.\n";

        SpannableStringBuilder span1 = new SpannableStringBuilder(hymnLyrics);

        // "765. Ndirori Shoko Renyu Tenzi Wangu" spans 0–35, so the exclusive end 36 bolds exactly
        // that and leaves " – " at 36–38 plain.
        span1.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 39..52 is "G. H. Tafirei", 13 characters up to the title's newline.
        span1.setSpan(new StyleSpan(Typeface.ITALIC), 39, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full title line to 1.3 times the view's text size.
        span1.setSpan(new RelativeSizeSpan(1.3f), 0, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 12-character italic range fixed at index 521; any edit before it in the lyrics shifts
        // what it covers.
        span1.setSpan(new StyleSpan(Typeface.ITALIC), 521, 533, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(span1);
        // Touch scrolling for lyrics taller than the view.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Enables onCreateContextMenu for the lyrics view.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated through the activity's MenuInflater into the menu supplied for this view.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Copy and share both return true to mark the item as consumed.
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            // Passes the plain String, so recipients get text without bold or italics.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // The default handling for any other item returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Fires for each changed key; the key tells the helper what to update.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener exists only while the fragment is resumed, matching the unregister in
        // onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Brings the view up to date with the stored settings, including changes made while
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
