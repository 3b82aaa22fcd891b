/*
 * Shows one hymn as a styled, scrollable page whose plain text can be copied or shared from a
 * long-press menu. onCreateView fills both fields. The menu callbacks read the lyrics string, and
 * the preference callback and onResume pass the stored root view to the appearance helper.
 * Preference changes reach the helper only between onResume and onPause.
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

public class NgizayihlabelelaINkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics with no spans. Set in onCreateView, then handed to the copy and share actions.
     */
    private String hymnLyrics;
    private View view;

    /**
     * Inflates without attaching to container, because the fragment manager attaches the returned
     * view itself.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView contentTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "253. Ngizakuyihlabelela INkosi (633)\n\nChorus: Ngizakuyihlabelela iNkosi, \nNgizakuyihlabelela iNkosi ngoba \ningenzele okuhle okukhulu.     (2x) \n\n1. Ngiyakuthanda Nkosi, \nmandla ami, \nNgoba ungenzele okuhle okukhulu... \nUliDwala lami laMandla ami, \nloMkhululi wami... \nUyiSi-phephelo sami \nleSihlangu sami... \n\n2. Ngizakhuleka eNkosini - Ngoba... \nEfanel’ukudunyiswa ngikhululwe \nezitheni zami... \nNgayo iNkosi ngingehlula izimpi... \nNgoNkulunkulu wami ngingeqa \numthangala... \n\n3. Ngoba ngubani onguNkulunkulu \nngaphandle kweNkosi na? \nNgoba... \nNgubani oliDwala ngaphandle \nkukaNkulunkulu na?... \nINkosi ikhona kalidunyisw’idwala lami... \nKaphakanyisw’uNkulunkulu \nwokukhululwa kwami... \n\n(c/f Hubo 13, 6; Hubo 18, 3) \nT. Zelwane";
        // The span offsets are hardcoded, so editing the lyrics means recounting them. The title
        // "253. Ngizakuyihlabelela INkosi (633)" is 5 + 18 + 1 + 6 + 1 + 5 = 36 characters, so
        // bold and size end at 36 and the chorus italics start at 38, past two newlines.
        Spannable spannableText = new SpannableStringBuilder(hymnLyrics);
        // set the hymn number and hymn name to bold
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set the chorus and the closing reference to italics
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 38, 142, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted back from the end: the 28-character reference line, a space, a newline and the
        // 10-character credit line make 40.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), spannableText.length() - 40, spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // increase size of hymn number and hymn name
        spannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTextView.setText(spannableText);
        contentTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(contentTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Both actions receive the plain string rather than the styled text. Returning true marks the
     * item handled, and other items fall through to the superclass.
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
     * Registers the listener before calling the helper's restore step. This runs after
     * onCreateView, so view is already set.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
