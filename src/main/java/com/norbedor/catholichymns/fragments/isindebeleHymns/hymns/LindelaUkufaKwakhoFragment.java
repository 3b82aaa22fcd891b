/*
 * Presents a hymn with a chorus and three verses in a scrollable TextView, styling the title,
 * chorus and scripture reference with spans, and offers copy and share of the plain lyrics from a
 * context menu. onCreateView must run first: it sets the view and lyrics fields that the menu and
 * appearance callbacks use. ScreenAppearanceHelper receives the view on each resume and on each
 * preference change heard while resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

@SuppressWarnings("ConstantConditions")
public class LindelaUkufaKwakhoFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;

    /**
     * Plain lyrics read by the menu handlers. Changing this text also means checking the span
     * offsets in onCreateView.
     */
    private String LindelaUkufaKwakho;

    public LindelaUkufaKwakhoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        LindelaUkufaKwakho = "547. Lindela Ukufa Kwakho\n\n" +
                "Chorus: Lindela, \n" +
                "lindela ukufa kwakho\n" +
                "Lindela, lindela ukufa kwakho\n" +
                "Lindela, lindela ukubizwa kwakho. \n\n" +
                "1. Abanye babizwa bengakazalwa,\n" +
                "abanye babizwa besesengabantwana.\n" +
                "abanye babizwa bengamajaha,\n" +
                "abanye babizwa besesezintombi.\n\n" +
                "2. Abanye bathathwa besenothweni,\n" +
                "abanye bathathwa bengabayanga.\n" +
                "Abanye bathathwa besengutsheni,\n" +
                "abanye bathathwa besendleleni.\n\n" +
                "3. Kawaz\u2019ukuthi nini, loba kanjani.\n" +
                "Kawaz\u2019ukuthi ngaph\u2019uzafela khona.\n" +
                "Into inye esiyaziyo; \n" +
                "ukuthi sonke kuzasithol\u2019ukufa.\n\n" +
                "(Luka 17, 23-37)";

        SpannableStringBuilder hymnBuilder = new SpannableStringBuilder(LindelaUkufaKwakho);

        // The title "547. Lindela Ukufa Kwakho" has no tune number and is 25 characters long, so
        // the title range is 0 to 25.
        hymnBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus begins at 27 and its lines take 18, 21 and 30 characters, putting the last
        // line at 96. Then 96 + 33 = 129 ends right after "kwakho.", so the trailing space and
        // blank line stay upright.
        hymnBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 129, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "(Luka 17, 23-37)" is 16 characters, so this italicises only the closing reference.
        hymnBuilder.setSpan(new StyleSpan(Typeface.ITALIC), hymnBuilder.length() - 16, hymnBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 factor is relative to the TextView's current text size, so the title stays
        // larger than the body whatever size is set on the view.
        hymnBuilder.setSpan(new RelativeSizeSpan(1.30f), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(hymnBuilder);
        // Without a movement method, a plain TextView would not scroll lyrics taller than itself.
        textView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), LindelaUkufaKwakho);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), LindelaUkufaKwakho);
            // Shares the plain string, matching the copy branch; both branches return true to mark
            // the item handled.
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
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
