/*
 * Renders a single hymn page: a header label, then lyrics whose title line is bolded and scaled to
 * 1.3 times the base text size. The lyric string set in onCreateView is both displayed and reused,
 * unstyled, by the copy and share menu actions. The inflated root is kept so
 * ScreenAppearanceHelper can restyle it, either from the saved settings each time the fragment
 * resumes or per changed key while it listens to the default shared preferences.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class NgatiendeNavafudziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Shared by onCreateView, onResume and onSharedPreferenceChanged; it stays null until the
     * first onCreateView.
     */
    private View view;
    private String hymnLyrics;

    /**
     * The framework recreates fragments through this public no-argument constructor, so setup
     * belongs in the lifecycle methods instead.
     */
    public NgatiendeNavafudziFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView headerView = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyricsContainerView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
        // The header carries only the label; the hymn title is repeated as the first lyric line.
        headerView.setText("D47");
        hymnLyrics = "Ngatiende Navafudzi\n\n" +
                "Ngatiende navafudzi \nKundoona Muponesi \n" +
                "Tindomukwazisa iye \nWakatizvarirwa\n\n" +
                "Ngatiende navangere \nTimukudze uyo mwana \n" +
                "Waputirwa nembereko \nNdiye Mambo wedu\n\n" +
                "Ngatiende navazivi \nTiteure pamwe navo \n" +
                "Zviro zvedu tichinazvo \nKune uyu mwana\n\n" +
                "Ngatiende naMariya \nTinyarare nokufara \n" +
                "Tiyeuke chishamiso \nChavakada vanhu\n\n" +
                "Tinosangana naivo \nVanomuda Yesu wavo \n" +
                "Tinamate pamwe navo \nKune uyo mwana\n\n" +
                "Tinokupa mwoyo yedu \nTiteure kunewe \n" +
                "Itambire mwana Yesu \nTive vako tose\n\n" +
                "Utikomborere tose \nMwana Yesu muponesi \n" +
                "Tipe tikufadze nhasi \nDakara narini\n";

        //Styling the text before adding to the TextView.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title "Ngatiende Navafudzi" has 9 + 1 + 9 = 19 characters, so both spans cover
        // indices 0 to 18 and leave the following blank line unstyled.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3),
                0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The view gets the spanned builder, while hymnLyrics remains the plain String used for
        // copying.
        lyricsContainerView.setText(spannableStringBuilder);

        lyricsContainerView.setMovementMethod(new ScrollingMovementMethod());

        // Header and lyrics both open the same floating menu on long press.
        registerForContextMenu(headerView);
        registerForContextMenu(lyricsContainerView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The view parameter shadows the field here and names the long-pressed widget; it is not
        // checked, so both registered views get identical items.
        super.onCreateContextMenu(menu, view, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Share receives the same plain lyrics as copy, never the styled text.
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
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening starts only once the page is resumed, matching the unregister in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored settings because edits made while this page was paused were not
        // observed.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this, the fragment would keep receiving preference changes after leaving the
        // screen.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
