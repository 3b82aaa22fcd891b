/*
 * Displays hymn 764, whose title line names the composer, with a bold, italic and enlarged title
 * and with scrolling. Long-pressing the lyrics offers copy and share through Common. While
 * resumed, the fragment forwards preference changes to ScreenAppearanceHelper, which also restores
 * the saved look on each resume.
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
public class NdiroZuvaRakaitwaNaMwari2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root view kept for the appearance helpers; it is set in onCreateView, which runs before
     * onResume.
     */
    private View view;
    private String hymnLyrics;

    public NdiroZuvaRakaitwaNaMwari2Fragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are character indexes into this string, so any text edit must be
        // matched by recounting them.
        hymnLyrics = "764. Ndiro Zuva Rakaitwa NaMwari – Sr. Agnes Bernadette Sibuya (LCBL)\n" +
                "\n" +
                "M: Ndiro zuva rakaitwa naMwari\n" +
                "Zuva rakaitwa naMwari\n" +
                "\n" +
                "V: S/A: Ndiro zuva rakaitwa naMwarii, \n" +
                "sezvo makamuka pamwe naaKristo, \n" +
                "ngatifarei kwazvoo tsvagai zvokumusoro\n" +
                "\n" +
                "B: --- Zuva rakaitwa naMwarii, \n" +
                "sezvo makamuka pamwe naaKristo, \n" +
                "ngatifarei kwazvoo tsvagai zvokumusoro\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kristo hwayana yedu yaMwari \n" +
                "yakapirwa pamusana pedu\n" +
                "\n" +
                "2. Muri vapiriri vatsvene, kuti \n" +
                "mugamuchidze mupiro kuna Mwari \n" +
                "\n" +
                "3. Ngatirurame murupenyu rwedu \n" +
                "kuti tifadze Mwari\n" +
                "\n" +
                "4. Takamuka pamwe chete naYesu, \n" +
                "ngatitize kurutadzo tigogara zvakanaka \n" +
                "\n" +
                "5. Musakanganwe kubatsirana, \n" +
                "nokuti makapiwa ruponeso rwenyu\n";

        SpannableStringBuilder span1 = new SpannableStringBuilder(hymnLyrics);

        // "764. Ndiro Zuva Rakaitwa NaMwari" occupies 0–31, so the exclusive end 32 stops before
        // the space and en dash at 32–34.
        span1.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 35..69 is "Sr. Agnes Bernadette Sibuya (LCBL)", 34 characters ending just before the
        // title's newline.
        span1.setSpan(new StyleSpan(Typeface.ITALIC), 35, 69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0..69 range, so the number, name and composer all render at 1.3 times the
        // view's text size.
        span1.setSpan(new RelativeSizeSpan(1.3f), 0, 69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 12-character italic range at the fixed position 340; it drifts if anything before it
        // changes length.
        span1.setSpan(new StyleSpan(Typeface.ITALIC), 340, 352, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(span1);
        // Without a movement method the TextView would not scroll lyrics longer than its height.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Both copy_hymn and share_hymn come from this shared menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.copy_hymn)
        {
            // Sends the unstyled String; the spans stay on the builder only.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unhandled ids get the default result, false, so other handlers may take them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Runs once per changed key while registered; the helper gets the key and the root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The registration lasts only from onResume to onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restores the stored appearance, covering changes missed while unregistered.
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
