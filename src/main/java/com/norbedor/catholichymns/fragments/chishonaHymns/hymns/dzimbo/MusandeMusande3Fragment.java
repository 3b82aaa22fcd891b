/*
 * Displays hymn 492 in the shared hymn layout, with its number and title in bold, the composer in
 * italics, and the whole heading enlarged. The unstyled lyric string is kept in a field so that
 * the long-press menu can copy or share it through Common. From onResume to onPause the fragment
 * is registered on the default SharedPreferences. Each change it hears goes to
 * ScreenAppearanceHelper with the root view that onCreateView stored, and the saved look is
 * reapplied whenever the page resumes.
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

public class MusandeMusande3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics with no spans; this is what copy and share send.
     */
    private String hymnLyrics;
    /**
     * Stored root view for the appearance helper; it stays null until onCreateView runs.
     */
    private View view;

    /**
     * The framework needs this no-argument constructor to recreate the fragment.
     */
    public MusandeMusande3Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "492. Musande Musande – S. M. Ponde\n\n" +
                "M: Musande musande musaandee musande (x2)\n\n" +
                "V: S: Musande musande musande (x2)\n\n" +
                "B: Musande musande (x2)\n\n" +
                "M: Musande\n\n" +
                "V: S: Musande musande musande (x2)\n\n" +
                "B: Musande musande (x2)\n\n" +
                "M: Mambo Mwari samasimba\n\n" +
                "V: All: Denga napasi zvizere nembiri yenyu ngaarumbidzwe\n\n" +
                "M: Ari kumusoro (x2)\n\n" +
                "V: S/B: Ari kumusooro ari kumusooro ari kumusorosoro (x2)\n\n" +
                "T: Ari kumusoro ari kumusoro ari kumusoro ari kumusorosoro (x2)\n\n" +
                "M: Ngaakudziwe (x2)\n\n" +
                "V: All: Ngaakudziwe iye anouya muzita raMambo ngaarumbidzwe\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 20 covers "492. Musande Musande", counted by hand against this heading.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 23 to 34 covers the eleven characters of the composer name after the dash; changing the
        // heading means recounting both ends.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales characters 0 to 34, the full heading line, to 1.3 times the base size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(spannableStringBuilder);
        // The TextView scrolls its own text, so long lyrics remain reachable.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Required for a long press on the lyrics to call onCreateContextMenu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    //Creates context menu when TextView long pressed
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates through the host activity; requireActivity throws if the fragment is detached.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    //Handles context menu item clicks
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled ids return true so the click is consumed here.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unknown ids are left to Fragment's default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards each changed key and the stored root view to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only while the page is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved settings, since changes made during a pause were not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume registration so that no callbacks arrive while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
