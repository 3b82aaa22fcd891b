/*
 * Shows one hymn as scrollable lyrics with a styled heading, and offers copy and share actions
 * from a long-press menu. onCreateView inflates the common hymn layout, stores its root and the
 * plain lyrics, and sets a spanned version on the text view. The copy and share handlers work from
 * the plain string, so the copied text carries no styling. While between onResume and onPause, the
 * fragment is a listener on the default shared preferences; each change, together with the stored
 * root view, goes to ScreenAppearanceHelper, and onResume also restores the saved appearance.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/*
Fragment for Hymn 119: Hwayana YaMwari - D. T. Zavazava
 */
public class HwayanaYaMwari7Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, needed later by the appearance helper calls.
     */
    private View view;
    /**
     * Plain lyrics used both to build the displayed text and for copy and share.
     */
    private String hymnLyrics;

    /**
     * Required to stay argument-free because the framework recreates fragments through it.
     */
    public HwayanaYaMwari7Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Labels such as M:, V: S: and B: and the dash runs are plain text; the heading has no
        // trailing space, so its spans end exactly at its last letter.
        hymnLyrics =
                "119. Hwayana YaMwari – D. T. Zavazava\n\n" +
                "M: Hwayana yaMwari \n\n" +
                "V: S: Munobvisa matadzo apasi \nisu tinzwireiwo tsitsi \n\n" +
                "B: Munobvisa matadzo apasi \n--- tinzwireiwo tsitsi \n\n" +
                "M: Munobvisa --- matadzo apasi --- \n\n" +
                "V: S: Tinzwireiwo isu tinzwireiwo tsitsi \n\n" +
                "B: Tinzwireiwo --- tinzwireiwo tsitsi \n\n" +
                "M: Hwayana yaMwari \n\n" +
                "V: S: Munobvisa matadzo apasi \n" +
                "isu tipeiwo rugare tipeiwo \n– isu tipeiwo rugare \n\n" +
                "B: Munobvisa matadzo apasi --- \n" +
                "tipeiwo rugare tipeiwo \n– tipeiwo rugare \n";

        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics); // so we can use string spans (bold, italic, etc)
        // "119. " is 5 chars, "Hwayana" 7, one space, "YaMwari" 7, so exclusive end 20 bolds the
        // number and title but not the space after them.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // bold the hymn number and title
        // With space, dash and space at 20 to 22, the 14-character composer name spans 23 to 37,
        // which is the full heading length and the end of the size span below.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 23, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italicise the composer's name

        // the following line enlarges the heading
        hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(hymn);

        // Lets the text view scroll its own lyrics when they exceed its height.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks a long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items come from floating_context_menu, providing the copy_hymn and share_hymn ids tested
        // in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each matched branch returns true so the selection counts as handled after the plain
        // lyrics are passed on.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched ids go to Fragment, whose default is false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Relays the changed key and stored view untouched; it runs only while registered, after
        // view has been set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so updates happen only while the hymn is in the
        // foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies stored appearance settings again on every resume, covering changes missed while
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the registration made in onResume using the same instance, so a paused fragment
        // gets no callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
