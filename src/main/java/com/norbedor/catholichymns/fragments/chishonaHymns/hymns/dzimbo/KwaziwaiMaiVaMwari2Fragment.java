/*
 * Presents hymn 248 as formatted, scrollable lyrics with long-press copy and share. onCreateView
 * writes the lyrics into one string, styles the title line and one long block with spans at fixed
 * character offsets, and keeps the root view and the plain string for later callbacks. The
 * context-menu handlers give the plain string to Common. Preference changes reach
 * ScreenAppearanceHelper only between onResume, which also restores the saved appearance, and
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class KwaziwaiMaiVaMwari2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, later restyled by ScreenAppearanceHelper on resume and on
     * preference changes.
     */
    private View view;
    /**
     * Kept as plain text so that copy and share get the lyrics without the display spans.
     */
    private String hymnLyrics;

    public KwaziwaiMaiVaMwari2Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets count characters in this exact string, so changing any text before a span
        // moves what it covers. Each \n and each trailing space before a break counts as one
        // character.
        hymnLyrics = "248. Kwaziwai Mai VaMwari – S. N. Gumbezai\n" +
                "\n" +
                "M: S/A: Kwaziwai mai vaMwari" + "\n" +
                "\n" +
                "Kudavira & Chorus:" + "\n" +
                "\n" +
                "S/A: Mai vaMwari makatiberekera \n" +
                "Mambo kwaziwai mai vaMwari \n" +
                "makatiberekera Mambo wedu" + "\n" +
                "\n" +
                "B: Kwaziwai mai vaMwari makatiberekera \n" +
                "Mambo mai vaMwari makatiberekera Mambo" + "\n" +
                "\n" +
                "Madetembo:" + "\n" +
                "\n" +
                "1. Mwoyo wangu unotutuma norumbo \n" +
                "rwakanaka ndinotenda Mambo, Mambo \n" +
                "Yesu akanakanaka kudarika vanhu vose" + "\n" +
                "\n" +
                "2. Mwari akamukomborera nokuti akarurama, \n" +
                "chigaro chake chiripo nokusingaperi \n" +
                "tsvimbo youshe hwake itsvimbo yorugare" + "\n" +
                "\n" +
                "3. Naizvozvo Mwari akamuzora mafuta okurara, \n" +
                "ndichaparidza zita rake kusvika kumarudzi ose" + "\n" +
                "\n" +
                "4. Ndudzi dzose dzavanhu dzichakukudzai \n" +
                "nokusingaperi, vakudziwe Baba \n" +
                "noMwanakomana naMweya Musande" + "\n" +
                "\n" +
                "5. Sezvakanga zviri pakutanga nazvino \n" +
                "nakare kwose nemisi isingaperi Amen" + "\n";

        // Traced offsets: index 73 is the blank line before 'Kudavira & Chorus:', and 272 is the
        // newline right after 'Madetembo:' (262–271). So the single italic span 73–272 covers that
        // whole block, both vocal parts and the heading, and no separate heading span is needed.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Span to make text bold
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // '248. Kwaziwai Mai VaMwari' ends at index 25, and ' – ' fills 25–27. So this italic
        // span, 28–42, covers the 14 characters after the dash and stops at the first newline.
        StyleSpan italicsSpan = new StyleSpan(Typeface.ITALIC);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);

        // make bold
        builder.setSpan(boldSpan, 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // italics
        builder.setSpan(italicsSpan, 28, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the full first line, 0–42, to 1.3 times the TextView's size, on top of the bold
        // and italic spans.
        builder.setSpan(sizeSpan, 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // italics for the chorus
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 73, 272, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // set the text
        textView.setText(builder);

        // takes care of scrolling
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register context menu
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Long-pressing the lyrics opens this menu because onCreateView registered the lyrics
        // view. Its items supply the copy_hymn and share_hymn ids checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each known id returns true to consume the selection. Other ids go to Fragment's default,
        // which does not consume them.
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
        // Called for any changed key in the default preferences. It forwards the key and the
        // stored view so the helper can decide what to update.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listening only between here and onPause keeps updates tied to the resumed page. The
        // restore call applies any settings changed while the listener was off.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
