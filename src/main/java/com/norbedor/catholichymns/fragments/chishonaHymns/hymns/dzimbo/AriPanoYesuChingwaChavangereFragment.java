/*
 * Shows one Chishona hymn as styled, scrollable text and lets the user copy or share its plain
 * lyrics from a long-press menu. onCreateView inflates the hymn layout, keeps the root view and
 * the lyric string in fields, styles the text with spans at fixed character offsets, and registers
 * the text view for a context menu. The context-menu callbacks read the stored lyric string, and
 * the preference callbacks read the stored root view. Between onResume and onPause the fragment
 * listens to the default shared preferences and forwards each changed key to the appearance
 * helper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class AriPanoYesuChingwaChavangereFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyric text with no spans, set in onCreateView and passed as is to the copy and share
     * helpers.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept so the preference callbacks can restyle the page; it is null until
     * onCreateView runs, which the fragment lifecycle orders before onResume.
     */
    private View view;

    public AriPanoYesuChingwaChavangereFragment() {
        // Required empty public constructor
    }

    /**
     * Runs each time the view is created; attachToRoot is false, so the container only supplies
     * layout parameters and the fragment manager attaches the returned view.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // findViewById returns null if the layout lacks this id, and setText below would then
        // throw.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every character here, newlines included, is counted by the span offsets below, so any
        // edit before an offset shifts what that span covers.
        hymnLyrics = "33. Ari Pano Yesu Chingwa Chavangere – L. Kaseke\n" +
                "\n" +
                "M: S/A: Ari pano Yesu. \n" +
                "\n" +
                "V: S/A: Chingwa chavangere ari pano \n" +
                "Yesu anouya nhasi timurumbidzei \n" +
                "uyai Yesu wadiwa kuchenesa \n" +
                "moyo wangu ini mutadzi\n" +
                "\n" +
                "B: Chingwa chavangere ari pano \n" +
                "Yesu anouya nhasi timurumbidzei \n" +
                "ndimi Yesu munogona kuchenesa \n" +
                "moyo wangu ini mutadzi. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Munoda kupinda mumoyo mangu \n" +
                "uyai kurumidzai ndinokusuwai. \n" +
                "\n" +
                "2. Asi Yesu wangu ndiri mutadzi \n" +
                "munopinda seiko mumwoyo mangu. \n" +
                "\n" +
                "3. Munogona ndimi Yesu wadiwa \n" +
                "kuchenesa moyo wangu ini mutadzi. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Uyai Yesu madiwa kuchenesa \n" +
                "moyo wangu ini mutadzi.\n" +
                "\n" +
                "B: Ndimi Yesu munogona kuchenesa \n" +
                "moyo wangu ini mutadzi.\n";

        // Offsets are zero-based, end-exclusive indexes into hymnLyrics. Worked example: "33. " is
        // 4 characters and the title words 32, so bold runs 0 to 36; the space, dash and space
        // take 36 to 38, so the composer starts at 39 and its 9 characters end at 48, the
        // newline's index. The 1.3 size span over 0 to 48 overlaps both styles, and they combine.
        SpannableStringBuilder formattedHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // hymn title
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 36,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // composer
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 39, 48,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // title line size
        formattedHymnLyrics.setSpan(new RelativeSizeSpan(1.3F), 0, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // madetembo header
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 319, 330,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // hymn chorus
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 528, 652,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The view gets the styled copy; hymnLyrics stays the plain string.
        textView.setText(formattedHymnLyrics);

        // Lets the TextView scroll its own text by touch when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // After this, a long press on the lyrics calls onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated items are matched by id in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item handled; an unmatched id goes to the superclass, whose
        // default returns false.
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
        // Forwards every changed key with the stored root view; it fires only while registered,
        // between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keep the listener balanced, so a paused
        // page gets no change callbacks.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Settings changed while paused produced no callback, so the current appearance is
        // reapplied on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
