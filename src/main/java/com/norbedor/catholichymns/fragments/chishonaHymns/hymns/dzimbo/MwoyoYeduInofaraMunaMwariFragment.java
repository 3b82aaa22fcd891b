/*
 * Displays a single hymn whose lyrics, including soprano/alto and bass parts and numbered verses,
 * are built as one string in onCreateView. That string is wrapped in a SpannableStringBuilder with
 * bold, italic and size spans at fixed offsets, and the result is shown in a scrollable TextView.
 * A long press opens a menu whose copy and share items pass the plain string to Common. Appearance
 * is tied to the default shared preferences: it is restored in onResume and changed live through
 * the listener, which is registered only while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwoyoYeduInofaraMunaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and used there only; it shows the spanned text.
     */
    private TextView hymnLyricsContainer;
    /**
     * Kept as a field because onContextItemSelected needs the text after onCreateView has
     * returned.
     */
    private String hymnLyrics;
    /**
     * Passed to ScreenAppearanceHelper, so appearance changes act on the whole inflated layout and
     * not only the TextView.
     */
    private View view;

    /**
     * The fragment manager recreates fragments through this no-argument constructor, so no state
     * can be passed in here.
     */
    public MwoyoYeduInofaraMunaMwariFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every offset used by setSpan depends on these characters, including the spaces before
        // each line break.
        hymnLyrics = "673. Mwoyo Yedu Inofara Muna Mwari – Sr. Cecilia Mushayapokuvaka (PBVM)\n\n" +
                "M: Mwoyo yedu inofara, mwoyo yedu\n" +
                "Inofara-a, mwoyo yedu\n\n" +
                "V: S/A: Inofara muna Mwari – nokuti \n" +
                "tinovimba naye – inofara --- \n" +
                "nokuti tinovimba naye\n\n" +
                "B: Inofara muna Mwari – nokuti \n" +
                "tinovimba naye – mwoyo yedu inofara \n" +
                "– nokuti tinovimba naye\n\n" +
                "Madetembo:\n\n" +
                "1. Farisai muna mwari imi vakarurama. \n" +
                "Rumbidzai Mambo nguva dzose. \n" +
                "Inofara...\n\n" +
                "2. Tendai Mambo nembira. \n" +
                "Muimbirei nziyo dzokurumbidza. \n" +
                "Inofara... \n\n" +
                "3. Iye anoda kururama nokururamisa. \n" +
                "Nyika izere nounyoro hwaMwari. \n" +
                "Inofara...\n\n" +
                "4. Iye akataura zvikaitika. \n" +
                "Akarayira zvikamira zvikasimba. \n" +
                "Inofara...\n";

        SpannableStringBuilder hymnLyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 34 is "673. Mwoyo Yedu Inofara Muna Mwari", the number and title without the dash.
        hymnLyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 37 to 71 is "Sr. Cecilia Mushayapokuvaka (PBVM)"; 71 is the first newline after the
        // heading.
        hymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 71, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers both heading spans, 0 to 71, so number, title and author all appear 1.3 times
        // larger.
        hymnLyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 71, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 312 to 324 spans the two newlines at 312 and 313 and the "Madetembo:" heading at 314 to
        // 323.
        hymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 312, 324, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(hymnLyricsBuilder);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu comes from the activity's inflater; both item ids checked below belong to this
        // menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Returning true stops the event at this fragment; the false from the superclass lets
        // other handlers see it.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Restores the stored appearance on each resume, since preference changes made while
        // paused were not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
