/*
 * Displays hymn 174 as a scrollable page with a bold, enlarged title, an italic chorus and an
 * italic closing note, with copy and share on long press. onCreateView inflates the shared hymn
 * layout, styles the lyric string by fixed start offsets and one offset from the end, and
 * registers the text view for a context menu. The menu items give the plain lyric String to
 * Common. From onResume to onPause the fragment listens on the default SharedPreferences and
 * forwards each change with its view to ScreenAppearanceHelper, and onResume also restores the
 * saved appearance.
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
import android.view.MenuInflater;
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

public class MakesisukumeniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view of the inflated layout, kept for appearance updates; null before onCreateView.
     */
    private View view;
    /**
     * Plain lyrics used by onCreateView and by both menu actions, which therefore get unstyled
     * text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The fixed start and end offsets below are character positions in this literal and must
        // be recounted if verse 1 or the chorus changes.
        hymnLyrics = "174. Makesisukumeni (513)\n\n1. Makesisukumeni semukeli iNkosi. \nEsihlangene ngayo khona \nlaph’endlini.\n\nChorus: Sithi: Bayethe weZulu, \nNkosi yamakhosi. \nSithi Bayethe wena \nZul’eliphezulu.   (2x) \n\n2. Siyakhuleka sithi, \nbayethe weZulu.\nSithi bayethe wena, \nZul’eliphezulu.\n\n3. Singamabutho akho, \nwena Ndabezitha \nSiyakhuleka kuwe, \nsitemelezela. \n\n(Zulu song)";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 25 is the title "174. Makesisukumeni (513)" (4 + 1 + 14 + 1 + 5 characters), also
        // enlarged 1.3x below.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Verse 1 ends with "laph’endlini." and a newline at 101, the blank line is 102, so 103 is
        // where "Chorus:" starts; 198 ends just after the two newlines that follow "(2x)", taking
        // in the whole chorus block.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 103, 198, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 11 characters are exactly "(Zulu song)", measured from length() so the span
        // stays on that note if the verses change length.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 11, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Enables scrolling the lyrics by dragging inside the text view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Adds the floating_context_menu items, via the activity's MenuInflater, to the menu for the
     * pressed view.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,
                                    @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share return true once handled; other ids get the superclass result, false by
     * default.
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
     * Called only while registered, between onResume and onPause, so the fragment is attached; the
     * changed key and stored view go to the helper.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registering on resume and restoring right away keeps the page in step with settings changed
     * while it was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Matches the onResume registration so preference callbacks stop while the page is inactive.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
