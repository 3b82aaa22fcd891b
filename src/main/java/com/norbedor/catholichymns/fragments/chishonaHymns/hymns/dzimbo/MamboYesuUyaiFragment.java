/*
 * Shows one hymn as styled, scrollable text and offers copy and share of its unstyled lyrics from
 * a long-press menu. onCreateView inflates the shared hymn layout and builds the lyrics. It
 * applies spans at fixed character offsets and stores the root view and plain string in fields.
 * The context-menu handlers send the plain string. While resumed, the fragment listens to the
 * default shared preferences and passes each change, with the stored view, to
 * ScreenAppearanceHelper.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * <p>The {@code MamboYesuUyaiFragment} class opens view of hymn 393.
 * <b>Mambo Yesu Uyai</b></p>
 */
public class MamboYesuUyaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. It is null before onCreateView, then the appearance helper
     * calls in onResume and onSharedPreferenceChanged use it.
     */
    private View view;
    /**
     * Unstyled lyrics kept for the copy and share actions.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "393. Mambo Yesu Uyai – N. Chigwida\n\n" +
                "M: S/A: Mambo Yesu uyai Mambo Yesu\n" +
                "Uyai Mambo Yesu\n\nV: S/A: Uyai Mambo Yesu --- mukati medu bvisai\n" +
                "matambudziko ose, kuchema nenjodzi dzose\n\n" +
                "B: Mambo Yesu uyai mukati medu bvisai --- \n" +
                "matambudziko ose, kuchema nenjodzi dzose\n\n" +
                "Madetembo:\n\n" +
                "1. Uyai Mambo kuzopedzisa zvamakatanga \nkuita mukati medu \n\n" +
                "2. Bvisai Mambo kurwadziwa kwose mukati medu\n\n" +
                "3. Mambo Yesu mununure zvisikwa zvose \npakutambura kwazvo \n\n" +
                "4. Uyai Mambo mupukute misodzi pameso edu\n\n" +
                "Chorus:\n\nS/A: Umambo hwenyu ngausvike – umambo \n" +
                "hwenyu-u ngausvike – mutipewo denga – \n" +
                "denga nenyika tsva\n\n" +
                "B: Umambo hwenyu Yesu --- umambo hwenyu \n" +
                "ngausvike – mutipewo denga – denga nenyika tsva\n";

        // Span ranges are literal indices into hymnLyrics. Changing earlier text shifts them, and
        // an end past the text length makes setSpan throw IndexOutOfBoundsException.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Bold title: "393. Mambo Yesu Uyai" is 20 characters, indices 0 to 19.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " at 20 to 22, the 11-character author credit runs from 23 up to 34.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 23, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales title and credit to 1.3 times the text size; it overlaps the bold and italic
        // spans and combines with them.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the "Madetembo:" heading plus the two line breaks before it.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 260, 272, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the whole Chorus block, both voice parts, to the final line break: 196
        // characters.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 482, 678, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(ssb);
        // Lets the TextView scroll its own long text.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        FragmentActivity mainActivity = requireActivity();
        MenuInflater menuInflater = mainActivity.getMenuInflater();
        // Adds the copy_hymn and share_hymn items checked in onContextItemSelected.
        menuInflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Each known item returns true as handled; other ids go to the superclass.
        if (item.getItemId()==R.id.copy_hymn){

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId()==R.id.share_hymn){

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Runs only between onResume and onPause, after onCreateView has set view; the key is
        // forwarded as received.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume(){
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause, so changes are heard only while the page is
        // resumed.
        prefs.registerOnSharedPreferenceChangeListener(this);

        // The listener missed any change made while paused; this call after registering is the
        // only other appearance update.
        ScreenAppearanceHelper.restoreHymnPageAppearance(
                requireContext(), view);
    }

    @Override
    public void onPause(){
        super.onPause();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops preference updates when the page leaves the foreground.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
