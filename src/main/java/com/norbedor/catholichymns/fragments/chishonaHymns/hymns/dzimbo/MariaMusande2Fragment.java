/*
 * Shows hymn 406 in a scrolling TextView whose header is bold, italic and enlarged through spans.
 * onCreateView keeps the root view and the plain lyrics in fields. The copy and share menu actions
 * send the plain lyrics, and the appearance callbacks use the root view. Between onResume and
 * onPause the fragment listens for preference changes and forwards them to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

public class MariaMusande2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of this page's layout, reused after onCreateView by the appearance calls.
     */
    private View view;
    /**
     * Kept unstyled so that copy and share deliver plain text.
     */
    private String hymnLyrics;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching; the fragment manager adds it to the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView txt = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below index into this exact string, so their numbers must be recounted after
        // any text edit before them.
        hymnLyrics = "406. Maria Musande – J. Chikomo\n\n" +

                "M: Maria musande\n\n" +

                "V: S/A: Endaiwo naye kuna Mwari mwana wenyu uyu\n\n" +

                "B Endaiwo naye kuna Mwari hoyoyi mwana wenyu uyu\n\n" +

                "Madetembo:\n\n" +

                "1. Imi musande wake hama yenyu iyi\n\n" +

                "2. Imi vangere navasande vose hama yenyu iyi\n\n" +

                "3. Imi vechizvarwa chokwababa vake makafa \n" +
                "muri kudenga mwana wenyu uyu \n\n" +

                "4. Imi madzibaba ake, madzitateguru ake ose \n" +
                "muri kudenga navose vokurudzi rwababa vake \n" +
                "makafa muri kudenga mwana wenyu uyu\n\n" +

                "5. Imi vechizvarwa chekwamai vake \n" +
                "makafa muri kudenga mwana wenyu uyu \n\n" +

                "6. Imi madzisekuru ake namadzimbuya \n" +
                "ake navose vokurudzi rwokwamai vake \n" +
                "makafa muri kudenga mwana wenyu uyu\n\n" +

                "Chorus:\n\n" +

                "All: Hoyoyi mwana wenyu uyu\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Counting: "406. " is 0 to 4 and "Maria Musande" is 5 to 17, so the bold span ends at 18.
        // The dash with spaces sits at 18 to 20, and "J. Chikomo" runs 21 to 30, ending the credit
        // at 31.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // hymn number and title
        str.setSpan(new StyleSpan(Typeface.ITALIC), 21, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //Credits
        // Enlarges the header, from 0 to 31, by a factor of 1.3.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //hymn header size
        // These ranges are tied to the current lyrics and move if earlier lines change.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 148, 160, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //verses heading
        str.setSpan(new StyleSpan(Typeface.ITALIC), 626, 664, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //refrain in italics

        txt.setText(str);
        // Gives the TextView scrolling for long lyrics.
        txt.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics.
        registerForContextMenu(txt);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the items defined in floating_context_menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Copy hymn
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the plain string; a true return consumes the click.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        //Share hymn
        if (item.getItemId() == R.id.share_hymn) {
            // Shares the plain lyrics through Common.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Leaves items that are not copy or share to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Because the listener is registered only while resumed, the fragment is attached whenever
        // this runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registers the listener and then reapplies the stored appearance to the view.
     */
    @Override
    public void onResume() {
        super.onResume();

        //Register changes in shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //Change background and text colour and text size
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters the listener that onResume added, so a paused page gets no updates.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister changes in shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
