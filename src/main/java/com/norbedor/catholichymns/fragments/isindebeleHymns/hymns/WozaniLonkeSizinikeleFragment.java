/*
 * Displays a hymn with a long chorus, two verses and a composer credit in a scrollable TextView.
 * The title is bold and enlarged, and the chorus and credit are italic. Offsets into the lyrics
 * string place these spans, and the credit's span is measured from the end. A long press opens a
 * menu whose copy and share items send the unstyled string through Common. Between onResume and
 * onPause the fragment is registered with the default SharedPreferences. Each change, and the
 * saved state at every resume, is applied to the stored root view by ScreenAppearanceHelper.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class WozaniLonkeSizinikeleFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Stored root view, needed by onResume and the preference listener.
     */
    private View view;
    /**
     * The plain lyrics, used for display and by the copy and share actions.
     */
    private String hymnLyrics;

    /**
     * The framework recreates fragments through this no-argument constructor.
     */
    public WozaniLonkeSizinikeleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The offsets below assume the title, two newlines, the chorus, and the composer credit as
        // the final line.
        hymnLyrics = "297. Wozani Lonke Sizinikele (145)\n\nChorus: Wozani, \nwozani lonke sizinikele eNkosini, \neNkosini, wozani lonke \nsizinikele kuJesu.   (2x) \n\n1. Sinikele, sinikele lesisinkwa \nlewayini, sinikele, \nkube nguMzimba leGazi leNkosi. \n\n2. Sinikele, \nsinikele imiphefumulo yethu, \nsinikele, \nsinikele kanye lemizimba yethu. \n\nJ. Ferriday";

        //Make the title bold and bigger, the chorus and the composer italic
        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // "297. Wozani Lonke Sizinikele (145)" is 4 + 1 + 6 + 1 + 5 + 1 + 10 + 1 + 5 = 34
        // characters.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 34,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 36 is the title plus two newlines. The chorus up to its "(2x)" is 101 characters, so 137
        // ends exactly after the closing parenthesis and the trailing space stays plain.
        text.setSpan(new StyleSpan(Typeface.ITALIC), 36, 137,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "J. Ferriday" is 11 characters; counting from the end keeps the italics on it while it
        // stays the last line.
        text.setSpan(new StyleSpan(Typeface.ITALIC), text.length() - 11, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the 34-character title to 1.3 times the TextView's text size.
        text.setSpan(new RelativeSizeSpan(1.3f), 0, 34,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(text);
        // Gives the lyrics touch scrolling inside the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Without this, long presses on the lyrics would not open the menu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Loads the copy and share items from floating_context_menu.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Sends the plain lyrics and consumes the click; other ids return the superclass result.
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
        // Passes each change, key included, to the helper to restyle the page root.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates are received only while resumed, so the restore call below reapplies any
        // settings changed in the meantime.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        //manually update page for first load
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //Remove the listener while the page is not visible
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
