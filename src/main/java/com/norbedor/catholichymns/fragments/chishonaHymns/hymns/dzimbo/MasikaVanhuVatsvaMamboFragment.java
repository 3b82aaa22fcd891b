/*
 * Shows hymn 426 as styled, scrollable text and lets the user copy or share it from a long-press
 * menu. onCreateView builds the lyrics string, styles fixed character ranges of it with spans and
 * gives the result to the TextView. The plain string is kept in a field for the menu handlers.
 * While the fragment is resumed, it listens to the default shared preferences and passes each
 * change, along with the inflated view, to ScreenAppearanceHelper.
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

public class MasikaVanhuVatsvaMamboFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Unstyled lyrics. Copy and share receive this plain String, so the bold, italic and size
     * spans are not carried into the clipboard or the shared text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are UTF-16 indices into this exact text, so editing any character
        // before a styled part shifts that part. The dash in the heading counts as one char.
        hymnLyrics = "426. Masika Vanhu Vatsva Mambo – C. T. Chinoda\n" +
                "\n" +
                "M: Masika vanhu vatsva Mambo\n" +
                "\n" +
                "V: All: Mambo masika vanhu vatsva vatozvarwa \n" +
                "nemvura yoruponeso rwenyu \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mweya wangu une nyota yaMwari\n" +
                "\n" +
                "2. YaMwari mupenyu\n" +
                "\n" +
                "3. Mweya wangu unotakwairira imi Mwari\n" +
                "\n" +
                "4. Senhondo dzinotokwairira hova dzemvura\n" +
                "\n" +
                "5. Une nyota yaMwari yaMwari mupenyu\n" +
                "\n" +
                "6. Ndichasvika riiniko ndionekwe naMwari\n" +
                "\n" +
                "7. Ndinovimba naMwari ndiye ruponeso\n" +
                "\n" +
                "8. Ruponeso rwechiso changu naMwari wangu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S: Mambo masika vanhu vatsva nemvura yoruponeso rwenyu\n" +
                "\n" +
                "B: Mambo masika vanhu vatsva vatozvarwa \n" +
                "vanhu vatsva nemvura yoruponeso rwenyu\n";


        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Set the hymn title to bold text
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set the composer's name to italic
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole heading line by 30%. "426. Masika Vanhu Vatsva Mambo" fills 0–30, the
        // " – " separator fills 30–33 and "C. T. Chinoda" fills 33–46, so 0–46 covers the title
        // and the composer together.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the "Madetembo:" heading. The range ends at 162, just after its colon.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 150, 162, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the chorus part, beginning at index 462, where "Chorus:" starts.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 462, 606, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(stringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this, long-pressing the lyrics would not open the menu built in
        // onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled. Any other id goes to Fragment's default, which
        // returns false.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so preference changes reach this page only while
        // it is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Appearance changes made while the fragment was paused reach this page only through this
        // call, because the listener is off during that time.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
