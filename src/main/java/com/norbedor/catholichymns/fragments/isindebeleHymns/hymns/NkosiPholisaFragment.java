/*
 * Renders one hymn's lyrics with bold, italic and enlarged spans in a scrollable TextView and
 * provides copy and share through a context menu. onCreateView builds the text and records both
 * the plain string and the root view. Those fields are then used by the menu handler and by the
 * appearance calls made from the preference callback and onResume. All span positions are
 * hand-counted offsets into the literal, so they hold only as long as the text is unchanged. The
 * preference listener is registered while resumed and removed on pause.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Shows the lyrics of a single hymn in {@link R.layout#fragment_hymns_layout }
 **/
public class NkosiPholisaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics for copy and share; the spans applied in onCreateView are not part of this
     * string.
     */
    private String hymnLyrics;
    /**
     * Root view reused by the appearance helper calls; null until onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsLyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        hymnLyrics = "485. Nkosi Pholisa\n" +
                "\n" +
                "Chorus: Nkosi pholisa, \n" +
                "ubuhlungu lobo, \n" +
                "Nkosi pholisa, \n" +
                "uba kuyintando yakho.  (2x) \n" +
                "\n" +
                "1. Nkosi nang’umuntu wakho, \n" +
                "uyehluleka, uzwa \n" +
                "ubuhlung’obukhulu, \n" +
                "mhawukele Baba. \n" +
                "\n" +
                "2. Msilise Nkosi kuphela, \n" +
                "uba kuyintando yakho, \n" +
                "mhawukele Baba. \n" +
                "\n" +
                "3. Lani bokhokho bakhe msizeni, \n" +
                "limcelele impilo \n" +
                "kuBaba wethu, \n" +
                "mhawukele Baba. \n" +
                "\n" +
                "Chorus:...\n" +
                "\n" +
                "4. Lathi siyakubonga Nkulunkulu, \n" +
                "hawukel’isidalwa sakho, \n" +
                "mhawukele Baba.\n" +
                "\n" +
                "5. Khulum’ilizwi lodwa \n" +
                "kusil’umphefumulo wakhe; \n" +
                "mhawukele.\n" +
                "\n" +
                "6. Ubuhlungu lobu buyisipho \n" +
                "sakho esihle,\n" +
                "menz’abekezele.\n" +
                "\n" +
                "G. Rafu";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // 0 to 18 is the whole 18-character title "485. Nkosi Pholisa".
        spannable.setSpan(new StyleSpan(Typeface.BOLD),
                0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 20 follows the title newline and blank line. 106 ends after the newline that closes the
        // "(2x)" line, so the opening chorus is italic.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC),
                20, 106, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 344 to 355 covers exactly "Chorus:..." and its newline (11 characters), the
        // repeated-chorus marker after verse 3. Any change to verses 1 to 3 moves this range.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC),
                344, 355, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Last 7 characters are the credit "G. Rafu"; counting from the end keeps it correct
        // whatever the length of the verses.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC),
                spannable.length() - 7, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Title scaled to 1.3 times the text size, over the same range as the bold span.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnsLyricsTV.setText(spannable);
        hymnsLyricsTV.setMovementMethod(new ScrollingMovementMethod());
        // Long press on the lyrics now opens the floating context menu.
        registerForContextMenu(hymnsLyricsTV);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Menu comes from the activity's inflater; its items are matched by id in
        // onContextItemSelected.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }


    /**
     * Returns true only for the copy and share ids; anything else is passed to the base class.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause, so callbacks reach this fragment only while it is
        // resumed.
        mPrefs.registerOnSharedPreferenceChangeListener(this);
        // Applied on every resume, after the listener has been attached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        mPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }

}
