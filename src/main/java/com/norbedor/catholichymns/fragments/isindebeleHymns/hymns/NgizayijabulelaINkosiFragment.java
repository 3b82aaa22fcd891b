/*
 * Renders a single hymn in the shared hymn layout with a bold, enlarged title and an italic chorus
 * and credit, and offers copy and share from a long-press menu. The lyrics string and root view
 * are stored when the view is created and reused by the menu and appearance callbacks. A
 * preference listener is registered on resume and removed on pause, so appearance changes are
 * forwarded only while the page is in the foreground.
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

public class NgizayijabulelaINkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics used by the menu actions, so they carry none of the spans.
     */
    private String hymnLyrics;
    /**
     * Root view kept for the appearance helper, which receives the whole page rather than only the
     * TextView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView contentTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "252. Ngizayijabulel’iNkosi (534)\n\nChorus: Ngizayijabulel’iNkosi \nNgizayijabulela ngokuzincoma \nngobuthakathaka bami. \nUmusa weNkosi awube kimi, \nkususwe uSathani.  (2x) \nUkuz’amandla, \namandla kaKristu, ahlale, \nahlale phakathi kwami.  (2x)\n\n1. Thumel’uMoy’oNgcwele, \nungikhanyisele, \nungihole Nkosi, \nendleleni. \n\n2. Ngiph’amanz’akhw’ angcwele, \nangumthomb’ogobhozayo, \nayimpilo Nkosi, elaphakade. \nNgijabule ngikuwe, \nlawe Nkosi ukimi, \nsibe munye, Nkosi, \nekuphileni. \n\n3. Ngikhohlwe yibuthakathaka, \nlokuhlekwa lobunzima, \nlokulingwa Nkosi, \nlokuzingelwa; \nuthando lwakho Nkosi, \nmaluhlale kimi \nngikukhonze Nkosi, \nngokujabula. \n\nK. Lano";
        // The spans index into this text with fixed numbers. The title "252. Ngizayijabulel’iNkosi
        // (534)" counts 5 + 21 + 1 + 5 = 32, with the apostrophe as one character, so bold and
        // size cover 0 to 32 and the chorus italics begin at 34, after the blank line.
        Spannable spannableText = new SpannableStringBuilder(hymnLyrics);
        // set the hymn number and hymn name to bold
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set the chorus and the author's name to italics
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 34, 242, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The credit line is exactly 7 characters, so this span covers just that line wherever it
        // ends up.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), spannableText.length() - 7, spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // increase size of hymn number and hymn name
        spannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTextView.setText(spannableText);
        // Lets the TextView scroll its long text itself.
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
     * Handles only the copy and share ids; any other id goes to the superclass.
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

    /**
     * requireContext() finds the fragment attached here, because the listener exists only between
     * onResume and onPause.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the listener added in onResume, so preference changes made while paused are not
     * forwarded.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
