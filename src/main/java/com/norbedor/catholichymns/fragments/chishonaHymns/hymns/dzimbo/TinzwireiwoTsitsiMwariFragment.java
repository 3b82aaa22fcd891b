/*
 * Builds a scrollable page for the hymn numbered 973 and keeps its look in step with the app's
 * default shared preferences. onCreateView inflates the shared hymn layout, keeps the root in view
 * and the plain text in hymnLyrics, and shows a styled copy in the lyrics TextView. The copy and
 * share menu items pass that plain string to Common, so neither gets the styling. From onResume to
 * onPause the fragment listens for preference changes and hands each one, with view, to
 * ScreenAppearanceHelper. onResume also calls that helper, so it relies on onCreateView having set
 * view first.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TinzwireiwoTsitsiMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, set in onCreateView and passed to ScreenAppearanceHelper; it
     * stays null until the view has been created.
     */
    private View view;
    /**
     * Unstyled lyrics used for copy and share; the spans exist only on the builder made from this
     * string.
     */
    private String hymnLyrics;

    public TinzwireiwoTsitsiMwariFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "973. Tinzwireiwo Tsitsi Mwari – C. Chawasarira\n" +
                "\n" +
                "M: Tinzwireiwo (x2)\n\n" +

                "V: All Tinzwireiwo tsitsi Mwari \n" +
                "nokuda kwounyoro hwenyu (x4)\n\n" +

                "Madetembo:\n\n" +

                "1. Mambo hamudi kuti mutadzi afe, \n" +
                "munoda kuti atendeuke ararame\n\n" +

                "2. Dzimai zvikanganiso zvedu, \n" +
                "nokuda kwengoni dzenyu\n\n" +

                "3. Isai mwoyo wakachena mukati medu, \n" +
                "muvandudze mweya wakarurama mukati medu\n\n" +

                "4. Dzoseraizve kwatiri mufaro woruponeso rwenyu, \n" +
                "titsigire nomweya kuti ude zvakanaka\n\n" +

                "5. Musatipa sezvakafanira matadzo edu, \n" +
                "mutinunure nokuda kwezita renyu \n\n" +

                "6. Tinodaidzira kunemi Mwari, \n" +
                "tererai kuteterera kwedu\n\n" +

                "7. Ngatitendeukire kuna Mwari, \n" +
                "nemwoyo yedu yose\n";


        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // The span offsets are fixed character positions in hymnLyrics, so editing any text before
        // them moves the styling. Here 0–29 is "973. Tinzwireiwo Tsitsi Mwari": 5 characters for
        // "973. ", then 11, 1, 6, 1 and 5 for the words and the spaces between them.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips the three characters " – " at 29–31, so only the composer "C. Chawasarira" (14
        // characters, 32–46) is italic.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 32, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line by 30 percent, from the number to the composer, and stops
        // at 46, just before the first newline.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting on from the title, 131–143 takes the newline before "Madetembo:", the
        // ten-character heading and the newline after it. An end past the string length would make
        // setSpan throw.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 131, 143, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(ssb);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());//To allow text to be scrollable if it doesnt fit TextView space

        // Without this registration a long-press never reaches onCreateContextMenu. hymnLyrics is
        // already set by this point, so the menu actions always have text to use.
        registerForContextMenu(lyricsTextView);//To display floating context menu

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the plain string, so the clipboard gets the text without the bold, italic or
            // size spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Any other item ID goes to the base Fragment handling, which returns false unless
            // something else handles it.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // This only fires while the listener is registered, between onResume and onPause, when the
        // fragment is attached and requireContext() cannot throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Registered after super.onResume() and paired with the unregister in onPause, so the
        // listener is never left on a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called on every resume, after the listener is registered, with the same view that
        // onSharedPreferenceChanged later passes.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops callbacks while paused. Without this, a change arriving after the fragment
        // detaches would reach requireContext() and throw.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
