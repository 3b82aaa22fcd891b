/*
 * Renders one hymn's words with a bold, enlarged heading and italic chorus and attribution, then
 * lets a long press copy or share them. All state lives in two fields set in onCreateView: the raw
 * lyrics, which the menu handlers use, and the inflated root, which the appearance helper
 * restyles. The fragment listens to the default SharedPreferences only from onResume to onPause,
 * and onResume also reapplies the saved settings to cover changes made in between.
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

public class UdumoAlubeKuNkulunkuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Raw lyrics without spans, so copied or shared text carries no formatting.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, reused by every appearance helper call; null until that method
     * runs.
     */
    private View view;

    public UdumoAlubeKuNkulunkuluFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "209. Udum\u2019alube KuNkulunkulu (117)\n\nChorus: Udum\u2019alube, kuNkulunkulu, \nudum\u2019alube, kweliphezulu, \nkube lokuthula, emhlabeni, \nkube lokuthula, \nebantwini bakhe.  (2x) \n\nNkosi Nkulunkulu, Nkosi yasezulwini, \nNkulunkul\u2019uBaba, Baba Somandla. \nSiyakubabaza, siyakwazisa, \nsiyakuguqela, siyakudumisa, \nsiyakubonga, ngenxa yobukhosi \nyobukhosi, bakh\u2019obukhulu. \nUdum\u2019alube... \n\nNkosi Jesu Kristu, \nNdodan\u2019ezelwe yodwa, \nNkosi Nkulunkulu, \nMvana kaNkulunkulu. \nNdodana kaNkulu, \nkaNkulunkulu uYise, \nWena osusa, izono zomhlaba. \nSihawukele, sihawukele, \nsihawukele, sihawukele  (2x)\nWena ohlezi, kwesokunene sikaYihlo, \nzwan\u2019ukukhala, ukukhala kwethu. \nNgoba nguwe wedwa, wedwa oNgcwele \nnguwe wedwa, wedwa oyiNkosi, \nnguwe wedwa, onguPhezukonke, \nwena Jesu, wena Jesu Kristu. \nUndawonye, loMoy\u2019oNgcwele ebukhosini, \nbukaNkulunkulu uBaba. \nAmen, Amen, Amen, A-men, Amen, \nAmen-men.   (2x) \n\nP. Sibeko";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldTypeFaceSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(boldTypeFaceSpan, 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan italicTypeFaceSpan = new StyleSpan(Typeface.ITALIC);
        // 36 lands on "Chorus:" after the heading's two newlines, and 166 is just past the
        // chorus's "(2x)" marker and its trailing space; an end beyond the text length would make
        // setSpan throw IndexOutOfBoundsException.
        builder.setSpan(italicTypeFaceSpan, 36, 166, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan latinLanguageItalicTypeFaceSpan = new StyleSpan(Typeface.ITALIC);
        // The attribution line at the end is 9 characters long, and measuring from
        // builder.length() keeps this span on it when verses change.
        builder.setSpan(latinLanguageItalicTypeFaceSpan, builder.length() - 9, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan((float) 1.3);
        // Enlarges the same heading range, 0 to 34, by a factor of 1.3.
        builder.setSpan(sizeSpan, 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(builder);

        //Enable scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view to onCreateContextMenu so a long press offers the actions below.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the floating menu whose copy and share ids are tested in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true so no other handler sees them; other ids go to the superclass,
        // which returns false unless overridden.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delivered only while registered; passes the changed key and the stored root view to the
        // helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribing on resume and unsubscribing on pause bounds the callbacks to the time the
        // page is visible and attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Runs after registration so the page starts from the saved settings, including any set
        // while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Ends the subscription; a later callback after detach would make requireContext throw
        // IllegalStateException.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
