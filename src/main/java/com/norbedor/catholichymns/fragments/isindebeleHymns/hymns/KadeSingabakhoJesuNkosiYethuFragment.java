/*
 * Displays a hymn that opens with a six-line chorus, styling the heading and chorus by fixed
 * character ranges with no closing-credit span. onCreateView keeps the plain lyrics for the copy
 * and share menu items and the root view for ScreenAppearanceHelper. The helper is called on each
 * resume and on default-preference changes while the preference listener is registered. That runs
 * from onResume to onPause.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * The fragment implements the preference listener, so this instance is what onResume registers and
 * onPause removes.
 */
public class KadeSingabakhoJesuNkosiYethuFragment extends Fragment
        implements
        SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Unstyled copy of the lyrics used by copy and share, so spans never reach other apps.
     */
    private String hymnLyrics;

    /**
     * Root view kept so onResume and the preference callback can pass it to the helper.
     */
    private View view;

    public KadeSingabakhoJesuNkosiYethuFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // "438. Kade Singabakho, Jesu Nkosi Yethu" is 38 characters, so bold and size cover 0 to
        // 38. The chorus starts at 40 and ends at 201, covering all six lines through "Yebo,
        // qinisa ukukholwa kwethu." and its trailing space. Each curly apostrophe in the chorus
        // counts as one character in that range.
        hymnLyrics = "438. Kade Singabakho, Jesu Nkosi Yethu\n\nChorus: Kade singabakho, \nJesu Nkosi yethu, \nsiyahamba ngendlela yakho \nubosiph’amandla okulahl’isono; \nqinisa ukukholwa kwethu. \nYebo, qinisa ukukholwa kwethu. \n\n1. Amandla ethu mancinyane. \nSipha sonke igrasiya lakho.\nUmlawulo wakho awunzima, \nsiyawuthanda, siyawubonga.\n\n2. Wena ulithemba labantu, \nwahlawulela izono zabo, \nufela esiphambanweni, \nwabavulel’ikhaya lakho. \n\n3. Lelilizwe kalithabisi, \nligcwele ukuhlupheka konke. \nIkhaya lethu liphezulu, \nkulelo siyakujabula.";

        //Format lyrics to bold hymn number and title
        SpannableStringBuilder hymnStyledLyrics = new SpannableStringBuilder(hymnLyrics);

        //Hymn number and title
        hymnStyledLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 38,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        //Italicize chorus
        hymnStyledLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 40, 201,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Enlarge font size of hymn title
        hymnStyledLyrics.setSpan(new RelativeSizeSpan(1.3f), 0,38,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Display formatted lyrics in text view
        hymnLyricsTv.setText(hymnStyledLyrics);

        //Make text view scrollable
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());

        //Assign context menu to text view
        registerForContextMenu(hymnLyricsTv);


        return view;
    }

    /**
     * Super runs first, and then the shared floating menu is inflated for the long-pressed lyrics
     * view.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy passes the unstyled field, not the builder, so the clipboard gets bare text.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else{
            return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The stored view is passed on without checks, since this runs only while registered,
        // which is after onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // This registration is undone in onPause, so the listener is never added twice.
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Stops callbacks once the fragment leaves the resumed state, keeping requireContext() in
        // onSharedPreferenceChanged from running while detached.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
