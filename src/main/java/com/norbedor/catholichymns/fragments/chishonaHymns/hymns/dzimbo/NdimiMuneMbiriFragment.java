/*
 * Shows hymn 716 as styled, scrollable lyrics and lets the user copy or share them from a
 * long-press menu. onCreateView inflates the shared hymn layout, builds the lyric string and
 * applies bold, italic and size spans at fixed character offsets before handing it to the
 * TextView. The fragment listens to the default SharedPreferences only while resumed, registering
 * in onResume and unregistering in onPause, and passes each change to ScreenAppearanceHelper with
 * the stored root view. Copy and share both read the hymnLyrics field, so they receive the
 * unstyled String rather than the spanned text.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdimiMuneMbiriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, kept so the preference callback and onResume can restyle the
     * page later; it stays null until onCreateView has run.
     */
    private View view;
    /**
     * Unstyled lyric text, set in onCreateView and read again by the copy and share menu actions.
     */
    private String hymnLyrics;

    /**
     * The framework re-creates fragments through this public no-argument constructor, so it must
     * stay public and take no parameters.
     */
    public NdimiMuneMbiriFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below indexes into this exact string, so adding or removing any
        // character before a span moves that styling onto other text.
        hymnLyrics = "716. Ndimi Mune Mbiri – L. Hakireni\n\n" +
                "M: Ndimi mune mbiri\n\n" +
                "V: All: Ndimi munopirwa mupiro \n" +
                "uyu mutsvene kwose kwose\n\n" +
                "Madetembo:\n\n" +
                "1. Madzimambo ose enyika dzose --- \n" +
                "achapfugamira Mambo wedu \n\n" +
                "2. Ndudzi dzose dzapasi --- \n" +
                "dzichamushandira nomufaro\n\n" +
                "3. Mumuvigire ndarama --- ndiye \n" +
                "Mambo nomubati woumambo \n\n" +
                "4. Mumuvigire zvinonhuwira --- \n" +
                "ndiye Mwari wedu\n\n" +
                "5. Mumuvigire mura yokugadzirira \n" +
                "kuvigwa kwake --- ndiye Yesu munhu \n\n" +
                "6. Rumbidzai imi varanda vaMwari \n" +
                "--- rumbidzai zita rake\n\n" +
                "Chorus:\n\n" +
                "All: Mwari mune mbiri --- ndimi munopirwa\n";

        // Offsets are end-exclusive. "716. Ndimi Mune Mbiri" is 21 characters, so 0–21 bolds the
        // number and title. The three-character " – " separator fills 21–24, and the 11-character
        // composer credit fills 24–35, which is also where the 1.3× heading span ends. An end
        // offset past hymnLyrics.length() makes setSpan throw.
        SpannableStringBuilder colourAndFormatText = new SpannableStringBuilder(hymnLyrics);

        //HYMN NUMBER AND TITLE
        colourAndFormatText.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //COMPOSER
        colourAndFormatText.setSpan(new StyleSpan(Typeface.ITALIC), 24, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Hymn heading
        colourAndFormatText.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Verses heading
        colourAndFormatText.setSpan(new StyleSpan(Typeface.ITALIC), 115, 127, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        colourAndFormatText.setSpan(new StyleSpan(Typeface.ITALIC), 485, 536, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //set text view stuff here
        hymnsTextView.setText(colourAndFormatText);
        // Lets the TextView scroll its own content by touch when the lyrics are taller than the
        // view.
        hymnsTextView.setMovementMethod(new ScrollingMovementMethod());
        //register for long press to get context menu pop up
        registerForContextMenu(hymnsTextView);

        //return inflated view
        return view;
    }

    /**
     * Runs on a long press of the TextView registered in onCreateView; the inflated menu supplies
     * the copy_hymn and share_hymn ids handled below.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true to mark the item as consumed; any other id falls through to Fragment's default,
     * which returns false.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Fires only between onResume and onPause, while the listener is registered, so
     * requireContext() finds the fragment attached and view has been set.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Appearance is restored on every resume, so a setting changed while paused, when no listener
     * was registered, still takes effect on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Pairs with the registration in onResume so a paused fragment receives no preference
     * callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
