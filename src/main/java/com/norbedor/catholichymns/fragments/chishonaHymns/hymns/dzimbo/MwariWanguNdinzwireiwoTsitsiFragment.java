/*
 * Renders a hymn's lyrics with spans on a scrollable text view, with a long-press menu to copy or
 * share the plain text. The view and the lyrics string are created in onCreateView and kept in
 * fields that later callbacks use. While resumed, the fragment listens for default-preference
 * changes and passes them to the appearance helper, which restyles the saved view. onResume
 * reapplies stored settings before the page is used again.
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

/**
 * Listener registration is tied to onResume and onPause, with the fragment itself as the listener.
 */
public class MwariWanguNdinzwireiwoTsitsiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Retained root view that preference updates are applied to.
     */
    private View view;
    /**
     * Unstyled lyrics, used for display and by both menu actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Spans below rely on character positions in this exact text, starting with the first
        // line.
        hymnLyrics = "646. Mwari Wangu Ndinzwireiwo Tsitsi – D. Placeholder\n\n" +
                "M: S/A: Mwari wangu ndinzwireiwo tsitsi-i\n\n" +
                "V: S/A/T: Ndakakutadzirai-i ndakaita \n" +
                "chinhu chinhu chakaipa-a \n" +
                "ndakaberekerwa-a mumatadzo-o\n\n" +
                "B: Ndakakutadzirai imi --- chinhu \n" +
                "chakaipa-a ndakaberekwa\n" + "Ndakaberekwa mumatadzo\n\n" +
                "Madetembo:\n\n" +
                "1. Ndishambidzei kwazvo pakusarurama kwangu \n\n" +
                "2. Mundinatsewo Mwari pachitadzo changu \n\n" +
                "3. Tarirai ndakaberekwa mumatadzo\n\n" +
                "4. Mai vangu vakandinamba mumatadzo\n\n" +
                "5. Sikai mukati mangu mwoyo wakachena Mwari\n\n" +
                "6. Isai mukati mangu mweya mutsva wakasimba\n\n" +
                "Chorus:\n\n" +
                "B: Mambo ndishambidzei, ndishambidzei ndichene\n" +
                "Ndichenesei ndichenese ndichene\n\n" +
                "S/A/T: --- Ndishambidzei ndichene, \n" +
                "ndichene ini ndichene (x2)\n";

        // "646. Mwari Wangu Ndinzwireiwo Tsitsi" takes 0 to 36, " – " takes 36 to 38, and the name
        // occupies 39 to 53, so the 1.3 size span over 0 to 53 covers the first line. The later
        // italic spans are fixed offsets as well. Edits earlier in the string move them, and an
        // end past the length makes setSpan throw.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and Hymn Title Span
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn composer Span
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn title and composer
        spannableStringBuilder.setSpan( new RelativeSizeSpan(1.3f), 0, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Madetembo heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 274, 286, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 535, 688, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Setting the builder, not the String, preserves the spans.
        hymnTextView.setText(spannableStringBuilder);

        // Provides touch scrolling for long lyrics.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The inflated resource holds the copy_hymn and share_hymn items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    /**
     * Returns true once copy or share has run; other ids get the base Fragment's default result.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

        } else {
            return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Fires only while registered, so requireContext() and view are usable. The helper
        // receives the key that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undone by onPause, so listening lasts only while resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Covers settings changed while this page was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Without this, a paused page would still be restyled on every preference change.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);

    }

}
