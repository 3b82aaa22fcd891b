/*
 * Renders hymn 490 as styled, scrollable text inside the shared hymn layout. Copy and share are
 * offered through a floating context menu. onCreateView fills two fields: the plain lyric string,
 * which the menu handlers pass to Common, and the root view, which ScreenAppearanceHelper
 * restyles. The helper restores that view on each resume and updates it for every
 * default-preference key that changes while the fragment is registered, between onResume and
 * onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class MusandeMusandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, sent as plain text by copy and share.
     */
    private String hymnLyrics;
    /**
     * Root view saved for later restyling; null before onCreateView.
     */
    private View view;

    /**
     * Kept public and argument-free so the framework can recreate the fragment.
     */
    public MusandeMusandeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "490. Musande Musande – C. T. Chinoda\n\n" +
                "M: Musande musande\n" +
                            "Musande\n\n" +
                "V: All: Mambo Mwari wamasimba ose\n\n" +
                "M: Denga napasi\n\n" +
                "V: All: Zvizere nembiri yenyu\n\n" +
                "M: Ngaarumbidzwe\n\n" +
                "V: All: Ngaarumbidzwe Mambo ari-i kumusoro kumusorosoro\n\n" +
                "M: Ngaakudziwe\n\n" +
                "V: All: Samutumwa wamambo ngaakudzwe\n\n" +
                "M: Ngaarumbidzwe\n\n" +
                "V: All: Ngaarumbidzwe Mambo ari-i kumusoro kumusorosoro\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 20 covers "490. Musande Musande"; these offsets are tied to the exact heading text.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 23 to 36 is the thirteen-character composer name; an end beyond the text length makes
        // setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the heading, characters 0 to 36, to 1.3 times the base size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(spannableStringBuilder);
        // Allows the lyrics to scroll within the TextView.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    //Creates context menu when TextView long pressed
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity fails with IllegalStateException when no activity is attached.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    //Handles context menu item clicks
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // true tells the menu system the click was handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched ids get Fragment's default result.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called on every default-preference change while registered; the key is forwarded
        // unchanged.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens only while resumed, so an off-screen page is not restyled.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Catches up on changes saved while the listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume; without this the listener would stay registered while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
