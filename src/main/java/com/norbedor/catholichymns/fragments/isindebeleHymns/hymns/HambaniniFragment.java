/*
 * Shows one hymn as a styled, scrollable page. onCreateView inflates the shared lyrics layout,
 * puts spans on a fixed lyrics string and registers the text for a long-press menu whose copy and
 * share items pass on the plain string. Between onResume and onPause the fragment listens to the
 * default SharedPreferences and passes each change, with the saved root view, to
 * ScreenAppearanceHelper.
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

public class HambaniniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. Both appearance helper calls need it, so it stays null until
     * onCreateView has run.
     */
    private View view;
    /**
     * Lyrics without any spans. Copy and share send this string, not the styled text.
     */
    private String hymnLyrics;

    /**
     * Android recreates fragments through a public no-argument constructor, so it must stay public
     * and empty.
     */
    public HambaniniFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "393. Hambanini (182)\n" +
                "\n" +
                "1. Hambanini, hambanini, \n" +
                "hambanini, emazweni wonke. (2x)\n" +
                "\n" +
                "2. Libatshele, ukwenza konke, \n" +
                "engalilaya ukuba likwenze. \n" +
                "\n" +
                "3. Libhabhathize, ebizweni, \n" +
                "likaYise, leleNdodana. \n" +
                "Libhabhathize, \n" +
                "ebizweni leNdodana, \n" +
                "loMoya oNgcwele. \n" +
                "\n" +
                "4. Khangelani, Mina ngilani, \n" +
                "insuku zonke lasekucineni. \n" +
                "\n" +
                "M. Majahana";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        int hymnNumberStartIndex = 0;
        // "393. Hambanini (182)" is exactly 20 characters long, so bold stops just before the
        // first newline. Any change to the title line must update this value.
        int hymnNumberEndIndex = 20;
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), hymnNumberStartIndex,
                hymnNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The credit "M. Majahana" is 11 characters long, so counting 11 back from the end makes
        // only the last line italic.
        int hymnCreatorStartIndex = spannableString.length() - 11;
        int hymnCreatorEndIndex = spannableString.length();
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), hymnCreatorStartIndex,
                hymnCreatorEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Uses the same range as the bold span, so the title is drawn 1.3 times the base text
        // size.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, hymnNumberEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableString);

        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this, a long press on the lyrics would not open the menu built in
        // onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();

        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true marks the copy or share item as handled. Any other id is left to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }

    }

    /**
     * Called only while the fragment is resumed, because that is the only time the listener is
     * registered.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance on every resume. This covers any preference that changed
        // while the listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the registration in onResume, so a paused fragment no longer reacts to
        // preference changes.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
