/*
 * Shows one call-and-response hymn page. Each lyrics line pairs a speaker label with sung text,
 * separated by two tabs. onCreateView inflates the shared lyrics layout and styles only the title
 * and the credit by character offset. It then shows the text in a scrolling TextView with a
 * copy/share long-press menu. While resumed, the fragment relays default SharedPreferences changes
 * to ScreenAppearanceHelper with the saved root view.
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

public class HlalaLathiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root kept for ScreenAppearanceHelper. It stays unset until onCreateView has run.
     */
    private View view;
    /**
     * Lyrics without spans. Copy and share send this exact string, tabs included.
     */
    private String hymnLyrics;


    /**
     * The fragment framework needs this public empty constructor to rebuild the fragment.
     */
    public HlalaLathiFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "431. Hlala Lathi (595)\n" +
                "\n" +
                "Okhalelayo:\t\tHlala lathi, (2x)\n" +
                "\n" +
                "Abavumayo:\t\tHlala lathi litshonile ilanga.\n" +
                "\n" +
                "Okhalelayo:\t\tTshonil\u2019ilanga.\n" +
                "\n" +
                "Abavumayo:\t\tUbusuku sebu\ufb01kile Nkosi.\n" +
                "\n" +
                "Okhalelayo:\t\tMangingasali. (2x)\n" +
                "\n" +
                "Abavumayo:\t\tMangingasali ngingelaMsizi.\n" +
                "\n" +
                "Okhalelayo:\t\tNgingelaMsizi.\n" +
                "\n" +
                "Abavumayo:\t\tUMsizi wami nguwe Jesu wami.\n" +
                "\n" +
                "C. Zikhali";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        int hymnNumberStartIndex = 0;
        // "431. Hlala Lathi (595)" is 22 characters long, so the bold span ends at the newline
        // after the title.
        int hymnNumberEndIndex = 22;
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), hymnNumberStartIndex,
                hymnNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // "C. Zikhali" has 10 characters, so only the credit line becomes italic. The speaker
        // lines get no spans at all.
        int hymnCreatorStartIndex = spannableString.length() - 10;
        int hymnCreatorEndIndex = spannableString.length();
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), hymnCreatorStartIndex,
                hymnCreatorEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Gives the title range 1.3 times the normal text size.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, hymnNumberEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableString);

        // Allows the TextView to scroll the lyrics itself when they are longer than the view.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long presses open the menu from onCreateContextMenu only because the TextView is
        // registered here.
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

        // Copy and share return true to mark the item handled. Any other id is passed to the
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delivered only while resumed, because onResume registers the listener and onPause
        // removes it.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restores the saved appearance on every resume, including changes made while the page was
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the onResume registration so that a paused page stops handling preference
        // changes.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
