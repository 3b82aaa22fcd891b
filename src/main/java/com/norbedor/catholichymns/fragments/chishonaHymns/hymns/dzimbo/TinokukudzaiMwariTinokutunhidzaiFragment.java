/*
 * Presents hymn 954 in a scrolling text view, with a bold title and italic credit, heading and
 * chorus, and offers copy and share through a long-press menu. The same unstyled string feeds both
 * the display and the menu actions, while the saved root view is handed to the appearance helper
 * on resume and on every preference change received while resumed.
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

public class TinokukudzaiMwariTinokutunhidzaiFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, assigned in onCreateView before onResume or the preference callback can use
     * it.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                                    Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnReferenceAndTitle = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are hand-counted against this text, which is 583 characters long;
        // rewording any line before the chorus means recounting them.
        hymnLyrics =
                "954. Tinokukudzai Mwari Tinokutunhidzai – P. N. Chikosi" + "\n" +
                "\n" +
                "M: Tinokukudzai Mwari tinokutunhidzai" + "\n" +
                "\n" +
                "V: All: Pasi pose panokukudzai, " + "\n" +
                "Baba musingagumi, vangere vose" + "\n" +
                "vanokuimbirai, denga namasimba aro ose" + "\n" +
                "\n" +
                "Madetembo:" + "\n" +
                "\n" +
                "1. Mauti ose okudenga anogara achikuimbirai achiti" + "\n" +
                "\n" +
                "2. Denga napasi zvizere nembiri youkuru hwenyu, " + "\n" +
                "chita chine mbiri chavapositori chinokukudzai" + "\n" +
                "\n" +
                "3. Vaporofita vanyakurumbidzwa vanokutunhidzai" + "\n" +
                "\n" +
                "4. Hondo yavafiri vechitendero inokutunhidzai" + "\n" +
                "\n" +
                "Chorus:" + "\n" +
                "\n" +
                "S/A/T: Musande Musande, Musande " + "\n" +
                "Mambo, Musande Musande, wamasimba " + "\n" +
                "\n" +
                "B: Musande Musande, Mambo Mwari, " + "\n" +
                "Musande Musande" + "\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Bold ends at 39: "954. " is 5 characters and the title "Tinokukudzai Mwari
        // Tinokutunhidzai" is 34.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The credit after " – " starts at 42 and is 13 characters, so it ends at 55, the first
        // newline.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 42, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the entire first line to 1.3 times; StyleSpan and RelativeSizeSpan stack, so the
        // title stays bold as well as larger.
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The heading "Madetembo:" sits at 200 to 209; the span also takes its newline and the
        // next blank line.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 200, 212, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the blank line before "Chorus:" (454) and ends at 583, the string's length, so
        // the chorus and the final newline are italic.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 454, 583, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnReferenceAndTitle.setText(builder);

        hymnReferenceAndTitle.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view to this fragment's context menu.
        registerForContextMenu(hymnReferenceAndTitle);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared menu whose copy_hymn and share_hymn ids are matched in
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

        // Fires only while registered, between onResume and onPause, so view has already been
        // inflated here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
