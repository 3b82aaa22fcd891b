/*
 * Presents one hymn with six numbered verses as a scrollable, styled TextView and a long-press
 * copy and share menu. The text is a single string. Spans at fixed character offsets bold the
 * title, italicise the contributor and the Madetembo label, and enlarge the heading line. The
 * hymnLyrics and view fields carry data from onCreateView to the menu and preference callbacks.
 * Appearance settings are restored on each resume and tracked live through a SharedPreferences
 * listener until the fragment pauses.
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

public class ChiriChoseChamunokumbira3Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled text sent by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Inflated layout root. The preference callbacks depend on onCreateView having set it.
     */
    private View view;

    /**
     * No-argument public constructor, needed for the framework to recreate the fragment.
     */
    public ChiriChoseChamunokumbira3Fragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "67. Chiri Chose Chamunokumbira \u2013 T. Imaginary\n\nM: Chiri chose\n\nV: S/A: Chiri chose chamunokumbira \nkuna Mambo mukanamata muchitenda \nmuchachigamuchira\n\nB: Chiri chose chamunokumbira kuna \nMambo mukanamata --- muchachigamuchira. \n\nMadetembo:\n\n1. Ndiani angakwira mugomo raMambo \nndiyani angamira panzvimbo yake tsvene. \n\n2. Uyo ane maoko akachena nomoyo wakanaka. \n\n3. Mwari ngaasimuke vavengi vake vaparadzwe. \n\n4. Vachadzingwa sokudzingwa kwoutsi \nvachiita sokunanauka kwenamo pamoto. \n\n5. Vakarurama ngavafare kwazvo nokuti \nMambo achauya. \n\n6. Imbirai Mambo nziyo dzokurumbidza \nachazviratidza pamusoro pamakore. \n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Stylize the contributor and hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "67. Chiri Chose Chamunokumbira" is 30 characters long, so bold spans 0 to 30. The
        // 12-character contributor follows the space, en dash and space at 33 to 45.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33,
                45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 scale covers 0 to 45, the whole first line. Spans are exclusive at both ends, so
        // they do not grow over text inserted at their edges.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0,
                45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Display the Madetembo heading in italics
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 228, 240,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableStringBuilder);
        // Gives the TextView its own scrolling for the long verse list.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press context menu on the lyrics view.
        registerForContextMenu(hymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The floating menu resource is inflated through the activity into the supplied menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A handled copy or share returns true. Anything else is left to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called with every changed key while registered. The helper applies only the relevant
        // ones to the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts here and ends in onPause, so updates apply only while resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Applies the saved appearance again, since changes made while paused were not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters so that no preference callbacks reach the fragment while it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
