/*
 * Builds the page for a single hymn. onCreateView inflates the common lyrics layout, applies bold,
 * italic and size spans to a hard-coded lyrics string by character offset, shows it in a scrolling
 * TextView and hooks up a copy/share context menu. Preference changes are followed only between
 * onResume and onPause, and each one is forwarded to ScreenAppearanceHelper together with the
 * stored root view.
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

public class HambaniniLifikeLibatsheleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept after inflation so that preference callbacks and onResume can restyle the same view
     * tree.
     */
    private View view;
    /**
     * The unstyled source text. It is also what the copy and share actions send.
     */
    private String hymnLyrics;


    /**
     * The fragment framework needs a public empty constructor to re-instantiate this class.
     */
    public HambaniniLifikeLibatsheleFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "83. Hambanini Lifike Libatshele\n" +
                "\n" +
                "1. Hambanini, emazweni, \n" +
                "lifike, libatshele. \n" +
                "Lithini na? \n" +
                "sevukile, ngani na? \n" +
                "Ngobukhosi. \n" +
                "\n" +
                "2. Hambanini, lijabule, \n" +
                "ngokuba, sevukile. \n" +
                "Njengoba, kulotshiwe. \n" +
                "Ngani na? \n" +
                "eMbhalweni. \n" +
                "\n" +
                "C. Zikhali";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        int hymnNumberStartIndex = 0;
        // "83. Hambanini Lifike Libatshele" has 31 characters, so the bold span covers the whole
        // title and nothing after it.
        int hymnNumberEndIndex = 31;
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), hymnNumberStartIndex,
                hymnNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The credit line "C. Zikhali" is 10 characters long. Taking length minus 10 makes only
        // that line italic, and the value must change if the credit text changes.
        int hymnCreatorStartIndex = spannableString.length() - 10;
        int hymnCreatorEndIndex = spannableString.length();
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), hymnCreatorStartIndex,
                hymnCreatorEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the same title range to 1.3 times the normal size.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, hymnNumberEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableString);

        // Without a movement method the TextView would not scroll long lyrics by itself.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Needed so that a long press opens the floating menu defined in onCreateContextMenu.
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

        // Copy and share each return true to consume the selection. Other ids go to the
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
        // Runs only while resumed. The key tells the helper which setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restores the stored appearance each time the page resumes, since changes made while it
        // was paused were not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration, so only a resumed page receives preference callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
