/*
 * Shows hymn 853 in Shona as styled, scrollable text, with a long-press menu to copy or share it.
 * onCreateView inflates the shared hymn layout, builds the lyrics, lays bold, italic and size
 * spans over them at fixed char offsets and hands the result to the TextView. The view and
 * hymnLyrics fields carry that work on to the menu handlers and the preference callback. From
 * onResume to onPause the fragment listens to the default SharedPreferences, so appearance changes
 * reach the view while it is on screen.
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

public class PatinopiraChingwaNewainiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are char indexes into this exact string, with the dash counting as
        // one char, so editing any text ahead of a span shifts what it covers.
        hymnLyrics =
                "853. Patinopira Chingwa Newaini – K. Samplename\n" +

                "\n" +
                "M: S/A: Patinopira chingwa newaini\n" +

                "\n" +
                "V: S/A: Yesu anotitora nokutipinza \n" +
                "mumupiro wake\n" +

                "\n" +
                "B: Mwari Baba --- anotitora nokutipinza \n" +
                "--- mumupiro\n" +

                "\n" +
                "Madetembo:\n" +

                "\n" +
                "1. Zvino munoona pachena zvatinoda kuita\n" +

                "\n" +
                "2. Kare makafadzwa neropa rezvipfuwo \n" +
                "kana nezvibereko zveminda \n" +

                "\n" +
                "3. Zvino munoda rupenyu rwomunhu\n" +

                "\n" +
                "4. Munoda muviri wake, njere, \n" +
                "moyo nomweya wake\n" +

                "\n" +
                "5. Munoda mabasa ake nhamo nemifaro yake\n" +

                "\n" +
                "6. Gamuchirai zvose zvatiinazvo\n" +

                "\n" +
                "7. Zvose ndezvenyu\n" +

                "\n" +
                "8. Chingwa newaini zvichazova muviri \n" +
                "neropa raYesu\n" +

                "\n" +
                "Chorus:\n" +

                "\n" +
                "S/A: Mambo torai zvose hapana \n" +
                "chatinoda kuzvichengetera\n" +

                "\n" +
                "B: --- Mambo torai zvose, \n" +
                "hapana --- kuzvichengetera\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Hymn author
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Offsets 0 to 47 cover the first line minus its newline. 0..31 is the number and title,
        // 31..34 is the space, dash and space left plain, and 34..47 is the author. The whole line
        // draws at 1.3 times the TextView's size, with bold and italic inside it.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Char 189 is where the Madetembo: heading starts; the 12 chars run through its newline
        // and the blank line after it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 189, 201, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 542, 663, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(spannableStringBuilder);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this registration a long press on the lyrics never reaches onCreateContextMenu,
        // so copy and share would not appear.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // A handled id returns true to end dispatch; any other id goes to the Fragment default,
        // which returns false.
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Called only while registered, between onResume and onPause, so requireContext() has an
        // attached fragment and view is already inflated; key names the preference that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so the listener lives only while the fragment is
        // resumed; changes made while paused are left to the restore call below.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                registerOnSharedPreferenceChangeListener(PatinopiraChingwaNewainiFragment.this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(PatinopiraChingwaNewainiFragment.this);
    }
}
