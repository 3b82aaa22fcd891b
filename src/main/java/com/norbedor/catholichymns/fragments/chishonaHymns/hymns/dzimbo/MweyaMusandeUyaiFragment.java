/*
 * Renders hymn 659 with a styled header and an italic chorus block, and supports copying or
 * sharing the unstyled lyrics from a long-press menu. onCreateView keeps the root view and the
 * lyric string in fields. The menu handler reads the string, and the preference listener and
 * onResume hand the view to ScreenAppearanceHelper. The listener is active only from onResume to
 * onPause.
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

public class MweyaMusandeUyaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept root view for later restyling; it is set in onCreateView, which precedes onResume.
     */
    private View view;
    /**
     * Plain text used by copy and share, so pasted or shared lyrics carry no styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "659. Mweya Musande Uyai \u2013 S. Leboho\n\nM: Mweya musande uyai \n\nKudavira & Chorus:\n\nAll: Uyai Mweya musande uyai \nmuzadze mwoyo yedu Alleluya Alleluya \n\nMadetembo:\n\n1. Tumai mweya mweya Mambo zvose zvichasikwa patsva\n\n2. Tungidzai mwoto worudo mumwoyo medu\n";

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hymnLyrics);
        spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 58–162 starts at the trailing space of the M line and runs through "Kudavira & Chorus:",
        // both All lines, and the "Madetembo:" heading with its newlines, ending before "1.".
        // Editing any of that text moves the end point.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 58, 162, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableBuilder);
        // Allows the TextView to scroll text longer than the screen.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Registers the lyrics view so a long press builds the floating menu.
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

        // Unknown ids are passed to the superclass, which returns false by default.
        if (item.getItemId() == R.id.copy_hymn){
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
        // Hands every changed key to the helper without filtering.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is matched by removal in onPause. The following restore call runs with
        // the stored view on each resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops change callbacks once the page leaves the foreground; without this, requireContext
        // would throw if a change arrived after detach.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
