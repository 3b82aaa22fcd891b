/*
 * Displays a single hymn in a scrollable TextView with a bold, enlarged title and a long-press
 * menu wired to Common. The lyric text built in onCreateView is reused by the menu handler, and
 * the inflated view is reused for appearance updates. ScreenAppearanceHelper works from the
 * default shared preferences. It restores the whole page on each resume and applies single changed
 * keys while the fragment is registered, which is from onResume until onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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

public class JosefaESiyakubongaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Set on each onCreateView call; a recreated view replaces the earlier one.
     */
    private View view;
    /**
     * Rebuilt along with the view; the same text feeds both the TextView and the menu actions.
     */
    private String hymnLyrics;

    public JosefaESiyakubongaFragment() {
        // An empty constructor is required
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "523. Josefa E! Siyakubonga\n\n" +
                "1. Josefa, E! siyakubonga, \n" +
                "Mondli kaJesu, uMsindisi, \n" +
                "us\u2019uphakeme ulodumo, \n" +
                "usezulwini kumntanakho.\n\n" +

                "2. Josefa, E! siyakuncenga, \n" +
                "usicelele thina zoni,\n" +
                "inhliziyo ezimhlophe \n" +
                "kuye uJesu, umntanakho.\n\n" +

                "3. Josefa, bona siyaswela, \n" +
                "singabayanga, silusizi, \n" +
                "sibalekela kuwe, \n" +
                "Josef\u2019wen\u2019ongumsizi \n" +
                "wamakholwa.\n\n" +

                "4. Josefa, Mondli woMsindisi, \n" +
                "akusilondoloze lathi, \n" +
                "ekulingweni kwethu konke, \n" +
                "size si\ufb01ke ezulwini.";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // End 26 matches the title, counting single spaces between the words: "523." (4), "Josefa"
        // (11), "E!" (14), "Siyakubonga" (26). The styling stops before the blank line.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title is drawn at 1.3 times the body size and scales with any text size the TextView
        // is given.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The spannable, not hymnLyrics, goes to the view, so the styling exists only on screen.
        hymnLyricsTextView.setText(str);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now triggers the menu below.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both the copy_hymn and share_hymn branches receive hymnLyrics unchanged.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else{
            // Unknown ids go to Fragment's default, which reports them as unhandled by returning
            // false.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences screenAppearancePreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered on each resume and removed on each pause, so the helper never receives keys
        // while the fragment is paused.
        screenAppearancePreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences screenAppearancePreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Must balance the registration in onResume; the same instance is passed so the listener
        // is found and removed.
        screenAppearancePreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
