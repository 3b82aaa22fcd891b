/*
 * Shows hymn 730 with styled headings in a scrollable TextView and offers copy and share through a
 * long-press menu. onCreateView sets the lyrics, applies spans at hard-coded character positions,
 * and registers the view for the context menu. The menu actions read the same plain lyrics field.
 * While resumed, the fragment listens to the default shared preferences and passes each change,
 * with its root view, to ScreenAppearanceHelper; onPause stops this.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdinodaKugaraPadyoPenyuFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView. The preference callback and onResume need it, and the lifecycle
     * runs both only after onCreateView.
     */
    private View view;
    /**
     * Plain text handed to the copy and share helpers, without the spans shown on screen.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        hymnLyrics = "730. Ndinoda Kugara Padyo Penyu – E.N.M Munyanya Chikowa\n" +
                "\n" +
                "M: Ndinoda kugara padyo penyu\n" +
                "\n" +
                "V: All: Mwari ndichiita basa ndichirara, \n" +
                "ndichiita basa, ndinoda kugara padyo penyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndichifamba kure, ndichigara mumba\n" +
                "\n" +
                "2. Murupenyu rwangu nomukufa\n" +
                "\n" +
                "3. Ndinoda kugara padyo penyu\n" +
                "\n" +
                "4. Mukufa kwangu nomukutambudzika,\n" +
                "\n" +
                "5. Ndinoda kugara padyo penyu\n" +
                "\n" +
                "6. Makwana kuneni, munopinda zvose\n" +
                "\n" +
                "7. Garai padyo pangu, musabvume \n" +
                "ndipatsane nemi, Mwari wangu \n" +
                "\n" +
                "8. Ndinoda kugara padyo penyu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Hongu, imi Mwari, munozadza, \n" +
                "munozadza mwoyo wangu wose, imi moga\n";

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The first line has a long composer name. "730. " (5) plus "Ndinoda Kugara Padyo Penyu"
        // (26) puts the bold end at 31. After " – " at 31 to 33, "E.N.M Munyanya Chikowa" is 22
        // chars, from 34 to 55, so the composer and size spans end at 56. All offsets are fixed
        // and must be recounted whenever the lyrics change.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Add bold to the hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Composer name
        // The 1.3 scale is relative to the TextView's own size, so the first line keeps its
        // proportion if the base size changes.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Increase the text size for the first line
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 174, 186, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Verses heading
        // Ends at 565. If the lyrics are shortened below that length, setSpan throws when the view
        // is created.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 485, 565, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Chorus section

        lyricsTextView.setText(spannableStringBuilder);

        // The TextView handles scrolling itself through this movement method.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());//Enable scrolling

        /*Make the text clickable*/
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared floating_context_menu on each long-press; its copy_hymn and
        // share_hymn ids are handled in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // True marks the selection as handled. Unmatched ids go to super so another component may
        // handle them.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires for any key changed in the default preferences while registered, and only then is
        // requireContext certain to succeed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is limited to the resumed state by the matching unregister call in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Runs after registering, on each resume, against the view created in onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume from the same default preferences.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
