/*
 * Renders one hymn's lyrics in a scrollable TextView, bolding and enlarging the title and
 * italicising the chorus and a closing section marker by fixed character offsets. onCreateView
 * creates the styled text and stores the plain lyrics and root view for later use. A long-press
 * context menu copies or shares the plain lyrics. onResume applies the saved appearance and starts
 * listening to the default preferences; onPause stops listening, so live restyling happens only
 * while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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

public class NgiyavumaLakiniBazalwaneFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view stored for the appearance helper, which restyles it on resume and on preference
     * changes.
     */
    private View view;
    /**
     * Plain lyrics shared by the display builder and the copy and share actions.
     */
    private String hymnLyrics;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView lyricsTextView =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "194. Ngiyavuma Lakini Bazalwane" +
                        "\n\nChorus: Ngiyavuma, ngiyavuma, " +
                        "\nngiyavuma, ngiyavuma, ngiyavuma, " +
                        "\nngiyavuma lakini bazalwane. " +
                        "\n\n1. Ngiyavuma kuNkulunkulu \nuMninimandla onke... " +
                        "\n\n2. Ukuthi ngonile kakhulu \nngokucabanga langokukhuluma " +
                        "\nlangokwenza langephutha. " +
                        "\n\n3. Ngecala lami, ngecala lami, " +
                        "\nngecala lami elinzima kakhulu \nsibili. " +
                        "\n\n4. Ngakho-ke ngiyancenga \nuMariya obusisiweyo " +
                        "\noliVirigo kokuphela \nlezithunywa zonke " +
                        "\nzasezulwini... " +
                        "\n\n5. Labangcwele bonke, " +
                        "\nlani bazalwane \nukuba lingikhulekele eNkosini " +
                        "\nuNkulunkulu wethu. " +
                        "\n\n(Ekucineni) " +
                        "\nNgiyavuma, ngiyavuma, \nngiyavuma lakini bazalwane.";

        // Spans below use hard-coded offsets into this exact text, so any edit to the lyrics
        // before an offset moves it.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 31 is the title "194. Ngiyavuma Lakini Bazalwane": 5 + 10 + 7 + 9 characters.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus begins at 33 after two newlines and is 93 characters over three lines, ending
        // at 126; the end 127 also includes the following newline.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                33, 127, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 529 to 540 covers the 11 characters of "(Ekucineni)", the heading before the final
        // refrain; this hymn has no span counted from the end.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                529, 540, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales only the title, 1.3 times the base size.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(stringBuilder);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long-press on the lyrics opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both use the unstyled hymnLyrics and return true; unknown ids go to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    // Appearance related methods

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Each preference change while registered is passed on with its key, letting the helper
        // update the stored view in place.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts here and ends in onPause, so changes are applied live only while
        // resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Applying the stored settings on resume catches anything changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
