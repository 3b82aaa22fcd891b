/*
 * Displays one fixed hymn text in a scrollable TextView. The heading is bold and enlarged, and the
 * chorus and closing credit are italic. A long press opens a menu that copies or shares the plain
 * lyrics. onCreateView builds the page and stores the root view and lyrics in fields, which the
 * menu and preference callbacks later read. The fragment listens for shared-preference changes
 * only between onResume and onPause, and reapplies the page appearance on every resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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

public class BabaNanziIziphoZethuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the preference callbacks can restyle the page. It is
     * set in onCreateView, which runs before onResume registers the listener, so those callbacks
     * find it non-null.
     */
    private View view;
    /**
     * Unstyled lyrics that copy and share send as a plain String, so the bold and italic spans,
     * which exist only in the builder, are not carried along.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,
                container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "280. Baba Nanzi Izipho Zethu (586)\n" +
                "\n" +
                "Chorus: Baba nanzi, \n" +
                "Baba nanzi izipho zethu  (2x) \n" +
                "Sizethula kuwe Baba, \n" +
                "Zamukele ngomusa wakho.  (2x) \n" +
                "\n" +
                "1. Yamukela Nkosi, \n" +
                "yamukela Nkosi isinkwa sethu. \n" +
                "Yamukela Nkosi, \n" +
                "yamukela Nkosi iwayini yethu. \n" +
                "\n" +
                "2. Nkosi busisa, \n" +
                "Nkosi busisa inhliziyo zethu \n" +
                "Nkosi busisa, \n" +
                "Nkosi busisa imizimba yethu. \n" +
                "\n" +
                "3. Nkosi qinisa, \n" +
                "Nkosi qinisa ukholo lwethu \n" +
                "Nkosi qinisa, \n" +
                "Nkosi qinisa ithemba lethu. \n" +
                "\n" +
                "4. Sifundise Nkosi, \n" +
                "ukukuthanda wena Nkosi yethu. \n" +
                "Sifundise Nkosi, \n" +
                "ukuthanda omakhelwane. \n" +
                "\n" +
                "C. Gumbo";

        // The span offsets below are hard-coded character positions in hymnLyrics. Any edit to the
        // text shifts them, and an end past the text length makes setSpan throw
        // IndexOutOfBoundsException.
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // The heading '280. Baba Nanzi Izipho Zethu (586)' is 34 characters long, so 0 to 34 bolds
        // exactly that line and stops at its newline.
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                34,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Starts at 36, after the heading (0-33) and the two newlines at 34 and 35, and ends at
        // 140, the newline after the last '(2x) ', so only the four chorus lines are italic.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                36,
                140,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        // length() - 8 picks the last eight characters, which is exactly the closing credit line;
        // no newline follows it, so the span reaches the final character.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                spannable.length() - 8,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Scales the same 0-34 heading to 1.3 times the view's text size; this span and the bold
        // span apply together to those characters.
        spannable.setSpan(
                new RelativeSizeSpan(1.3f),
                0, //start of the span (inclusive)
                34, //end of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        textView.setText(spannable);

        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register the TextView for a context menu
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Long-pressing the registered TextView leads here; the copy and share items handled below
        // come from this menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Ids are compared with if/else rather than switch, and the lint suppression covers resource
     * ids that may not be compile-time constants.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A handled item returns true to consume the selection; any other id falls through to the
        // superclass, which returns false.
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
        // Runs only while registered, that is, between onResume and onPause, and passes the
        // changed key and the stored root view to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences
                (requireContext());
        // The same instance is registered here and unregistered in onPause, so updates arrive only
        // while the page is in the resumed state.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs after registration on every resume, so the appearance is applied each time the page
        // returns, not only when a preference change arrives.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences
                (requireContext());
        // Without this, a change arriving after the fragment detaches could reach
        // onSharedPreferenceChanged, where requireContext() throws IllegalStateException.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
