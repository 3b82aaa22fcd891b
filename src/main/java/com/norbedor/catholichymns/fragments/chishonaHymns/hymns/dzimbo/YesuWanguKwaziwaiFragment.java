/*
 * Presents a single hymn's lyrics in a scrollable text view, with title, composer, verse heading
 * and chorus styled through spans at hard-coded offsets. Long-pressing the text opens a menu whose
 * copy and share items send the unstyled lyrics to Common. While the fragment is resumed, it
 * listens to the default shared preferences and hands each changed key to ScreenAppearanceHelper
 * along with the root view. On every resume it restores the stored appearance first.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class YesuWanguKwaziwaiFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics used by copy and share. They are assigned in onCreateView before the text
     * view is registered for the context menu, so the menu handlers never see null.
     */
    private String hymnLyrics;
    /**
     * Inflated root view, read later by the appearance helper in onResume and in the preference
     * listener.
     */
    private View view;

    public YesuWanguKwaziwaiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span calls below index into this exact string. Inserting or removing characters
        // anywhere before a span moves its coverage, and an end beyond the string's length makes
        // setSpan throw.
        hymnLyrics = "1185. Yesu Wangu Kwaziwai – E. Shara Musvosvi" + "\n\n" +
                "M: S/A: Yesu wangu kwaziwai" + "\n\n" + "V: All: Kwaziwai Yesu wangu" +
                "\n\n" + "M: Yesu wangu ndinobvuma" + "\n\n" + "V: B/T: Ini ndinobvuma ndinobvuma" +
                "\n\nS/A: --- Ndinobvuma ndinobvuma\n\n" + "M: Ini ndinobvuma" + "\n\n" +
                "V: B/T: Ini ndinobvuma nomoyo wangu wose\n\nS/A: --- Ndinobvuma nomoyo wangu wose" +
                "\n\nM: Hongu ndinobvuma" + "\n\n" + "V: B/T: Ini ndinobvuma kuti muri mandiri" +
                " Mambo\n\nS/A: --- Ndinobvuma kuti muri mandiri Mambo\n\n" + "Madetembo:\n\n" +
                "1. Ndogodiiko zvangu kuti \nndinyatsokurukurirana nemi\n\n" +
                "2. Garai muneni ndigogarawo munemi\n\n" + "3. Chido changu chidukuduku asi " +
                "zvino \nndikwereteiwo chido chenyu chizere \n\n" +
                "4. Ini murombo nomutadzi mauya kwandiri" + "\n\n" +
                "5. Mambo ndinofarira sei chikwereti \nchakadai chechido chenyu \n\n" +
                "6. Ndinoisvoda kugara pedyo \nnemi murupenyu rwangu" + "\n\n" + "Chorus:" +
                "\n\n" + "S/A/T: Ndimi musakisi womufaro \nndimi musakisi womufaro wangu" + "\n\n" +
                "B: --- Musakisi womufaro --- \nmusakisi womufaro wangu\n";
        // Spans live on this builder copy, not on hymnLyrics. Ranges are start-inclusive and
        // end-exclusive. For example, "1185. Yesu Wangu Kwaziwai – E. Shara Musvosvi" is 45
        // characters: 0..25 ends just before the space ahead of the dash, and 28..45 is "E. Shara
        // Musvosvi".
        Spannable spannableString = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and name
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),0, 25,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 28,
                45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full 45-character title line by 1.3. The later ranges, 411..423 for the
        // verse heading and 747..874 for the chorus, are absolute positions and must be recounted
        // after any lyric edit above them.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0,
                45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Verses heading
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 411,
                423, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Chorus
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 747,
                874, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnText.setText(spannableString);
        // Scrolling is handled by the TextView itself rather than by a surrounding scroll
        // container.
        hymnText.setMovementMethod(new ScrollingMovementMethod());
        // Ties the long-press menu to the lyrics view, which routes creation to
        // onCreateContextMenu and clicks to onContextItemSelected.
        registerForContextMenu(hymnText);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu into the supplied menu; that file must define the
        // copy_hymn and share_hymn ids matched below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Each matched id consumes the event by returning true; an unmatched id falls through to the
     * superclass result.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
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
        // Each call re-applies one changed setting to view. The key is forwarded unchanged, so any
        // filtering by key is up to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Listening starts here and the saved appearance is reapplied, covering changes made while
        // the fragment was paused and unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so preference callbacks stop while the fragment
        // is not in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
