/*
 * Shows one Isindebele hymn as styled, scrollable text and offers copy and share from a long-press
 * menu. onCreateView inflates the hymn layout and stores the plain lyrics in a field. It puts a
 * spanned copy with a bold, enlarged title and an italic author line into the TextView, and keeps
 * the inflated root view. While the fragment is resumed it listens to the default shared
 * preferences: it restores the saved page appearance on each resume and applies each change as it
 * happens.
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

public class DumisaniBonganiniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans, so the copy and share actions send only the text. It is set in
     * onCreateView, before the menu can be opened.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, reused by the ScreenAppearanceHelper calls in onResume and
     * onSharedPreferenceChanged; null until onCreateView has run.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false the layout is only inflated; the fragment manager attaches the
        // returned view to the container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "427. Dumisani, Bonganini (198)\n" +
                "\n" +
                "Dumisani, dumisani Nkosi, \n" +
                "bonganini, bonganini Nkosi, \n" +
                "ilamandla, ilamandla ilomusa kithi, \n" +
                "Siyabonga, siyabonga Nkosi \n" +
                "umsebenzi wakho, isibane, \n" +
                "oyisibane phakathi kwethu. \n" +
                "\n" +
                "Yasehlisela, yasehlisela iVangeli, \n" +
                "iVangeli layo; ngokuthumela \n" +
                "ngokuthumela aba, bafundisi. \n" +
                "\n" +
                "Siyagiya! Siyagiya, \n" +
                "siyathaba ngal\u2019iVangeli! \n" +
                "Lilodumo! Lilodumo, liloxolo, \n" +
                "lilothando! \n" +
                "Sibusise! Busisa iBandla, \n" +
                "likhule linabe njalo njalo. \n" +
                "\n" +
                "Masibonge! Masibonge iVangeli \n" +
                "likaJesu Kristu. \n" +
                "\n" +
                "L. Sidambe";

        SpannableStringBuilder hymnFormatedLyrics = new SpannableStringBuilder(hymnLyrics);
        // Offsets count characters in hymnLyrics. The title "427. Dumisani, Bonganini (198)" is 30
        // characters, so 0 to 30 stops just before its newline; a new title needs both 30s
        // recounted.
        hymnFormatedLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 characters are exactly "L. Sidambe", so only the author line turns italic.
        hymnFormatedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), hymnFormatedLyrics.length() - 10, hymnFormatedLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the same 0 to 30 title range as the bold span, so the title is also drawn 1.3
        // times larger.
        hymnFormatedLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(hymnFormatedLyrics);

        // Enables scrolling when lyrics are too long
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register floating context menu
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu with the copy and share items whose ids the handler below checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other id goes to the default Fragment handling, which does not consume it.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and the kept root view. This runs only while registered,
        // between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register shared preferences listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume because the listener is removed while paused, so changes made in
        // the meantime would otherwise not reach this view.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Deregister shared preferences listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
