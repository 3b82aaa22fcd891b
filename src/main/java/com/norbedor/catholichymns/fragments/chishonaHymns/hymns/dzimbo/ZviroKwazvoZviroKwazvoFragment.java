/*
 * Displays hymn 1222 as styled, scrollable lyrics and offers copy and share actions on a long
 * press. onCreateView is the only place that sets the lyrics string and the root view, and every
 * later callback reads those two fields. Styling uses hard-coded character ranges over the lyrics:
 * a bold title, an italic composer, an enlarged heading, an italic verses label and an italic
 * chorus. Preference changes restyle the page through ScreenAppearanceHelper only between
 * onResume, which registers the listener and restores the saved look, and onPause, which removes
 * it.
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

public class ZviroKwazvoZviroKwazvoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text shared with the clipboard and share helpers, separate from the formatted copy
     * shown on screen.
     */
    private String hymnLyrics;

    /**
     * Stored so that appearance changes can be applied to this layout outside onCreateView.
     */
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);

        TextView hymLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts characters from the start of this string, including each
        // newline.
        hymnLyrics ="1222. Zviro Kwazvo Zviro Kwazvo – Dumbura\n" +
                "\n" +
                "M: Zviro kwazvo zviro kwazvo\n" +
                "\n"+
                "V: S: Ndinotii kunge musingadyi \n" +
                "nyama yamwanakomana womunhu \n" +
                "nokunwa ropa rake hamuchavi \n" +
                "noupenyu mamuri\n" +
                "\n" +
                "A/B: --- Kunge musingadyi nyama \n" +
                "yomwanakomana nokunwa ropa rakee \n" +
                "hamuchavi noupenyu mamuri\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Anodya nyama yangu \n" +
                "nokunwa ropa rangu \n" +
                "\n" +
                "2. Ane hupenyu hupenyu \n" +
                "husingaperi \n" +
                "\n" +
                "3. Ndichazomumutsawo \n" +
                "nezuva remhedziso \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/B: Nyama yangu ndicho chokudya \n" +
                "chaicho neropa ranguwo ndicho \n" +
                "chokunwa chaicho\n" +
                "\n" +
                "A: Ndicho chokudya chaichowo \n" +
                "neropa ranguwo ndicho \n" +
                "chokunwa chaicho\n";

        // "1222. " takes six characters and "Zviro Kwazvo Zviro Kwazvo" ends at 31; after the
        // three-character " – " separator, "Dumbura" fills 34 to 41. So bold covers 0 to 31,
        // italic covers 34 to 41, and the 1.3x size covers the whole heading up to 41. Unlike hymn
        // 1221, this hymn also italicises a chorus range.
        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Formatting hymn number and title
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Formatting composer
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),34,41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Increasing heading text size
        hymnLyricsSpannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3),0,41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Formatting verses heading
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),274,286, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Formatting chorus
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),410,573, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The displayed text carries the spans, while hymnLyrics stays unformatted.
        hymLyricsTextView.setText(hymnLyricsSpannableStringBuilder);

        // Lets the lyrics scroll within the TextView itself.
        hymLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long presses on the lyrics open the floating menu built in onCreateContextMenu.
        registerForContextMenu(hymLyricsTextView);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The inflater comes from the host activity, so this throws if the fragment is detached.
        MenuInflater menuInflater = requireActivity().getMenuInflater();

        menuInflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // The copy and share branches both consume the event by returning true.
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);

            return true;

        }

        if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(),hymnLyrics);

            return true;

        }

        // Any other item goes to the Fragment default, which returns false.
        return super.onContextItemSelected(item);

    }

    /**
     * Only delivered while registered in onResume; requireContext would throw if it were delivered
     * after detaching.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Adjusts screen appearance based the newly set user preferences.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Registered here and removed in onPause, so the two calls must stay balanced.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restoring on each resume covers preference changes made while this fragment was not
        // listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops preference callbacks once the page leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);

    }

}
