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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MuvapeRugareMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view reused by the preference callbacks after onCreateView.
     */
    private View view;
    /**
     * Unstyled text shared and copied, so the spans are not included.
     */
    private String hymnLyrics;

    /**
     * The framework needs this no-argument constructor to re-create the fragment.
     */
    public MuvapeRugareMamboFragment() {
        // Required empty constructor
    }

    /**
     * Span offsets are counted against the literal below. "508. Muvape Rugare Mambo" is 24
     * characters, so the bold range is 0 to 24. " – " brings the composer start to 27, and "H. M.
     * Gambiza" (13 characters) ends at 40. The later verse and chorus offsets depend on every
     * verse line above them. Adding or removing a verse moves the chorus span.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // initialize TextView
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //set hymn lyrics
        hymnLyrics =
                "508. Muvape Rugare Mambo – H. M. Gambiza\n\n" +
                "M: Muvape rugare Mambo\n\n" +
                "V: All: Rusingaperi nezuva \nrisingagumi ripenye kwavari \n\n" +
                "Madetembo:\n\n" +
                "1. Imi Mambo\n\n" +
                "2. Munofanira kurumbidzwa\n\n" +
                "3. Munofanira kuitirwa mhiko\n\n" +
                "4. Inzwai munamato wedu\n\n" +
                "5. Vanhu vose vanozodzokera kunemi\n\n" +
                "6. Mwari ngaatinzwire tsitsi\n\n" +
                "7. Ativhenekere nechiso chake\n\n" +
                "8. Nzira yake izivikanwe pasi\n\n" +
                "9. Ruponeso rwake pakati pendudzi dzose\n\n" +
                "Chorus:\n\n" +
                "All: Muvape rugare-ee muvape rugare \nrugare muvape rugare rusingaperi\n";


        // create SpannableStringBuilder object to modify the text appearance
        // of selected string in the hymn string
        SpannableStringBuilder hymnSpannableString = new SpannableStringBuilder
                (hymnLyrics);

        // Embolden the hymn reference
        hymnSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the composer's name
        hymnSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 27, 40,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // increase font size of the hymn reference and composer's name
        hymnSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 40,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the verses label
        hymnSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 123, 135,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the chorus
        hymnSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 400, 479,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // set the hymn text in the text view, using SpannableStringBuilder object to alter the text appearance
        hymnTextView.setText(hymnSpannableString);

        // make hymn text scroll-able
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // make text view register context menu
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    //initializing context menu items
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    // context menu listeners
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // A handled item returns true. Anything else is passed to super.
        if (item.getItemId() == R.id.copy_hymn) {

            //method to copy hymn to clipboard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            //method to share hymn
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Runs only while registered, so the view is already inflated when it is called.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // method that changes appearance of hymn page with changes in preferences (such
        // as background color and text size)
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //register a preference change listener for the hymn page
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Added on resume and removed on pause, keeping updates limited to the visible page.
        prefs.registerOnSharedPreferenceChangeListener(this);

        // method to restore appearance of hymn page when device is turned
        // of preferences have been made
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        //unregister a preference change listener for the hymn page
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener from the same default preferences instance that onResume used.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
