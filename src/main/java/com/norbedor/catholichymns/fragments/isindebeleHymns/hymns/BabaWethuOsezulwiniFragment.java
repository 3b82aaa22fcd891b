/*
 * Displays hymn 321, a short hymn with a chorus, as scrollable styled text with a long-press copy
 * and share menu. The heading is bolded and enlarged, and the chorus block is italicized, using
 * fixed character offsets into the lyrics string. That same string is kept plain for the menu
 * actions. Appearance preferences are applied through ScreenAppearanceHelper: they are restored on
 * each resume and followed live only while the fragment is resumed.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class BabaWethuOsezulwiniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view that the appearance helper restyles; null until onCreateView runs.
     */
    private View view;
    /**
     * Lyrics text handed to copy and share, without any styling.
     */
    private String hymnLyrics;

    public BabaWethuOsezulwiniFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The heading "321. Baba Wethu Osezulwini" has no bracketed number, so it is only 26
        // characters. The Chorus block then starts at index 28, after two newlines.
        hymnLyrics = "321. Baba Wethu Osezulwini\n" +
                "\n" +
                "Chorus: Baba wethu osezulwini \n" +
                "alidunyiswe ibizo lakho...\n" +
                "\n" +
                "1. Baba wethu osezulwini... \n" +
                "alidunyiswe ibizo lakho...\n" +
                "\n" +
                "2. Awuze umbuso wakho... \n" +
                "intando yakho ayenziwe...\n" +
                "\n" +
                "3. Emhlabeni njengasezulwini...\n" +
                "siphe lamhla ukudla kwethu...\n" +
                "\n" +
                "4. Ukudla kwethu kwansuku zonke... \n" +
                "usixolele izono zethu...\n" +
                "\n" +
                "5. Njengalokhu lathi sibaxolela... \n" +
                "abasonayo thina...\n" +
                "\n" +
                "6. Ungasingenisi ekulingweni... \n" +
                "kodwa usisindise ekubini...";

        SpannableStringBuilder isindebeleHymn = new SpannableStringBuilder(hymnLyrics);

        // Bold ends at exclusive offset 26, just before the heading's newline.
        isindebeleHymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic starting at 28 covers the Chorus block. Its two lines are 31 and 27 characters
        // with their newlines, which reaches 86, and the blank line's newline after them makes 87.
        // Editing the heading or the chorus text shifts both numbers.
        isindebeleHymn.setSpan(new StyleSpan(Typeface.ITALIC), 28, 87, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the same 0 to 26 heading range to 1.3 times.
        isindebeleHymn.setSpan(new RelativeSizeSpan(1.3F), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymn.setText(isindebeleHymn);
        hymn.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics view.
        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share use the plain text, and unknown ids go to the superclass.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives each changed key only while the listener is registered between onResume and
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Reapplies the stored appearance each time the fragment returns to the foreground, after
        // registering for further changes.
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
