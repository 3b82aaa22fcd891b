/*
 * Shows one hymn's lyrics as styled, scrollable text, and lets the user copy or share them from a
 * long-press menu. onCreateView builds the styled text from a fixed string and keeps the plain
 * string for the menu actions. onResume adds this fragment as a listener on the default
 * preferences and onPause removes it, so appearance changes reach the inflated view only while the
 * fragment is in the foreground.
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
import android.view.MenuInflater;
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

public class TauraiMambo3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept for the appearance-helper calls. It is set in
     * onCreateView, which the fragment lifecycle runs before onResume.
     */
    private View view;

    /**
     * Unstyled lyrics. Copy and share use this instead of the span builder, so they send plain
     * text without bold, italic or size styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below count UTF-16 chars of this exact string, with the dash and each
        // \n as one char. Editing the text shifts every later range, and each range must be
        // changed to match.
        hymnLyrics = "909. Taurai Mambo – R. Tonganai\n\nM: Taurai Mambo\n\nV: All: Muranda wenyu Mambo anotevera \nAlleluyaha Alleluya Mambo \n\nMadetembo:\n\n1. Tarirai ndauya Mamboo\n\n2. Ndinofara kwazvo Mambo\n\n3. Kuita chamunoda Mambo\n\n4. Mabasa enyu mazhinji \n\n5. Mazhinji anoshamisa \n\n6. Hapana angaenzaniswa \n\n7. Angaenzaniswa nemi \n\nChorus:\n\nAll: Tauraii muranda wenyu \nMambo anotevera\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan largerTextSizeSpan = new RelativeSizeSpan(1.3f);

        // [0,17) is "909. Taurai Mambo", the number and title. End offsets are exclusive.
        spannableStringBuilder.setSpan(boldStyleSpan, 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // [20,31) skips the " – " at 17 to 19 and covers "R. Tonganai".
        spannableStringBuilder.setSpan(italicStyleSpan, 20, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole first line to 1.3 times the view's text size, so it stays larger
        // whatever size the appearance helper sets.
        spannableStringBuilder.setSpan(largerTextSizeSpan, 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A new span is needed here, because passing italicStyleSpan again would move it rather
        // than add a second one. [116,128) covers the "Madetembo:" heading and the line breaks
        // around it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 116, 128, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // [308,361) runs from the break before "Chorus:" to the end of "anotevera". Only the final
        // \n stays outside, since the string length is 362.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 308, 361, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);

        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // After this, a long press on the text calls onCreateContextMenu.
        registerForContextMenu(textView);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // copy_hymn and share_hymn come from floating_context_menu. Returning true marks the event
        // as handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Any other item falls through to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so preference changes restyle the view only
        // while the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume, which covers preference changes made while the listener was not
        // registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
