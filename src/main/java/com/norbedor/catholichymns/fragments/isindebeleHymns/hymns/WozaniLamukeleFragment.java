/*
 * Displays a hymn whose chorus has separate lines for B, S and All, followed by four verses and a
 * composer credit. Span offsets make the title bold and larger and the chorus and credit italic.
 * The plain lyrics string behind the display is also what the long-press copy and share items pass
 * to Common. Appearance settings from the default SharedPreferences are applied when the page
 * resumes. They are then followed through onSharedPreferenceChanged until onPause removes the
 * listener.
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

public class WozaniLamukeleFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView that the appearance helper restyles in onResume and on each
     * preference change.
     */
    private View view;
    /**
     * Unstyled lyrics used for display, copying and sharing.
     */
    private String hymnLyrics;

    /**
     * Kept public and without parameters so the framework can recreate the fragment.
     */
    public WozaniLamukeleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Tabs indent chorus lines and count as one character each in the offsets below.
        hymnLyrics = "384. Wozani Lamukele (599)\n\nChorus: Wozani makholwa, \n\t\t\t\t\t\twozani makholwa, \nB: Wozanini, wozanini, \n\t\teSidlweni seNkosi \nS: Wozani esidlweni \nAll: Wozani eSidlweni seNkosi. (2x)\n\n1. ISinkwa lesi singuMzimba wayo, \niWayini le iliGazi layo. \n\n2. Odla uMzimba wayo uzakuphila \nonatha liNkezo uzaphila njalo. \n\n3. Othanda iNkosi uzahlala layo, \nbonke abayithandayo bamanyane layo. \n\n4. Imphefumulo yenu izakusiliswa, \nimizimba yenu iqiniswe. \n\nT. Oakland";

        //Make the title bold and bigger, the chorus and the composer italic
        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // "384. Wozani Lamukele (599)" is 4 + 1 + 6 + 1 + 8 + 1 + 5 = 26 characters, ending the
        // bold span at the first newline.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 26,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 28 skips the title and two newlines. The chorus, from "Chorus:" through the All line's
        // "(2x)", is 151 characters, including its 8 tabs and 5 newlines, so it ends at 179. 180
        // also covers the line break after it.
        text.setSpan(new StyleSpan(Typeface.ITALIC), 28, 180,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "T. Oakland" is 10 characters, so measuring from the end keeps this span on the credit
        // however the lines above change.
        text.setSpan(new StyleSpan(Typeface.ITALIC), text.length() - 10, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 26-character title range, scaled to 1.3 times the base text size.
        text.setSpan(new RelativeSizeSpan(1.3f), 0, 26,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(text);
        // Allows touch scrolling inside the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Connects long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the copy and share items handled in onContextItemSelected.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both branches pass the unstyled string and return true; anything else falls to the
        // superclass default.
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
        // Every changed key is handed on with the page root for the helper to apply.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener lives only from here to onPause, so the following restore catches up on
        // changes made while away.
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
