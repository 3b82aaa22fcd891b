/*
 * Renders one hymn with a chorus. onCreateView inflates the shared lyrics layout, then styles
 * fixed character ranges of the lyrics string: a bold, enlarged title, an italic chorus and an
 * italic credit. The styled text goes into a scrolling TextView that opens a copy/share menu on
 * long press. From resume to pause the fragment relays preference changes to
 * ScreenAppearanceHelper using the stored root view.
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

public class HambaniniLoJesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView. ScreenAppearanceHelper is given it on every resume and on every
     * preference change.
     */
    private View view;
    /**
     * Plain lyrics that the copy and share actions use. The spans exist only in the builder.
     */
    private String hymnLyrics;


    /**
     * Must remain public and empty so the framework can rebuild the fragment.
     */
    public HambaniniLoJesuFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "394. Hambanini LoJesu (183)\n" +
                "\n" +
                "Chorus: Hambanini loJesu, \n" +
                "Hambanini, \n" +
                "Lina makholwa, \n" +
                "Hambanini loJesu.  (2x)\n" +
                "\n" +
                "1. Ekuhluphekeni... \n" +
                "Ekuthokozeni... \n" +
                "Ekusebenzeni... \n" +
                "Ekuphumuleni... \n" +
                "\n" +
                "2. Ekuguleni... \n" +
                "Ekukhathaleni... \n" +
                "Ekuphileni... \n" +
                "lasekucineni... \n" +
                "\n" +
                "B. Sawada";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        int hymnNumberStartIndex = 0;
        // "394. Hambanini LoJesu (183)" is 27 characters, so index 27 is the first newline.
        int hymnNumberEndIndex = 27;
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), hymnNumberStartIndex,
                hymnNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index 27 and index 28 are the two newlines after the title, so index 29 is the "C" of
        // "Chorus:".
        int chorusStartIndex = 29;
        // The four chorus lines are 27, 12, 16 and 24 characters including their newlines. Adding
        // them to 29 gives 108, just past the newline that ends "(2x)".
        int chorusEndIndex = 108;
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), chorusStartIndex,
                chorusEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The credit "B. Sawada" is 9 characters, so only the last line is italic.
        int hymnCreatorStartIndex = spannableString.length() - 9;
        int hymnCreatorEndIndex = spannableString.length();
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), hymnCreatorStartIndex,
                hymnCreatorEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Makes the title range 1.3 times the size of the rest of the text.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, hymnNumberEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableString);

        // Scrolling movement lets the TextView scroll long lyrics on its own.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registering the TextView is what makes a long press open the menu inflated in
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

        // The copy and share branches return true to consume the selection. Any other id falls
        // through to the superclass.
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
        // Only called while resumed, because registration happens in onResume and is removed in
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored settings on resume, so changes made while the page was paused still
        // take effect.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the onResume registration, so listening stops once the fragment is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
