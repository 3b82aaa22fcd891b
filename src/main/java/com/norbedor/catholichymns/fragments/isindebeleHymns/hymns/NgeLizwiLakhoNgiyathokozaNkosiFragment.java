/*
 * Displays one hymn whose chorus and closing reference lines are italicised, and offers copy and
 * share on long-press. The lyrics string built in onCreateView is both styled for display and kept
 * plain in a field for the context-menu actions in Common. Appearance settings reach the page
 * through ScreenAppearanceHelper: they are restored on every resume, and while resumed each change
 * to the default shared preferences is pushed to the helper with its key.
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

/**
 * The fragment is its own preference listener, and the listener is added and removed around the
 * resumed state.
 */
public class NgeLizwiLakhoNgiyathokozaNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled copy of the lyrics, used by the copy and share actions; it is set only in
     * onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view kept for the appearance helper calls in onResume and onSharedPreferenceChanged.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "248. NgeLizwi Lakho, Ngiyathokoza Nkosi (129)\n" +
                "\n" +
                "Chorus: Ngelizwi lakho, \n" +
                "ngiyathokoza Nkosi, \n" +
                "amazwi akho, \n" +
                "onke aliqiniso. \n" +
                "\n" +
                "1. Ngivuselela ngelizwi lakho, \n" +
                "lakho Nkosi, ngivuselela \n" +
                "ngokwezahlulelo zakho. \n" +
                "\n" +
                "2. Ilizwi lakho liyisibane, \n" +
                "enyaweni zami, \n" +
                "liyikukhanya endleleni yami. \n" +
                "\n" +
                "3. Ngaphandle kwakho, \n" +
                "engikwenzayo kulize, \n" +
                "ungekho wena kungaba liphutha. \n" +
                "\n" +
                "4. Umhlaba wonke, \n" +
                "uyakubabaza Nkosi \n" +
                "ngezenzo zakho ezimangalisayo. \n" +
                "\n" +
                "(c/f Hubo 119, 162, 119, 50; 119; 105) \n" +
                "K. Mlilo";

        // The offsets below are counted against this literal, so any change to the text means
        // counting them again.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // The title line is 45 characters long, so 0 to 45 bolds exactly that line without its
        // newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 47 starts at "Chorus:" after the blank line, and 125 is where "1." begins, so the italic
        // covers the whole chorus and its trailing blank line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 47, 125, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 50 characters are the two newlines before the scripture reference, the
        // 40-character reference line with its newline, and the 8-character attribution.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 50, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales only the 45-character title to 1.3 times the text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);

        // Makes the lyrics scrollable inside the TextView itself.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu handled by onCreateContextMenu and onContextItemSelected.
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
        // Ids not matched by either branch are passed to super, which leaves them unhandled by
        // this fragment.
        if (item.getItemId() == R.id.copy_hymn) {

            // The plain field is sent, not the span builder, so no formatting is copied.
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
        // The key tells the helper which setting changed; requireContext holds because the
        // listener exists only while resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Settings changed while paused were not delivered, so the full stored appearance is
        // applied again here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Without this the preferences object would keep calling a paused fragment; it mirrors the
        // registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }


}
