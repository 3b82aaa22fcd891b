/*
 * Shows one fixed hymn text in a scrollable TextView, with bold, italic and size spans placed at
 * hard-coded character offsets, and offers copy and share of the unstyled text from a long-press
 * context menu. onCreateView inflates the hymn layout, keeps the root view and the lyrics in
 * fields, and registers the TextView for the menu; onContextItemSelected later reads the lyrics
 * field. From onResume to onPause the fragment listens to the default SharedPreferences and hands
 * the stored root view to ScreenAppearanceHelper, which also restores the appearance on every
 * resume.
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

public class NgativimbeiNechipiyanisoChaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text with no spans, so copy and share send only the characters; it is null until
     * onCreateView has run.
     */
    private String hymnLyrics;

    /**
     * Root of the inflated layout, passed to the appearance helpers instead of the TextView. It is
     * set in onCreateView and read only in onResume and the preference callback, which both run
     * after it.
     */
    private View view;

    /**
     * The framework re-creates fragments through this no-argument constructor, so all state is
     * built in onCreateView instead.
     */
    public NgativimbeiNechipiyanisoChaMamboFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The id must exist in fragment_hymns_layout, or this returns null and setText below
        // throws a NullPointerException.
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // Every span offset below counts UTF-16 chars from the start of this string, with the en
        // dash and each "\n" as one char. An edit before a span shifts it, and an end past the
        // string length makes setSpan throw IndexOutOfBoundsException.
        hymnLyrics = "813. Ngativimbei Nechipiyaniso ChaMambo – G. Chipapata Mosifatu\n" +
                "\n" +
                "M: Ngativimbei nechipiyaniso chaMambo\n" +
                "Nechipiyaniso chaMambo\n" +
                "\n" +
                "V: S/A: Ndicho ruponeso – ruponeso rupenyu \n" +
                "nokumuka kwenyu – ngativimbei \n" +
                "nechipiyaniso chaMambo\n" +
                "\n" +
                "B: Ndicho ruponeso rupenyu nokumuka kwenyu \n" +
                "rupenyu nokumuka kwenyu ngativimbei \n" +
                "nechipiyaniso chaMambo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kuti nzira yenyu izikanwe pasi \n" +
                "nokuponesa kwamunoita ndudzi dzose\n" +
                "\n" +
                "2. Vanhu ngavakutendei Mwari \n" +
                "vanhu vose ngavakutendei\n" +
                "\n" +
                "3. Ndudzi ngadzifare ngadziimbe nomufaro \n" +
                "nokuti muchatonga vanhu muururami \n" +
                "\n" +
                "4. Pasi pakabereka zvibereko zvapo \n" +
                "Mwari iye Mwari wedu achatikomborera \n" +
                "\n" +
                "5. Mwari achatikomborera achatikomborera \n" +
                "napasi pose-e pachamutya\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mwari tinzwireiwo tsitsi – tikomborerei \n" +
                "– tiringisei – tinzwireiwo tsitsi\n" +
                "\n" +
                "B: Mwari tinzwireiwo tsitsi – \n" +
                "tikomborerei tinzwireiwo tsitsi\n";

        // Use SpannableStringBuilder for more control over spans
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold the hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the composer and enlarge the whole heading line
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 42, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked heading offsets: "813. " is 5 chars and the title 34, so bold covers 0–39. Chars
        // 39–41 are " – ", so the 21-char composer runs 42–63 and the newline at 63 stays outside.
        // The 1.3 factor is relative to the TextView's own text size, so the heading keeps its
        // proportion if that size changes.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the "Madetembo:" heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 330, 342, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 690, 843, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Apply the span to the TextView
        lyricsContainer.setText(spannableStringBuilder);

        // Enable scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Without this, a long-press shows no menu and onCreateContextMenu is never called.
        registerForContextMenu(lyricsContainer);

        // Returned unattached because inflate got attachToRoot false; the fragment manager adds it
        // to the container.
        return view;
    }

    /**
     * Runs on each long-press of the lyrics and fills a fresh menu from the shared menu resource.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Both handled ids pass the plain hymnLyrics, so bold and italic styling never reaches the
     * clipboard or the share target.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Handle "Copy"
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // True marks the selection as consumed.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Handle "Share"
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other ids fall through to Fragment's default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called once per changed key while registered; the helper gets that key along with the
        // stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered only while resumed, so changes made on another screen are not seen through
        // this callback.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance each time the fragment resumes, because no listener was
        // active while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so each resume adds one listener and callbacks
        // stop while paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
