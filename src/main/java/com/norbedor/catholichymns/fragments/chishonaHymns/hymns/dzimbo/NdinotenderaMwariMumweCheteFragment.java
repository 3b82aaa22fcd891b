/*
 * Displays hymn 748 as styled, scrollable text. onCreateView fills the shared hymn layout with a
 * lyrics string, styles it with spans at hard-coded character offsets, and registers the text for
 * a long-press menu whose copy and share items give the unstyled string to Common. While resumed,
 * the fragment listens on the default shared preferences, and both the resume step and each change
 * pass the stored root view to ScreenAppearanceHelper.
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

public class NdinotenderaMwariMumweCheteFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, assigned in onCreateView and read by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Inflated root, needed by ScreenAppearanceHelper in onResume and on every preference change;
     * it is null before onCreateView.
     */
    private View view;

    /**
     * Required empty public constructor
     */
    public NdinotenderaMwariMumweCheteFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each span below depends on character positions in this text, so any edit here must come
        // with new offsets.
        hymnLyrics = "748. Ndinotendera Mwari Mumwe Chete – J. K. Dzingai\n" +
                "\n" +
                "M: Ndinotendera Mwari mumwe chete\n" +
                "\n" +
                "V: S: Ndinotendera Mwari mumwe chete Baba \n" +
                "vana masimba ose muridzi wazvose zvose\n" +
                "\n" +
                "A/B: Mwari mumwe chete Baba – vana \n" +
                "masimba ose muridzi wazvose zvose\n" +
                "\n" +
                "T: Ndinotendera Mwari, Baba vana \n" +
                "masimba ose muridzi wazvose zvose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinotendera Yesu Kristo\n" +
                "\n" +
                "2. Mwana wake mumwe chete\n" +
                "\n" +
                "3. Wakafa pachipiyaniso wakamuka muvafi\n" +
                "\n" +
                "4. Wakamuka mufavi ndokukwira kudenga\n" +
                "\n" +
                "5. Ndinotendera mweya musande\n" +
                "\n" +
                "6. Kirike Katorike\n" +
                "\n" +
                "7. Kubatana kwavasande kuregererwa kwamatadzo \n" +
                "\n" +
                "8. Nokumuka kwomuviri\n" +
                "\n" +
                "9. Norupenyu rusingaperi\n" +
                "\n" +
                "10. Rusingaperi Amen\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Baba vana masimba ose muridzi wazvose zvose\n";

        Spannable wordToSpan = new SpannableStringBuilder(hymnLyrics);
        // Bold covers indexes 0 to 34, the number and the full title; index 35 is the space before
        // the dash.
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic starts at 38, after the space, dash and space, and stops before the newline at
        // 51, so it covers the author credit.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 38, 51,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 scale ends at the same index 51, so the credit is enlarged along with the title.
        wordToSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 51,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the blank line at 310 through the newline at 321; the visible effect is an
        // italic Madetembo: heading.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 310, 322, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at 687, exactly the string's length, so the chorus heading and line are italic
        // through the final newline. setSpan accepts an end equal to the length but throws for
        // anything larger.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 628, 687, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(wordToSpan);


        // enable scrolling
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Links the lyrics view to this fragment's context menu, so a long press calls
        // onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The items come from floating_context_menu and are appended after anything the superclass
        // added.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only copy_hymn and share_hymn are consumed with true; other ids go to the superclass.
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

        // Every changed key is forwarded without filtering, together with the root kept from
        // onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Called when the fragment resumes
     * Register UI to observe changes in the SharedPreferences
     */
    @Override
    public void onResume() {
        super.onResume();
        // Listening starts on each resume and ends in onPause, so a page that is not in front
        // ignores preference changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // apply saved appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Called when the fragment is paused
     * Unregister UI that was observing changes in the SharedPreferences
     */
    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume; without this call the paused fragment would keep
        // receiving changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
