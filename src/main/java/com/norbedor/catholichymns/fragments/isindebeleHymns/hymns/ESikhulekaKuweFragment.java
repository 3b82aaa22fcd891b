/*
 * Displays a single Isindebele hymn that has a chorus, with the title enlarged and bold and the
 * chorus in italics, inside a scrollable view that offers copy and share on long press. The lyrics
 * string and the inflated root view are both assigned in onCreateView and kept as fields. The
 * context-menu handlers use the string, and the appearance helper uses the view. Appearance
 * preferences are listened to from onResume to onPause, and the saved appearance is reapplied on
 * every resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class ESikhulekaKuweFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    // Declare instance variables
    private View view;
    /**
     * Unstyled lyrics, assigned in onCreateView and handed as-is to the clipboard and share
     * helpers.
     */
    private String hymnLyrics;

    /**
     * The empty public constructor is what the fragment framework uses to re-instantiate this
     * page.
     */
    public ESikhulekaKuweFragment() {
        // Required empty public constructor
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "344. E! Sikhuleka Kuwe\n\n" +
                "1. E! Sikhuleka kuwe, \n" +
                "Nkosi yethu, \n" +
                "sikudumisa, \n" +
                "Sinkwa sezithunywa. \n\n"+

                "Chorus: Jesu, Jesu, \n" +
                "Jesu wen’uNgcwele njalo. \n" +
                "Sikukhonza Jesu wethu, \n" +
                "oseAlithareni. \n\n" +

                "2. Sicela kuwe, Jesu, \n" +
                "Nkosi yethu, \n" +
                "sikudumisa thina sonke ngomsa. \n" +
                "Jesu, Jesu... \n\n" +

                "3. E! Sinkwa esivela ezulwini, \n" +
                "awub’ngumphako wethu mhla sifayo. \n" +
                "Jesu, Jesu...";

        SpannableStringBuilder hymnLines = new SpannableStringBuilder(hymnLyrics);
        // The end index 22 equals the title length: "344. " is 5 characters and "E! Sikhuleka
        // Kuwe" is 17. Index 22 is therefore the first newline, which stays outside the span.
        hymnLines.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicise the chorus
        hymnLines.setSpan(new StyleSpan(Typeface.ITALIC), 96, 183, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Applies a 1.3 times size increase over the same 0 to 22 title range.
        hymnLines.setSpan(relativeSizeSpan, 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(hymnLines);

        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view so that a long press opens the floating copy and share menu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Uses the activity's inflater to fill the menu from the floating context menu resource,
        // which provides the copy_hymn and share_hymn items handled below.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the plain string, so neither the chorus italics nor the bold title go with
            // it.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Re-applies the stored appearance to the root view kept from onCreateView, since changes
        // made while paused were not heard.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregister OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
