/*
 * Displays a short hymn whose closing note holds a tappable reference; tapping it styles another
 * hymn's lyrics from a string resource and hands them to the host activity through
 * ClickableSpanClickListener. onAttach requires the host to implement that interface and stores
 * it, and onDetach drops it. The rest matches the other hymn pages: spans at fixed character
 * positions, copy and share of the plain text from a long-press menu, and appearance updates
 * through ScreenAppearanceHelper between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.norbedor.catholichymns.infrastructure.interfaces.ClickableSpanClickListener;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Hymn 566.
 */

public class Udumo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    // The inflated root view of the hymn page.
    private View view;

    // A string containing the hymn lyrics.
    private String hymnLyrics;

    // Receives the text to display when the reference is clicked.
    private ClickableSpanClickListener clickableSpanClickListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so the appearance calls in onResume and the preference listener can reach the page
        // later.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets below count characters of this literal, and the clickable range is measured
        // from its end, so the closing note and signature must keep their lengths.
        hymnLyrics = "566. Udumo\n\n" +
                "Chorus:\n" +
                "Chant: Udumo kalube lakiyo.\n\n" +
                "Soprano, Alto, Bass: \n" +
                "KuNkulunkulu iNdodana kanye\n" +
                "loMoya oyiNgcwele.\n\n" +
                "Tenor: Kweliphezulu Kweliphezulu\n" +
                "Kuzekubenininini.\n\n" +
                "Chant: Ukuthula Ukuthula Ukuthula\n" +
                "Emhlabeni kini lonke Emhlabeni\n" +
                "lasezulwini.\n\n" +
                "Tenor: Emhlabeni Emhlabeni\n" +
                "Kuzekubenininini.\n\n" +
                "(Amavesi atholakala ku-" +
                "Nombolo 209) \n\n" +
                "Sr. M. Ketla";

        // Ensure main heading is in bold and the rest is in italics.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // "566. Udumo" is 10 characters, so 0 to 10 is the heading; the italic from 12 then starts
        // after the two newlines and runs to the end, covering the whole body.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 12, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarge the heading text.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make the reference a clickable span.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Built on each tap from the hymn_209_lyrics string resource, so the displayed
                // text always reflects the current resource.
                SpannableStringBuilder modifiedSsb = new SpannableStringBuilder(
                        requireContext().getString(R.string.hymn_209_lyrics));

                // These offsets count characters of the hymn_209_lyrics resource string, so they
                // must be rechecked whenever that resource changes.
                modifiedSsb.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                modifiedSsb.setSpan(new StyleSpan(Typeface.ITALIC), 36, 166, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                modifiedSsb.setSpan(new StyleSpan(Typeface.ITALIC), modifiedSsb.length() - 9, modifiedSsb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                modifiedSsb.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Set in onAttach, so the tap reaches the host activity, which decides how to show
                // the text.
                clickableSpanClickListener.onClickableSpanClicked(modifiedSsb);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the paint's default link styling first; the colour and underline
                // set next replace it.
                super.updateDrawState(ds);

                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(true);
            }
        }, ssb.length() - 27, ssb.length() - 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTv.setText(ssb);

        // Make the TextView's link clickable.
        hymnLyricsTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Allows the long press that opens the copy and share menu.
        registerForContextMenu(hymnLyricsTv);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share use hymnLyrics without spans; other ids go to the superclass.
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
        // Called only while registered, after view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Start listening for SharedPreferences changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // The listener is off while paused, so this is where changes from that time reach the
        // view.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop listening for SharedPreferences changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host must implement ClickableSpanClickListener, otherwise attaching fails at once
        // with a RuntimeException rather than later when the reference is tapped.
        if(context instanceof ClickableSpanClickListener) {
            clickableSpanClickListener = (ClickableSpanClickListener) context;

        } else {
            throw new RuntimeException(context + " must implement ClickableSpanClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the fragment no longer holds the activity once detached.
        clickableSpanClickListener = null;
    }
}
