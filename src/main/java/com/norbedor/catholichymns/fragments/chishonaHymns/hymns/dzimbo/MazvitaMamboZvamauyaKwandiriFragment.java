/*
 * Displays hymn 427 in the shared hymn layout as a spanned, scrollable TextView, with a long-press
 * menu for copying or sharing the plain lyrics. The text and its formatting ranges are built once
 * in onCreateView. The fragment itself is the preference listener, attached in onResume and
 * detached in onPause, and it forwards changes to ScreenAppearanceHelper together with the stored
 * root view.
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

public class MazvitaMamboZvamauyaKwandiriFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. The preference callbacks only run after onResume, which follows
     * onCreateView, so this field is set by the time they use it.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every setSpan index below depends on this text staying character-for-character the same.
        hymnLyrics = "427. Mazvita Mambo Zvamauya Kwandiri – T. Mukumba\n" +
                "\n" +
                "M: S/A: Mazvita Mambo zvamauya kwandiri \n" +
                "\n" +
                "V: S/A: Zvamauya zvamauya kwandiri\n" +
                "Munowanzondiratidza rudo netsitsi\n" +
                "Asi nhasi mandipa imi pachenyu\n" +
                "\n" +
                "B: Ndakomborerwa kwazvo zvamauya\n" +
                "Zvamauya kwandiri munowanzondiratidza\n" +
                "Rudo netsitsi mandipa imi pachenyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinotenda chaizvo mazvita Mambo \n" +
                "\n" +
                "2. Ndinotizve mazvita mazvita Mambo\n";


        // setSpan throws IndexOutOfBoundsException if a range ends past the text length, so
        // shortening these lyrics without moving the offsets breaks view creation.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Set the hymn title to bold text
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set the composer's name to italic
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the heading by 1.3. "427. Mazvita Mambo Zvamauya Kwandiri" is 36 chars, then " –
        // " takes 36–39 and "T. Mukumba" takes 39–49.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the "Madetembo:" heading, which starts at 301.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 301, 313, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(stringBuilder);
        // Lets the TextView scroll its own content by dragging.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The copy_hymn and share_hymn ids from this menu resource are the ones handled in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
        // Every changed key is forwarded with the page's root view. Which keys have an effect is
        // left to ScreenAppearanceHelper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
