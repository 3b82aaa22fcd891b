/*
 * Displays hymn 745 as styled, scrollable text. onCreateView builds the lyrics string, lays bold,
 * italic and size spans over it at fixed character offsets, and registers the text view for a
 * long-press menu whose copy and share items pass the plain string to Common. Between onResume and
 * onPause the fragment listens to the default shared preferences and hands appearance changes,
 * together with the stored root view, to ScreenAppearanceHelper.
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

public class NdinotenderaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics set in onCreateView. Copy and share send this String rather than the spanned
     * builder, so no bold or italic styling goes with them.
     */
    private String hymnLyrics;
    /**
     * Root view kept for the appearance helper calls; it is null until onCreateView runs.
     */
    private View view;

    /**
     * Required empty public constructor
     */
    public NdinotenderaMwariFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below index into this exact string, so adding or removing one character
        // before a span shifts the text it covers.
        hymnLyrics = "745. Ndinotendera Mwari – C. Togo\n" +
                "\n" +
                "M: Ndinotendera\n" +
                "\n" +
                "V: S: Mwari mumwe chete, mwanakomana \n" +
                "mumwe chete waMwari-i noMweya Mutsvene\n" +
                "\n" +
                "A/B: Mwari Baba, Mwari musiki, \n" +
                "muridzi wazvose zvose nezvisingaonekwi\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinotendera Yesu Kristo\n" +
                "\n" +
                "2. Mwana wake mumwe chete \n" +
                "\n" +
                "3. Wakafa pachipiyaniso\n" +
                "\n" +
                "4. Wakamuka muvafi\n" +
                "\n" +
                "5. Ndokukwira kudenga\n" +
                "\n" +
                "6. Tinotendera Mweya Musande\n" +
                "\n" +
                "7. Kirike katorike\n" +
                "\n" +
                "8. Kubatana kwavasande\n" +
                "\n" +
                "9. Kuregererwa kwamatadzo\n" +
                "\n" +
                "10. Nokumuka kwomuviri \n" +
                "\n" +
                "11. Norupenyu rusingaperi \n" +
                "\n" +
                "12. Rusingaperi Amen\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Musiki wedenga napasi Mwari Baba \n" +
                "noMwanakomana noMweya Mutsvene\n" +
                "\n" +
                "B: Musiki wedenga muridzi wazvose \n" +
                "zvose zvinoonekwa nezvisingaonekwi\n";

        Spannable wordToSpan = new SpannableStringBuilder(hymnLyrics);
        // Indexes 0 to 22 hold the number and title, so the bold stops before the space, the dash
        // and the author credit.
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 26, 33,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole first line, title and credit, to 1.3 times the view's text size, so
        // 20sp text draws at 26sp.
        wordToSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 33,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span runs from the blank line at 201 through the newline at 212, so only the
        // Madetembo: heading turns italic.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 201, 213, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the blank line before Chorus: through the last letter at 663. The string is 665
        // characters long, and an end beyond that would make setSpan throw
        // IndexOutOfBoundsException.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 514, 664, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(wordToSpan);


        // enable scrolling
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu from onCreateContextMenu, and the chosen
        // item arrives in onContextItemSelected.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item handled; any id other than copy_hymn or share_hymn goes on
        // to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {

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

        // Runs only while registered, between onResume and onPause, so requireContext finds the
        // fragment attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Called when the fragment resumes
     * Register UI to observe changes in the SharedPreferences
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so only a resumed page reacts to preference changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // apply saved appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Called when the fragment is paused
     * Unregister UI that was observing changes in the SharedPreferences
     */
    @Override
    public void onPause() {
        super.onPause();
        // Must pass this same listener to the same default preferences as onResume, or the
        // registration stays in place.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
