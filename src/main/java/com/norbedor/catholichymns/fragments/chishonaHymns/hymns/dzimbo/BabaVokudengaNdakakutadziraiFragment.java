/*
 * Renders one hymn as scrollable, partly formatted text in the shared hymn page layout. The plain
 * lyrics string built in onCreateView feeds both the spanned display and the copy and share items
 * of the long-press menu. Appearance comes from the default shared preferences through
 * ScreenAppearanceHelper. It is restored on each resume and updated on change only while the
 * fragment is resumed.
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
 * A simple {@link Fragment} subclass.
 */
public class BabaVokudengaNdakakutadziraiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, used by ScreenAppearanceHelper after creation; it is null
     * before onCreateView.
     */
    private View view;
    /**
     * Plain lyrics, used as is for copy and share, so no styling leaves the page.
     */
    private String hymnLyrics;

    public BabaVokudengaNdakakutadziraiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "51. Baba Vokudenga Ndakakutadzirai – F. S. Munangwa\n" +
                "\n" +
                "M: Baba vokudenga ndakakutadzirai. \n" +
                "\n" +
                "V: S/A: Ndakakutadzirai nokukutsamwisai \n" +
                "ndinokodzera kurangwa nemi ndinopfidza \n" +
                "matadzo angu ose. \n" +
                "\n" +
                "B: Ndakakutadzirai nokukutsamwisai \n" +
                "ndinokodzera kurangwa nemi \n" +
                "ndinopfidza matadzo ose. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Yesu Kristo ndinzwireiwo \n" +
                "tsitsi pakutadza kwangu. \n" +
                "\n" +
                "2. Makandida mukandisarudza \n" +
                "kuti ndive wenyu. \n" +
                "\n" +
                "3. Handichadi kutadza ndinoda \n" +
                "kugara nekufira kwamuri. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndipeiwo simba, simba ramweya \n" +
                "musande chibvai mandibata chose \n" +
                "kuti ndirege kutizazve. \n" +
                "\n" +
                "B: Ndipeiwo simba ramweya musande \n" +
                "chibvai mandibata chose kuti \n" +
                "ndirege kutizazve \n";

        // The span positions are hand-counted indexes into hymnLyrics, each with an exclusive end.
        // On the title line, 0–34 is "51. Baba Vokudenga Ndakakutadzirai", 34–37 is the space,
        // dash and space, and 37–51 is "F. S. Munangwa". Editing any earlier text means recounting
        // every later range.
        Spannable wordToSpan = new SpannableStringBuilder(hymnLyrics);
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 37, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The heading "Madetembo:" sits at 282–292; the range starts at 280, on the newline and
        // blank line just before it.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 280, 292, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Chorus:" starts at 457, and 454–456 are whitespace. The range ends at 644, just before
        // the closing newline of the 645-character string, so it italicizes the whole chorus.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 454, 644, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(wordToSpan);

        // Allows the TextView to scroll its own contents on touch.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics to onCreateContextMenu on a long press.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The two known ids return true to consume the selection; anything else is passed to the
        // default handler, which returns false.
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
        // Runs only while registered, from onResume to onPause, so requireContext has an attached
        // fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Removed again in onPause, so this fragment gets preference callbacks only while resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the saved look on every resume, including changes made while no listener was
        // registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
