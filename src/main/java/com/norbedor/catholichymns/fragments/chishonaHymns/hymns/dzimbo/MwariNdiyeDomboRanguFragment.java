/*
 * Shows one fixed hymn text in a shared layout and styles parts of it by character offset: the
 * title is bold, the author italic, the first line enlarged, and the headings italic. onCreateView
 * fills the two fields that later callbacks read, the inflated view and the plain lyrics string. A
 * long press on the lyrics opens a copy/share menu that sends the plain string. Between onResume
 * and onPause the fragment listens to the default shared preferences, so appearance changes reach
 * the view while it is in front, and the stored appearance is reapplied on each resume.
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

/**
 * The fragment is its own preference listener, so the same instance is registered in onResume and
 * removed in onPause.
 */
public class MwariNdiyeDomboRanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root of the inflated layout; it is null until onCreateView runs and is passed to
     * ScreenAppearanceHelper on each resume and preference change.
     */
    private View view;
    /**
     * Plain lyrics without spans; because this is a String, copied or shared text carries no bold
     * or italic styling.
     */
    private String hymnLyrics;

    public MwariNdiyeDomboRanguFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnsLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is a character index into this string, so any edit to the text
        // shifts them; an end beyond the string's length makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyrics =
                "601. Mwari Ndiye Dombo Rangu – E.N.M. Dhliwayo Chimuti\n" +
                "\n" +
                "M: Mwari ndiye\n" +
                "\n" +
                "V: All: Mwari ndiye dombo rangu \n" +
                "nomugove wangu nokusingaperi \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndineiko kudenga kunze kwenyu\n" +
                "\n" +
                "2. Uye kana ndinemi zvepasi hazvindifadzi\n" +
                "\n" +
                "3. Muchandiperekedza nezano renyu\n" +
                "\n" +
                "4. Nokundigamuchira mumbiri yenyu\n" +
                "\n" +
                "5. Ndichagara nemi nokusingaperi\n" +
                "\n" +
                "6. Makabata ruoko rwangu rworudyi\n" +
                "\n" +
                "7. Kugara pedyo naMwari kunondifadza\n" +
                "\n" +
                "8. Ndakaita Mwari nhare yangu\n" +
                "\n" +
                "9. Ndinovimba nemi Mwari\n" +
                "\n" +
                "10. Handinganyadziswi narini\n" +
                "\n" +
                "11. Ivai dombo rangu randinoramba ndichitizira\n" +
                "\n" +
                "12. Ndimi dombo rangu nenhare yangu narini \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mwari ndiye dombo rangu nokusingaperi\n";

        Spannable spanText = new SpannableStringBuilder(hymnLyrics);

        // 0 to 28 covers "601. Mwari Ndiye Dombo Rangu": 5 characters for the number and its
        // space, four 5-letter words and three spaces.
        spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the title come a space, the dash (one char) and a space, so the author starts at
        // 31; its 23 characters end at 54, the first newline.
        spanText.setSpan(new StyleSpan(Typeface.ITALIC), 31, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line, title and author, by 1.3 times; it stacks with the bold
        // and italic spans over the same range.
        spanText.setSpan(new RelativeSizeSpan(1.3f), 0, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 134 to 147 runs from the two newlines before "Madetembo:" to the newline after it; only
        // the heading's letters show the italics.
        spanText.setSpan(new StyleSpan(Typeface.ITALIC), 134, 147, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 582 to 633 runs from "Chorus:" to the last letter of the final line and stops just
        // before the trailing newline.
        spanText.setSpan(new StyleSpan(Typeface.ITALIC), 582, 633, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnsLyricsTextView.setText(spanText);

        hymnsLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this, a long press on the lyrics would not call onCreateContextMenu.
        registerForContextMenu(hymnsLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items other than copy and share go to the default handling and are not consumed here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, between onResume and onPause, so view is already set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Runs after registration so that changes made while the fragment was paused, which this
        // listener never received, are still applied.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
