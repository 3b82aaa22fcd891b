/*
 * Renders hymn 572, which has two parts. Each part has M, V and bass lines followed by numbered
 * "Madetembo:" verses. After the bold, italic and enlarged heading, four more italic spans mark
 * the "Part 1:", first "Madetembo:", "Part 2:" and second "Madetembo:" headings at counted
 * offsets. The stored lyrics feed the copy and share menu, and the stored view is restyled from
 * preferences on resume and on each change until pause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariMakatisiiraSakaramendeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics shared by the copy and share actions. They are set only in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view reused by the appearance helper after creation. It stays null if onResume somehow
     * precedes onCreateView.
     */
    private View view;

    public MwariMakatisiiraSakaramendeFragment() { }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        // Not attached here. The fragment manager places the returned view in the container.
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup,false);
        //get the layout with hymn lyrics
        TextView layout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //set hymn lyrics
        hymnLyrics = "572. " + "Mwari Makatisiira Sakaramende –" +
                " J. K. Dzingai\n"
                + "\nPart 1: \n"
                + "\nM: " + "Mwari makatisiira sakaramende\n"
                + "\nV: " + "S/A: Mwari makatisiira sakaramende " +
                "rinoshamisa, \nkuti rive chiyeuchidzo cho kutambudzika kwenyu\n"
                + "\nB: " + "Mwari makatisiira sakaramende, \nrive " +
                "chiyeuchidzo chokutambudzika kwenyu\n"
                + "\nMadetembo:\n"
                + "\n1. " + "Ani naani anoona mwanakomana " +
                "achimutendera \nawane rupenyu rusingaperi \n"
                + "\n2. " + "Nouyu anenge achiuya kwandiri \n" +
                "handitongomurasira kunze\n"
                + "\n3. " + "Uye kuti ini ndimumutse nezuva " +
                "remhedziso \n"
                + "\nPart 2:\n"
                + "\nM: " + "Tigonesei kuremekedza\n"
                + "\nV: " + "S/A: Tigonesei kuremekedza muviri \n" +
                "neropa renyu kuti murambe muchitirara \nmisa imi munogara " +
                "nokutonga kwemisi \nisingaperi tigonesei kuremekedza sakaramende\n"
                + "\nB/T: " + "Tigonesei kuremekedza muviri neropa renyu \n" +
                "muchitiraramisa imi munogara nokutonga kwemisi \nisingaperi " +
                "tigonesei kuremekedza sakaramende\n"
                + "\nMadetembo:\n"
                + "\n1. " + "Zvirokwazvo zvirokwazvo ndinokutii kunge \n" +
                "musingadye nyama yomwanakomana womunhu \nnokunwa ropa rake\n"
                + "\n2. " + "Anodya nyama yangu nokunwa ropa \nrangu ane hupenyu husingaperi \n"
                + "\n3. " + "Kana musingaite izvi hamungave nehupenyu mandiri\n";

        //Create a new text object using the hymn lyrics string.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        //make hymn number and title bold
        spannableString.setSpan(  new StyleSpan(Typeface.BOLD), /*start span*/0,
                /*end span*/34,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //then make composer name italic
        // "Mwari Makatisiira Sakaramende" spans 5–33, so the bold span above ends at 34. The title
        // is split across two literals, " –" and " J. K. Dzingai", which concatenate into " – " at
        // 34–36, putting the composer at 37–49 and ending this span at 50.
        spannableString.setSpan(  new StyleSpan(Typeface.ITALIC),
                37,
                50,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //enlarge hymn heading
        // Enlarges 0–50. The first heading span that follows, 51–60, starts at the newline after
        // the title line and covers "Part 1:" and its trailing space, stopping before the newline
        // at 60.
        spannableString.setSpan(new RelativeSizeSpan(1.3f),
                /*start span*/0,
                //end span
                50,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //make section headings italic
        spannableString.setSpan(  new StyleSpan(Typeface.ITALIC),
                51,
                60,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 272 is the newline before the first "Madetembo:". The Part 1 M, V and B lines end
        // exactly there, so the span covers that heading and its newline.
        spannableString.setSpan(  new StyleSpan(Typeface.ITALIC),
                272,
                284,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 465 is the newline before "Part 2:", reached after the three Part 1 verses. The span
        // runs through the heading and the blank line after it.
        spannableString.setSpan(  new StyleSpan(Typeface.ITALIC),
                465,
                475,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 802 is the newline before the second "Madetembo:", after Part 2's V and B/T lines. The
        // span runs to 815, taking in the heading and the blank line that follows. Any edit
        // earlier in the lyrics shifts all four heading offsets.
        spannableString.setSpan(  new StyleSpan(Typeface.ITALIC),
                802,
                815,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Shows the styled text, while hymnLyrics remains unstyled for copying and sharing.
        layout.setText(spannableString);

        layout.setMovementMethod(new ScrollingMovementMethod());

        // Makes long presses on the lyrics open the copy and share menu.
        registerForContextMenu(layout);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Both handled branches return true so the selection is treated as consumed.
        if (menuItem.getItemId() == R.id.copy_hymn) { //copy hymn menu item
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (menuItem.getItemId() == R.id.share_hymn) { //share hymn menu item
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;

        } else {
            return super.onContextItemSelected(menuItem);

        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key and the stored view to the helper. It only fires while the
        // listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // The page reapplies saved preferences every time it returns to the front, not just on
        // first display.
        super.onResume();
        //register listener for changes to shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //make changes to hymn page appearance based on
        //selections in shared preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Removes the listener registered in onResume, keeping the two calls balanced across
        // repeated pause and resume cycles.
        super.onPause();
        //unregister listener for changes to shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
