/*
 * Displays a single Shona hymn with a bold, enlarged heading and lets a long press copy or share
 * its text. onCreateView inflates the page, formats the lyrics and keeps the root view and raw
 * lyrics in fields. The context-menu handlers read the lyrics, and the preference callback and
 * onResume pass the view to ScreenAppearanceHelper. Preference listening is switched on in
 * onResume and off in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class UyaMweyaMusandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans; this is what the copy and share actions hand to Common.
     */
    private String hymnLyrics;
    /**
     * Root view saved for the appearance helper, which is called outside onCreateView.
     */
    private View view;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the hymn page layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnsTextViewLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every offset used below counts characters in this literal, so changing earlier text
        // moves the styled ranges. An end beyond the length makes setSpan throw.
        hymnLyrics = "1008. Uya Mweya Musande – J. K. Temba\n\nM: Uya Mweya Musande\n\nV: All: Uya Mweya Musande\n\nM: Muzadze Mwoyo yeduu\n\nV: All: Areruya-ha Areruya\n\nMadetembo:\n\n1. Tumai mweya wenyu Mambo zvose zvichasikwa patsva \n\n2. Tungidzai moto worudo rwenyu mumwoyo medu\n";
        SpannableStringBuilder spannableStringBuilderHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // "1008. " is 6 characters and "Uya Mweya Musande" is 17, which gives the bold end of 23.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, SPAN_EXCLUSIVE_EXCLUSIVE);//make section bold
        // Skips the space, dash and space at 23 to 25, so 26 to 37 spans the 11 characters of "J.
        // K. Temba".
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 26, 37, SPAN_EXCLUSIVE_EXCLUSIVE);// make section italic
        // Enlarges the entire first line to 1.3 times the base size, on top of the bold and italic
        // spans.
        spannableStringBuilderHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 37, SPAN_EXCLUSIVE_EXCLUSIVE);// change font size
        // Second italic range, 12 characters long, fixed by offset like the others.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 139, 151, SPAN_EXCLUSIVE_EXCLUSIVE);// make section italic
        hymnsTextViewLyrics.setText(spannableStringBuilderHymnLyrics);
        hymnsTextViewLyrics.setMovementMethod(new ScrollingMovementMethod());

        //register for context menu to copy or share the hymn
        registerForContextMenu(hymnsTextViewLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        //populate the context menu with options
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // copy hymn option
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        // share hymn option
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unhandled items are passed on to the superclass.
        return super.onContextItemSelected(item);
    }

    // Handle changes in user's preferences while they are on this hymn page
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring on each resume covers settings changed while this page was not registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        // register a listener (this fragment) for shared preference changes
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause. While registered, requireContext() and view are
        // both valid for the callback.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // restore appearance when the user is back on this fragment
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration with the same default preferences.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
