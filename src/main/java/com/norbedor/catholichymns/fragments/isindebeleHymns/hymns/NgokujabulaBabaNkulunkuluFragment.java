/*
 * Shows one hymn with a bold, enlarged title, an italic chorus and an italic closing part, and
 * copies or shares the plain lyrics from a long-press menu. onCreateView stores the lyrics and
 * root view; the menu and preference callbacks use them afterwards. The preference listener is
 * registered in onResume and removed in onPause.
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

public class NgokujabulaBabaNkulunkuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics without spans, used by copy and share.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView contentTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "18. Ngokujabula Baba Nkulunkulu (650)\n\n1. Ngokujabula Baba Nkulunkulu, \nSiyakubonga Nkulunkulu Baba. \nNgokuvutha kothando lwakho, \nsibonga. Sikhumbula ukuzalwa \nkweNkosi uJesu Kristu. \n\nChorus: Ngokuzalwa kukaJesu \nKrist’iNkosi. \nSiyakubonga Nkulunkulu Baba.\n\n2. Uyikukhanya wena Nkosi, \nNtuba yaphakade Nkosi. \nNgokujabula sithi kawubongwe, \nkawubongwe kawubongwe \nlaphakade.     (2x) \n\nBass: Kawubongwe, bongwe, \nNkosi kawubongwe laphakade. \n\nJ. Nelo";
        // The title "18. Ngokujabula Baba Nkulunkulu (650)" is 4 + 11 + 1 + 4 + 1 + 10 + 1 + 5 =
        // 37 characters. After two newlines and verse 1's five lines (33 + 30 + 29 + 30 + 25), the
        // chorus starts at 186, and its three lines (29 + 15 + 28) end at 258, right after
        // "Baba.".
        Spannable spannableText = new SpannableStringBuilder(hymnLyrics);
        // set the hymn number and hymn name to bold
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set the chorus and the bass part to italics
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 186, 258, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bass part and the credit line total 64 characters, so reaching back 65 also starts
        // the span on the newline just before "Bass:".
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), spannableText.length() - 65, spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // increase size of hymn number and hymn name
        spannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTextView.setText(spannableText);
        // Allows the long text to scroll within the TextView.
        contentTextView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(contentTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share receive the unstyled string; any other item falls through to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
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

    /**
     * Registers the listener, then passes the view set in onCreateView to the helper's restore
     * step.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the listener added in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
