/*
 * Displays hymn 568 in the shared hymn layout. Fixed lyrics are wrapped in a
 * SpannableStringBuilder, and the number, title, composer and verse heading are bolded, italicised
 * or enlarged by offset. The same lyrics string backs the copy and share entries of a long-press
 * menu. The stored root view is restyled from shared preferences when the fragment resumes and
 * whenever a preference changes while it is resumed.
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

public class MwariKotamiraiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Filled once per view creation. Copy and share read it, so they only work after onCreateView
     * has run.
     */
    private String hymnLyrics;
    /**
     * Kept so the appearance helper can reach the layout's views outside onCreateView.
     */
    private View view;

    /**
     * A public no-argument constructor lets the framework recreate the fragment itself, for
     * example after a configuration change.
     */
    public MwariKotamiraiFragment() { }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup,false);
        //get the layout with hymn lyrics
        TextView layout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //set hymn lyrics
        hymnLyrics = "568. " + "Mwari Kotamirai – C. Chawasarira \n"
                + "\nM: " + "Mwari kotamirai, Mwari kotamirai, \n" +
                "Mwari kotamirai, Mwari kotamirai \n"
                + "\nV: " + "All: Kotamirai Mwari kutiyamuraa \n" +
                "– muchimbidzikee – kuzotizorodza \n"
                + "\nMadetembo:\n"
                + "\n1. " + "Ngavachemere kwandiri --- munhamo \n" +
                "dzose --- Mwari kotamirai\n"
                + "\n2. " + "Ndinoda kuvanzwa --- nokuva \n" +
                "Mwari wavo --- Mwari wavo narini\n"
                + "\n3. " + "Teerera mitemo yangu --- iwe \n" +
                "rudzi rwangu --- iwe rudzi rwangu\n"
                + "\n4. " + "Zarura nzeve dzako --- kumazwi \n" +
                "omuromo --- omuromo wangu\n"
                + "\n5. " + "Kana ndichidana --- ndichidana \n" +
                "kunaMwari --- Mambo achandiponesa \n"
                + "\n6. " + "Kandira mutoro wako --- pamusoro \n" +
                "paMambo --- iye achakusimbisa\n";

        //Create a new text object using the hymn lyrics string.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        //make hymn number and title bold
        spannableString.setSpan(  new StyleSpan(Typeface.BOLD), /*start span*/0,
                /*end span*/20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //then make composer name italic
        // The bold span above covers "568. Mwari Kotamirai" (0–19). After " – " at 20–22, "C.
        // Chawasarira" fills 23–36, so this span ends at 37, leaving out the trailing space and
        // newline.
        spannableString.setSpan(  new StyleSpan(Typeface.ITALIC),
                23,
                37,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //enlarge hymn heading
        // Enlarges 0–37. The verse-heading span that follows starts at 184, which is the newline
        // just before "Madetembo:" once the M and V lines end. Changing any lyric above it moves
        // that position.
        spannableString.setSpan(new RelativeSizeSpan(1.3f),
                /*start span*/0,
                //end span
                37,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //make verses heading italic
        spannableString.setSpan(  new StyleSpan(Typeface.ITALIC),
                184,
                196,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //place them in TextView
        layout.setText(spannableString);

        // Lets the TextView scroll its own content when the lyrics are taller than it.
        layout.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(layout);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.copy_hymn) { //copy hymn menu item
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (menuItem.getItemId() == R.id.share_hymn) { //share hymn menu item
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;

        } else {
            // Ids other than copy and share are passed up, so other menu handlers can still act.
            return super.onContextItemSelected(menuItem);

        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delivered only while registered, that is, between onResume and onPause. The changed key
        // goes to the helper along with the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //register listener for changes to shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //make changes to hymn page appearance based on
        //selections in shared preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Stops preference callbacks while the page is not in front. onResume registers again and
        // restores the saved appearance.
        super.onPause();
        //unregister listener for changes to shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
