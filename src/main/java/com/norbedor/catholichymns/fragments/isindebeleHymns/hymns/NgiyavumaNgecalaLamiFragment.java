/*
 * Presents one hymn's lyrics in a scrollable TextView, with the title in bold at larger size and
 * the chorus, a mid-hymn chorus marker and the closing line in italics. The spans are placed by
 * fixed offsets into the literal text built in onCreateView, which also stores the root view and
 * the plain lyrics. A long-press menu sends the plain lyrics to Common for copying or sharing.
 * Preference-driven appearance is restored on resume and updated live through the listener until
 * pause.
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

public class NgiyavumaNgecalaLamiFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept so appearance can be changed after creation; null before onCreateView.
     */
    private View view;
    /**
     * Lyrics as plain text; copy and share use this rather than the styled builder.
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
                "192. Ngiyavuma Ngecala Lami" +
                        "\n\nChorus: Ngiyavuma, ngiyavuma, " +
                        "\nngiyavuma, ngecala lami.  (2x) " +
                        "\n\n1. Ngiyavuma - kuNkulunkulu, " +
                        "\nuMninimandla wonke, " +
                        "\nngiyavuma ngecala lami. " +
                        "\n\n2. Ukuthi ngonile, ngokucabanga, " +
                        "\nlangokukhuluma, langokwenza, " +
                        "\nlangephutha, \nngiyavuma... " +
                        "\n\n3. Ngecala lami, ngecala lami, " +
                        "\nngecala lami elinzima " +
                        "\nkakhulu sibili  (2x), \nngiyavuma... " +
                        "\n\nChorus:... " +
                        "\n\n4. Ngakho ngiyancenga, " +
                        "\nuMariya, obusisiweyo, " +
                        "\noliVirigo kokuphela, \nngiyavuma... " +
                        "\n\n5. Lezithunywa, zasezulwini, " +
                        "\nlabangcwele bonke lani bazalwane, " +
                        "\nngiyavuma... " +
                        "\n\n6. Lingikhulekele eNkosini, " +
                        "\nuNkulunkulu wethu  (2x), \nngiyavuma... " +
                        "\n\nR. Tani";

        // All span offsets below assume this exact text; changing a line shifts every later
        // offset.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Title "192. Ngiyavuma Ngecala Lami" is 5 + 10 + 8 + 4 = 27 characters.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Chorus starts at 29 and runs 62 characters to 91, so ending at 93 also covers the two
        // newlines after it.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                29, 93, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 356 to 367 is the "Chorus:..." marker after verse 3, together with its trailing space.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                356, 367, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 7 characters are the closing line, counted from the end so edits above do not
        // move this span.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                stringBuilder.length() - 7, stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the 27-character title to 1.3 times the base size.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(stringBuilder);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long press on the lyrics shows the copy and share menu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true so nothing else processes them; other ids fall back to the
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
        // The key s is passed on so the helper restyles the stored view for that setting only.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unregistered in onPause; callbacks therefore arrive only while resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Restoring on each resume applies settings changed while no listener was active.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
