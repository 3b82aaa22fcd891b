/*
 * Shows hymn 550 as a scrollable page of styled lyrics that the user can copy or share from a
 * long-press menu. onCreateView inflates the shared hymn layout, fills its text view with the
 * lyrics, and styles parts of them by fixed character offsets. The plain lyrics stay in a field so
 * the menu handlers pass on text without styling. While the fragment is resumed, it listens to the
 * default shared preferences and hands each change, with the stored root view, to the appearance
 * helper.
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

public class MwariBabaTinotetereraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView and read by the preference callback and
     * onResume; it is null until onCreateView has run.
     */
    private View view;
    /**
     * Unstyled lyrics kept for copy and share, so those actions send plain text rather than the
     * spanned builder.
     */
    private String hymnLyrics;

    public MwariBabaTinotetereraFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count characters in this exact string, including each \n and the
        // dash, which is a single char; editing any text before a range shifts what that range
        // styles.
        hymnLyrics = "550. Mwari Baba Tinoteterera – J. Mutandiko\n" +
                "\n" + "M: Mwari Baba tinoteterera Tinoteterera\n" +
                "\n" + "S/A: Zaruriraiwo denga mwana wenyu tinoteterera \n" +
                "Mambo muzarurireiwo denga mwana wenyu\n" +
                "\n" + "B: Zaruriraiwo denga mwana wenyu uyu --- \n" +
                "muzarurireiwo denga tinoteterera Mambo\n" +
                "\n" + "Madetembo:\n" +
                "\n" + "1. Kutadza ndokwavanhu Mambo tiri vana venyu tinzwei \n" +
                "\n" + "2. Tingazive kwaniko mukatiramba Mambo \n" +
                "\n" + "3. Havangaseki here Mambo mukange matiramwa imi \n" +
                "\n" + "4. Makatisika ndimi Mambo motongoramba muinesuu \n" +
                "\n" + "Chorus:\n" +
                "\n" + "S/A: Tinoteterera Mambo muzarurireiwo denga mwana wenyu \n" +
                "\n" + "B: --- Muzarurirewo denga tinoteterera Mambo\n";

        SpannableStringBuilder lyricsStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Ranges are start-inclusive and end-exclusive: "550. Mwari Baba Tinoteterera" is 28
        // chars, so 0–28 bolds the number and title, " – " fills 28–30, and the 12-char "J.
        // Mutandiko" fills 31–43 in italics.
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These later ranges sit at fixed offsets further into the text; each end must stay within
        // the string's length or setSpan throws IndexOutOfBoundsException.
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 255, 267, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 464, 575, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(lyricsStringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater  = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for copy and share to mark the item handled; any other item falls through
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Change fragment appearance based on settings preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved settings on every resume, which covers changes made while the
        // listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
