/*
 * Displays the hymn headed "D20" in a scrollable text view, bolding and enlarging the title and
 * italicising the chorus, with copy and share offered from a long-press menu. onCreateView is the
 * only place the view and hymnLyrics fields are set, and the menu and preference callbacks depend
 * on it having run. Preference listening spans onResume to onPause, and onResume also reapplies
 * the stored appearance so edits made while paused still show.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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
 * A simple {@link Fragment} subclass.
 */
public class MarondaMashanuFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept so the preference callbacks can reach the page's views after onCreateView returns.
     */
    private View view;
    private String hymnLyrics;

    public MarondaMashanuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView textViewHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView textViewLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
        textViewHeader.setText("D20");
        hymnLyrics = "Maronda Mashanu\n\nImi ringai ruoko rudyi \nRwomununuri wedu\nRusande sande kwazvo \nRunotsvuka neronda\n\nChorus:\n\nYesu tinoimba nhasi \nKurwadziwa \nKwamaronda \nMaronda ako mashanu\n\nRuoko rumoshwe rwako \nRunozopfavira zvarwo \nRunoripira isu\nNokurwadziwa kwarwo \nTsoka yako yorudyi \nYesu Yakabanzanurwa hayo\nNehoko dzakapinza \nDzakakuvadza mapfupa\n\nTsoka yako yorumoshe \nYakarovererwa hayo \nYakapiyaniswa \nNetsoka yako yorudyi\n\nYesu wafa wabaiwa \nNesoja nepfumo rake \nParutivi mumwoyo \nUnotitsivira isu\n";
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(hymnLyrics);
        // 15 is the length of "Maronda Mashanu", so the bold covers the title alone.
        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Matches the bold range so the title is 1.3 times the base size.
        spanTxt.setSpan(new RelativeSizeSpan(1.3F), 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting through the string, 98 is the newline after "Runotsvuka neronda", "Chorus:"
        // begins at 100, and 174 is just past the newline after "Maronda ako mashanu", so the
        // label and the four refrain lines are italic. Editing the title or first verse shifts
        // every one of these offsets.
        spanTxt.setSpan(new StyleSpan(Typeface.ITALIC), 98, 174, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewLyrics.setText(spanTxt);
        textViewLyrics.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textViewHeader);
        // Long-pressing the lyrics or the header opens the same copy and share menu.
        registerForContextMenu(textViewLyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both actions use the complete hymn text regardless of which view was long-pressed, and
        // return true to consume the click.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting up shared preference listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applying shared preferences on appearance when fragment resumes.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener so preference changes stop reaching the view while the fragment is
        // paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
