/*
 * Shows hymn 227 as styled, scrollable text in the shared hymn layout, and lets the user copy or
 * share the plain lyrics from a long-press menu. onCreateView builds the text, stores it in
 * hymnLyrics and keeps the inflated root in view. The menu handlers read hymnLyrics and the
 * appearance helper calls read view, so both rely on onCreateView having run first. While the
 * fragment is resumed it listens for default shared-preference changes and passes each one to
 * ScreenAppearanceHelper; onPause stops listening.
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

public class KunyangeZvakadaroNdichitamburaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text of the hymn, set in onCreateView and read by the copy and share actions. Being a
     * String, it carries none of the spans, so copied or shared text has no styling.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper calls in onResume and
     * onSharedPreferenceChanged can reach the page's views; it stays null until onCreateView runs.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Declare a TextView
        TextView hymnLayoutContainer;

        //Find the layout by its id and assign that to the TextView
        hymnLayoutContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "227. Kunyange Zvakadaro Ndichitambura – B. P. Mukoko\n" +
                "\n" +
                "M: Kunyange zvakadaro, ndichitambura\n" +
                "Kunyange zvakadaro-o\n" +
                "\n" +
                "V: S: Mweya wangu uchagara ne-mi \n" +
                "Tenzi ndiponesei mundiraramise\n" +
                "\n" +
                "A: --- Uchagara ne-mi Tenzi \n" +
                "ndiponesei mundiraramise-e\n" +
                "\n" +
                "B: ---Uchagara nemi Tenzihi \n" +
                "Tenzi mundiraramise\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Onai kutambudzika kwangu kukuru\n" +
                "\n" +
                "2. Maka-fura-tira zvivi zvangu zvose\n" +
                "\n" +
                "3. Makandidzora pagomba rokuparadzwa\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ndiponesei mundiraramise-e\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Span offsets are character indexes into hymnLyrics, with the start included and the end
        // excluded: "227. Kunyange Zvakadaro Ndichitambura" runs 0 to 37, " – " fills 37 to 40,
        // and "B. P. Mukoko" fills 40 to 52. Editing any text before a span shifts every later
        // offset, and an end past the text length (451 here) makes setSpan throw.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0,37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn number and title
        str.setSpan(new StyleSpan(Typeface.ITALIC), 40,52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Author
        // The size span also covers the separator, so the whole heading line from 0 to 52 is
        // enlarged, with the bold and italic spans layered on top.
        str.setSpan(new RelativeSizeSpan(1.3f), 0,52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn number, title and author
        // 284 to 296 covers the newline ending the B line, the blank line, and "Madetembo:" with
        // its newline, so only that heading shows in italics.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 284,296, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 410 to 450 runs from "Chorus:" through the last sung line and stops before the final
        // newline at 450.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 410,450, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Chorus

        //Paste the contents into the TextView
        hymnLayoutContainer.setText(str);
        hymnLayoutContainer.setMovementMethod(new ScrollingMovementMethod());

        // Prepare the context menu
        registerForContextMenu(hymnLayoutContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Runs on a long-press of the TextView registered in onCreateView; the menu entries come
        // from floating_context_menu.
        super.onCreateContextMenu(menu, v, menuInfo);

        // requireActivity throws if the fragment is not attached, so the menu can only be built
        // while it has a host activity.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true marks the item as handled; ids other than copy_hymn and share_hymn fall
        // through to the superclass.
        if (item.getItemId() == R.id.copy_hymn){
            // Copy hymn lyrics to clipboard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        }else if (item.getItemId() == R.id.share_hymn){
            // Share hymn lyrics
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Receives every changed key of the default preferences while registered, and hands the key
     * and stored root view to the helper, which decides what to update.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Handler for shared preference changes

        ScreenAppearanceHelper.changeHymnPageAppearance
                (requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume, including after periods when the listener was unregistered and no
        // change callbacks arrived.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so no change callbacks reach this fragment
        // while it is paused.
        super.onPause();
        // Unregister the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
