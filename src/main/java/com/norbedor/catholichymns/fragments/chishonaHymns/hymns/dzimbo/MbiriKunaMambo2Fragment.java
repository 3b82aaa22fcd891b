/*
 * Renders hymn 429 as formatted lyrics in a scrolling TextView and offers copy and share through a
 * context menu. onCreateView fills two fields, the root view and the plain lyrics, and attaches
 * bold, italic and size spans at hard-coded offsets. The menu handlers read the lyrics field. The
 * preference callback reads the view field and is active only between onResume and onPause.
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

public class MbiriKunaMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Kept without spans, which is the form passed to Common for copying and sharing.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets used below are counted from the start of this string, so any edit before a
        // styled range moves it.
        hymnLyrics = "429. Mbiri Kuna Mambo – R. Mandigo\n" +
                "\n" +
                "M: Mbiri kuna Mambo\n" +
                "\n" +
                "V: S/A: Mbiri kuna Mambo mbiri kuna Mambo mbirihi \n" +
                "mbiri kuna Mambo mbirii mbiri kuna Mwari\n" +
                "\n" +
                "B: Kuna Mambo kuna Mambo mbirihi mbiri \n" +
                "kuna Mambo-o mbiri kuna Mwarii\n" +
                "\n" +
                "S: Hwayana yaMwari yakatibaiirwa \n" +
                "\n" +
                "A: Alleluya Alleluya Alleluya\n" +
                "\n" +
                "B: Hwayana yakatibaiirwa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Yesu Mambooo mukuru wenyika dzosee\n" +
                "\n" +
                "2. Nokuti ndimi moga mutsvene\n" +
                "\n" +
                "3. Nokuti ndimi moga mukurukuruu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Tinokutunhidzai tinokutendai tinokurumbidzai\n" +
                "\n" +
                "B: --- Tunhidzai Mambo tendai Mambo --- dzai Mambo\n";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Set the hymn title to bold text
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set the composer's name to italic
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title and composer by 30%. "429. Mbiri Kuna Mambo" ends at 21, the " – "
        // separator fills 21–24 and "R. Mandigo" fills 24–34.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the "Madetembo:" heading, ending at 324, just after the colon.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 312, 324, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the chorus section at the end of the text, 429–540.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 429, 540, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(stringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long-press on the lyrics open the menu created in onCreateContextMenu.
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
        // Copy and share each consume the selection by returning true. Other ids fall through to
        // Fragment, whose default returns false.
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
        // Passes the changed key and the stored root view to ScreenAppearanceHelper.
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
        // Removes the registration made in onResume on the same default preferences, so this
        // paused page stops receiving changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
