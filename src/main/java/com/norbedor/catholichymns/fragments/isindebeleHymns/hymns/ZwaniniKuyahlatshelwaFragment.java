/*
 * Shows the lyrics of one Ndebele hymn as scrollable, styled text and lets a long press copy or
 * share them. onCreateView builds the lyrics string, lays bold, italic and enlarged spans onto it
 * by character offset, and registers the text view for a context menu. The menu handler passes the
 * plain string, without spans, to Common. While the fragment is resumed it listens to the default
 * shared preferences and forwards each change, with the inflated view, to ScreenAppearanceHelper.
 * Each resume re-applies the stored appearance, which covers changes made while it was paused.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class ZwaniniKuyahlatshelwaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics used by the copy and share actions. It is only set in onCreateView, so those
     * actions depend on the view having been created first.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, handed to ScreenAppearanceHelper on resume and on each
     * preference change.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "31. Zwanini Kuyahlatshelwa (17)\n\n" +
                "1. Zwanini kuyahlatshelwa, \n" +
                "emangweni laphaya. \n" +
                "Bathi yimpi yezithunywa, \n" +
                "izingoma zithini? \n\n" +
                "Chorus: Gloria in excelsis Deo! (2x)\n\n" +
                "2. Abelusi abathile, \n" +
                "babonil\u2019izithunywa; \n" +
                "zathi zona: Lingesabi, \n" +
                "kuzelwe uMsindisi. \n\n" +
                "3. Hambani liy\u2019estebeleni, \n" +
                "lizafic\u2019uMariya, \n" +
                "loMntwana wakhe omuhle, \n" +
                "uMsindisi wabantu. \n";

        // The span offsets below are character indices into this exact string, with the end index
        // exclusive. Editing any text before a span shifts it, so its offsets must then be
        // recounted.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // The title "31. Zwanini Kuyahlatshelwa (17)" has 4 + 7 + 1 + 14 + 1 + 4 = 31 characters,
        // so 0 to 31 bolds the whole title and stops before its line break.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The title and its two line breaks take 33 characters and the first verse takes 28 + 20 +
        // 26 + 20 = 94, so "Chorus:" begins at 127 and "(2x)" ends at 162. The range 126 to 163
        // therefore italicises the chorus line, starting from the line break before it.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                126,
                163, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Same range as the bold span, so only the title is drawn at 1.3 times the text size.
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        textView.setText(spannableStringBuilder);

        // Lets the TextView scroll its own content by touch.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics opens the menu inflated in onCreateContextMenu.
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
        // Each matching branch returns true to mark the item as handled. Any other id goes to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }

        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This is only delivered between onResume and onPause, while the listener is registered,
        // so requireContext has an attached context here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register the listener whenever this fragment is on screen
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Re-applies the stored appearance on every return, because preference changes made while
        // paused never reached the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the listener while this fragment is not on screen
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
