/*
 * Renders one hymn of three verses in the shared hymn layout with only its title bold and 1.3
 * times larger, and lets a long press copy or share the lyrics. It also keeps the page's
 * appearance in step with the default SharedPreferences. The text view's spans come from the plain
 * lyrics field, which the menu handler reuses. The inflated root goes to ScreenAppearanceHelper on
 * each resume and on each change heard while resumed.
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

import java.util.Objects;

public class NgiyamthandaUMsindisiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Null until onCreateView; onResume and the listener read it, which the lifecycle order
     * allows.
     */
    private View view;
    /**
     * Plain text used both for display and for the copy and share actions.
     */
    private String hymnLyrics;

    public NgiyamthandaUMsindisiFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title here is 32 characters, and the span end below is tied to that length.
        hymnLyrics = "146. Ngiyamthanda UMsindisi (88)\n" +
                "\n" +
                "1. Ngiyamthanda uMsindisi, \n" +
                "ngiyamthand’uJesu wami, \n" +
                "obethelwe ngenxa yami, \n" +
                "ngiyamthanda yena yedwa. \n" +
                "Angithandi okomhlaba, \n" +
                "lentokozo ezilize. \n" +
                "UMsindisi ngiyamthanda, \n" +
                "ngiyamthand’uJesu wami. \n" +
                "\n" +
                "2. Ngiyamthanda uMsindisi, \n" +
                "ngiyamthanda ngisekhona. \n" +
                "Ngizamthanda laphambili, \n" +
                "ngazo zonke izikhathi. \n" +
                "Angesabi lutho mina, \n" +
                "nxa ngilondolozwa nguye. \n" +
                "UMsindisi ngiyamthanda, \n" +
                "ngiyamthand’uJesu wami. \n" +
                "\n" +
                "3. Ngiyamthanda uMsindisi, \n" +
                "ngiyambonga, ngiyamkhonza. \n" +
                "Sengizonda wena sono, \n" +
                "owangenz’isitha sakhe. \n" +
                "Wangehlukanisa laye, \n" +
                "oyimpilo yami yedwa. \n" +
                "UMsindisi ngiyamthanda, \n" +
                "ngiyamthand’uJesu wami.";


        // '146. Ngiyamthanda UMsindisi (88)' counts 4 + 1 + 12 + 1 + 9 + 1 + 4 = 32 characters, so
        // both title spans end at 32, right before the newline. The verses stay plain.
        SpannableStringBuilder hymnLyricsSpannableString = new SpannableStringBuilder(hymnLyrics);

        /*set text style*/
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /*set relative text size*/
        hymnLyricsSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /*set lyrics text*/
        hymnLyricsTextView.setText(hymnLyricsSpannableString);

        /*Make the lyrics scrollable*/
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics open the copy and share menu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws if the fragment is not attached; the menu comes from the
        // activity's inflater.
        MenuInflater inflater = Objects.requireNonNull(requireActivity()).getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returning true stops the selection at this fragment; anything else goes to super.
     */
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The changed key is forwarded as is, leaving the choice of what to restyle to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matched by the removal in onPause, so view is restyled only while the fragment is
        // resumed and attached.
        preferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Must remove the same instance that was registered in onResume.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
