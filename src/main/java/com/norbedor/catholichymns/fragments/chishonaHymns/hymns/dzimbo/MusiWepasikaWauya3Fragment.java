/*
 * Shows hymn 495 in the shared hymn layout. The heading is enlarged, with a bold title and an
 * italic composer, and the verse label, the "Chorus:" label and both chorus parts are italicised.
 * All span positions are hard-coded character indices into the lyric string. The plain string
 * backs the copy and share items of the long-press menu, which call Common. While the fragment is
 * resumed, ScreenAppearanceHelper restyles the stored root view on each default-preference change,
 * and it restores the saved look on every resume.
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

public class MusiWepasikaWauya3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics used by copy and share.
     */
    private String hymnLyrics;
    /**
     * Root view kept for restyling; null until onCreateView runs.
     */
    private View view;

    /**
     * Public and argument-free so the framework can recreate the fragment.
     */
    public MusiWepasikaWauya3Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "495. Musi Wepasika Wauya – M. Mandava\n\n" +
                "M: Musi wepasika wauya\n\n" +
                "V: S/A: Vangere vanofara-a Yesu \nwamuka nhasi namasimba ake ose\n\n" +
                "B: Wauya nhasi – vanofara-ha musi \nwepasika namasimba ake ose\n\n" +
                "Madetembo:\n\n" +
                "1. Vangere zvino vasvika vazarura guva rake\n\n" +
                "2. Yesu achiraramazve wazobuda achifara\n\n" +
                "Chorus:\n\n" +
                "S/A: Tiimbire Mambo wedu wapedza vasemi \nvake rutadzo diabori navaipi vachipenga\n\n" +
                "B: Tiimbire Mambo wedu vasemi vake rufu \ndiabori navaipi vachipenga\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 24 covers "495. Musi Wepasika Wauya".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 27 to 37 is the composer name after the dash; editing the heading shifts every offset
        // below.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the heading, 0 to 37, by 1.3.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 189 to 201 reaches the "Madetembo:" label at 191 to 200, after blocks of 39, 24, 65 and
        // 63 characters; the start also takes in the two newlines before it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 189, 201, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 288 to 447 runs from just before "Chorus:" at 289 through both the S/A and B chorus
        // parts, and stops before the final newline of the 448-character text.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 288, 447, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(spannableStringBuilder);
        // Lets the long lyrics scroll inside the TextView.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Connects the long press to onCreateContextMenu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    //Creates context menu when TextView long pressed
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws when the fragment has no activity.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    //Handles context menu item clicks
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the click for both handled items.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids not handled here fall through to Fragment's default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each changed key goes to the helper along with the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Callbacks arrive only while the page is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores settings that changed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
