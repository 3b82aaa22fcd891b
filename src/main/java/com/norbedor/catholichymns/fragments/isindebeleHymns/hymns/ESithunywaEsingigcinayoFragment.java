/*
 * Renders a single Isindebele hymn as scrollable text with a bold, enlarged title and lets the
 * reader copy or share the lyrics by long-pressing them. onCreateView assigns both fields: the
 * inflated root, which the appearance helper restyles, and the plain lyrics, which the menu
 * actions send out. Preference changes reach this page only between onResume and onPause, and each
 * resume restores the saved look first.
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

public class ESithunywaEsingigcinayoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // Declare instance variables
    private View view;
    /**
     * The plain, unformatted lyrics used by the copy and share actions; set in onCreateView.
     */
    private String hymnLyrics;

    /**
     * Kept empty and public because the fragment framework instantiates fragments through it when
     * restoring them.
     */
    public ESithunywaEsingigcinayoFragment() {
        // Required empty public constructor
    }


    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "532. E! Sithunywa Esingigcinayo\n\n" +
                "1. E! Sithunywa esingigcinayo, \n" +
                "ebusuku lasemini, \n" +
                "ulomusa, ngiyabonga.\n" +
                "Ngesinanzo sakho kimi, \n" +
                "ngesinanzo sakho kimi.\n\n" +

                "2. Nxa ngiduha, ungavumi, \n" +
                "uqondis’indlela yami;\n" +
                "lapha kungiyeng’okubi,\n" +
                "ngivikele msizi wami, \n" +
                "ngivikele msizi wami.\n\n" +

                "3. Uphumuz’umoya wami, \n" +
                "lapha sengisekufeni,\n" +
                "ungise ekhaya lami,\n" +
                "ngiphumule ebuhleni, \n" +
                "ngiphumule ebuhleni.";

        SpannableStringBuilder hymnLines = new SpannableStringBuilder(hymnLyrics);
        // End index 31 covers the title exactly: "532. " is 5 characters and "E! Sithunywa
        // Esingigcinayo" is 26. The two newlines that follow it are left unstyled.
        hymnLines.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Enlarges the same 0 to 31 range by a factor of 1.3; keep this end index equal to the
        // bold one.
        hymnLines.setSpan(relativeSizeSpan, 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(hymnLines);

        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu that onCreateContextMenu inflates.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Compares the chosen item's id with the two ids from the floating context menu resource.
        // Either match returns true to mark the event as consumed.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items that are neither copy nor share fall back to the Fragment default handling.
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
        // Paired with the unregister call in onPause, so this fragment receives preference
        // callbacks only while it is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Catches the kept view up with any appearance settings saved while the page was not
        // listening.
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
