/*
 * Displays a single hymn as scrollable text with a bold title, an italic author, an italic
 * "Madetembo:" label and an italic chorus, and lets the reader copy or share it. onCreateView
 * builds the view once and keeps the root and the plain lyrics in fields. The context-menu
 * handlers act on the plain lyrics, and the preference callbacks restyle the stored root. onResume
 * attaches the preference listener and onPause detaches it, so appearance updates arrive only
 * while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

public class MamboMwariWanguNdinozvipirawoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stored so that appearance changes can be applied to the page after onCreateView has
     * finished.
     */
    private View view;
    /**
     * Holds the lyrics without spans, which is what gets copied or shared.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each setSpan below counts characters in this string; changing text ahead of a span moves
        // it, and an end beyond the length throws IndexOutOfBoundsException.
        hymnLyrics = "315. Mambo Mwari Wangu Ndinozvipirawo - J. Kaseke\n" +
                "\n" +
                "M: S/A: Mambo Mwari wangu \n" +
                "ndinozvipira kwamuri ini pauzima\n" +
                "\n" +
                "V: S/A: Ndinokupai kufunga kwangu \n" +
                "--- namabasa angu ose --- muneizvi \n" +
                "zvose- zvose-zvose ndezvenyu\n" +
                "\n" +
                "B: Kufunga kwangu --- imii mambo \n" +
                "- angu ose muneizvi zvose zvandinoti \n" +
                "ndinokupai zvose ndezvenyu.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Chitarisai Mambo ndinozvipirawo \n" +
                "kwamuri imi pauzima\n" +
                "\n" +
                "2. Nyangwe ndiri murombo zvangu \n" +
                "ndinozvipira kwamuri imi pauzima\n" +
                "\n" +
                "3. Mambo Mwari munamasimba ose \n" +
                "gamuchirai mupiro wangu \n" +
                "ini muranda wenyu \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Itai kuti ndikudei imi chete \n" +
                "– imi – chete - ndikushandirei \n" +
                "imi navanhu vose\n" +
                "\n" +
                "B: Ndikudei imi chete - imi chete \n" +
                "- ndikushandirei imi navanhu vose\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // "315. Mambo Mwari Wangu Ndinozvipirawo" is 37 characters long; after " - " at 37 to 39,
        // "J. Kaseke" runs 40 to 49.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 40, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Newlines at 312 and 313 come before "Madetembo:" at 314 to 323, so the visible effect is
        // an italic label.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 312, 324, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the trailing space after "wenyu" at 524, before "Chorus:" at 527. The string
        // is 690 characters, so the end of 689 keeps the whole chorus italic up to the final
        // newline.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 524, 689, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        // Lets the lyrics scroll inside the TextView when they are taller than it.
        textView.setMovementMethod(new ScrollingMovementMethod());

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
        if (item.getItemId() == R.id.copy_hymn) {
            // The copied text is the plain string, so the bold and italic styling is not carried
            // over.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener is added here and removed in onPause, so the fragment never hears changes
        // while paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance because settings may have changed while no listener was
        // attached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
