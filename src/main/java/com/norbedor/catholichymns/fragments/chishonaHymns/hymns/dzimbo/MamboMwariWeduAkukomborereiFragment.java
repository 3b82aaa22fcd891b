/*
 * Presents one hymn as a scrollable TextView with fixed styling: the title in bold, the author in
 * italics, the whole heading enlarged, and the "Madetembo:" label and chorus in italics. The
 * fragment keeps the inflated root and the raw lyrics in fields. Menu actions copy or share the
 * raw text, and preference changes are forwarded with the stored root to ScreenAppearanceHelper.
 * The preference listener is attached in onResume and removed in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

public class MamboMwariWeduAkukomborereiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept because onResume and onSharedPreferenceChanged both pass it to ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Plain text without spans, used only by the copy and share menu actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Spans below are counted in characters from the start of this string; lengthening or
        // shortening any earlier line moves every later span.
        hymnLyrics = "317. Mambo Mwari Wedu Akukomborerei – Fr. R. C. Pasvani\n" +
                "\n" +
                "M: Mambo Mwari wedu akukomborerei\n" +
                "\n" +
                "V: All: Mambo Mwari wedu akukomborerei\n" +
                "areruya Mambo akukomborerei\n" +
                "akukomborerei Mambo areruya\n" +
                "akomborerei mambo Mwari weduu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Zvino mambo itai kuti\n" +
                "vakutunhidzei nomwoyo wose\n" +
                "\n" +
                "2. Vakakomborerwa vanotya Mambo\n" +
                "nokufamba panzira yake\n" +
                "\n" +
                "3. Kana Mambo asingavaki imba\n" +
                "vavaki vanobata pasina\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Akukomborerei Mambo areruya\n" +
                "akukomborerei Mambo Mwari wedu\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title ends at 35 and " – " fills 35 to 37, so "Fr. R. C. Pasvani" runs 38 to 55 and
        // the size span reaches the same end.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 38, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "weduu" ends with a newline at 216 and a blank line is at 217, so 216 to 228 ends just
        // after "Madetembo:" at 218 to 227.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 216, 228, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The string is 466 characters long, so an end of 466 is the very end and is allowed. The
        // range starts at the newline after "pasina" (391) and covers the "Chorus:" heading and
        // both chorus lines.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 391, 466, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        // Scrolling is handled inside the TextView, not by a parent ScrollView.
        textView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textView);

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
            // Only the plain string reaches the clipboard, so the styling is lost there.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removed again in onPause, so the fragment listens only while resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the current settings, since edits made while paused did not trigger the
        // listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
