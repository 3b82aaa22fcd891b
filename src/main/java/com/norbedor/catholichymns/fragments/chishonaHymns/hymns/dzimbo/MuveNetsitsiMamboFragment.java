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

public class MuveNetsitsiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept for the appearance helpers used after creation.
     */
    private View view;
    /**
     * Plain lyrics given to copy and share, without styling.
     */
    private String hymnLyrics;

    /**
     * The framework requires this public no-argument constructor to re-create the fragment.
     */
    public MuveNetsitsiMamboFragment() {
        // Required empty constructor
    }

    /**
     * Offsets here are counted against the literal below. "509. Muve Netsitsi Mambo" is 24
     * characters, so the bold range is 0 to 24. The composer "R. Chaleka" (10 characters) starts
     * at 27 and ends at 37, which is before the trailing space in the literal. No verse or chorus
     * label exists in this text, so only the heading is styled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // initialize TextView
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //set hymn lyrics
        hymnLyrics =
                "509. Muve Netsitsi Mambo – R. Chaleka \n\n" +
                "M: S/A: Muve netsitsi Mambo\n\n" +
                "V: S/A: Mambo muve netsitsi, \nmuve netsitsi Mambo, muve netsitsi (x2)\n\n" +
                "B: Mambo muve netsitsi-hi, muve \nnetsitsi Mambo --- tsitsi-hi...\n\n" +
                "M: S/A: Muve netsitsi Kristo\n\n" +
                "V: S/A: Kristo muve netsitsi, muve\n netsitsi Kristo, muve netsitsi (x2)\n\n" +
                "B: Kristo muve netsitsi-hi, muve \nnetsitsi Kristo --- tsitsi-hi...\n\n" +
                "M: S/A: Muve netsitsi Mambo\n\n" +
                "V: S/A: Mambo muve netsitsi, muve \nnetsitsi Mambo, muve netsitsi (x2)\n\n" +
                "B: Mambo muve netsitsi-hi, muve \nnetsitsi Mambo --- tsitsi-hi...\n";


        // create SpannableStringBuilder object to modify the text appearance
        // of selected string in the hymn string
        SpannableStringBuilder hymnSpannableString = new SpannableStringBuilder
                (hymnLyrics);

        // Embolden the hymn reference
        hymnSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the composer's name
        hymnSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 27, 37,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // increase font size of the hymn reference and composer's name
        hymnSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 37,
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

        // Copy and share return true to consume the click. Other ids fall through to super.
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
     * Applies preference changes only while the listener is registered.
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
        // Paired with the removal in onPause, so only the visible page listens.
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
        // Must target the same default preferences instance that onResume registered on.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
