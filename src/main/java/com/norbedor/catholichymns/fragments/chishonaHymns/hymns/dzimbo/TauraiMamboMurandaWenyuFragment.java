/*
 * Renders a hymn as formatted, scrollable lyrics with a copy-and-share context menu. onCreateView
 * applies bold, italic and size spans at fixed character offsets and keeps the raw string. The
 * long-press menu hands that raw string to the shared Common helpers. Display settings come from
 * ScreenAppearanceHelper: they are restored on each resume and reapplied on every preference
 * change while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class TauraiMamboMurandaWenyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, needed by the appearance helper long after onCreateView returns.
     */
    private View view;

    /**
     * The raw lyrics, kept so copy and share carry no span styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // This title is longer than in the sibling hymns, so every span range below moves with it.
        hymnLyrics = "910. Taurai Mambo Muranda Wenyu – S. M. Ponde\n\nM: Taurai Mambo --- taurai Mambo\n\nV: All: Muranda wenyu anoterera \nAreruya --- anoterera Areruya \n\nMadetembo:\n\n1. Tarirai ndauya ndinofara kuita chamunoda\n\n2. Mabasa enyu mazhinji anoshamisa \nhapana angaenzaniswa nemi\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan largerTextSizeSpan = new RelativeSizeSpan(1.3f);

        // [0,31) bolds "910. Taurai Mambo Muranda Wenyu".
        spannableStringBuilder.setSpan(boldStyleSpan, 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // [34,45) covers "S. M. Ponde", after the " – " at 31 to 33.
        spannableStringBuilder.setSpan(italicStyleSpan, 34, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Applies 1.3 times the text size over [0,45), so the title line stands out at any base
        // size.
        spannableStringBuilder.setSpan(largerTextSizeSpan, 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // [145,157) is the Madetembo heading: a break at 145, the heading at 146 to 155, and a
        // break at 156.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 145, 157, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);

        // Scrolling is handled by the TextView rather than by a parent container.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long press that opens the copy/share menu.
        registerForContextMenu(textView);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates floating_context_menu into the menu supplied for the long-pressed view.
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Each recognised item gets the plain hymnLyrics and a true return, so no other handler
        // runs for it.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Any other item is passed to the base Fragment handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The changed key is passed on so the helper can act on just that setting. view is the
        // root kept from onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The listener is attached only while resumed. onPause detaches it.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Called on every resume to bring the view in line with settings that may have changed
        // while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops preference callbacks once the fragment leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
