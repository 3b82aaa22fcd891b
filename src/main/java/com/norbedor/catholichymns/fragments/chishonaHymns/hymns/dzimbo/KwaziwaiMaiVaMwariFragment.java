/*
 * Shows hymn 247 as formatted, scrollable lyrics with copy and share in a long-press menu.
 * onCreateView assembles the lyrics, styles the title line and the verse heading with spans at
 * hard-coded character offsets, and keeps the root view and the unstyled string. The copy and
 * share items send the unstyled string through Common. A default-preferences listener, registered
 * in onResume and removed in onPause, lets ScreenAppearanceHelper restyle the stored view.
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
public class KwaziwaiMaiVaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The inflated root, assigned in onCreateView. The resume and preference callbacks pass it to
     * ScreenAppearanceHelper, so they rely on it being set.
     */
    private View view;
    /**
     * Unstyled lyrics. Copy and share use this string, so they do not carry the bold, italic or
     * size spans.
     */
    private String hymnLyrics;

    public KwaziwaiMaiVaMwariFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets count characters in this string, including each \n and each trailing space.
        // Editing any earlier line moves every later span out of place.
        hymnLyrics = "247. Kwaziwai Mai VaMwari – E. Kudzi Nhamburo\n" +
                "\n" +
                "M: Kwaziwai" + "\n" +
                "\n" +
                "V: All: Mai vaMwari, makatiberekera \n" +
                "Mambo wedu" + "\n" +
                "\n" +
                "Madetembo:" + "\n" +
                "\n" +
                "1. Mwoyo wangu unotutuma norudo \n" +
                "rwakanaka ndinotenda Mambo" + "\n" +
                "\n" +
                "2. Mambo Yesu akanakanaka kudarika vanhu vose" + "\n" +
                "\n" +
                "3. Mwari akamukomborera nokuti akarurama" + "\n" +
                "\n" +
                "4. Chigaro chake chiripo nokusingaperi, \n" +
                "tsvimbo youshe hwake itsvimbo yorugare " + "\n" +
                "\n" +
                "5. Naizvozvo Mwari akamuzora namafuta okurara" + "\n" +
                "\n" +
                "6. Ndichaparidza zita rake kusvika \n" +
                "kumarudzi ose " + "\n" +
                "\n" +
                "7. Ndudzi dzose dzavanhu dzichakukudzai \n" +
                "nokusingaperi" + "\n";
        // Trace: the title line and its newline take 46 characters, the refrain and sung lines
        // bring the count to 108, and index 108 is the blank line before 'Madetembo:' (109–118).
        // So the heading span 108–121 covers that break, the heading and the two newlines after
        // it.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Span to make text bold
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // '247. Kwaziwai Mai VaMwari' ends at index 25, and ' – ' fills 25–27. So this italic
        // span, 28–45, covers the 17 characters after the dash, stopping at the first newline.
        StyleSpan italicsSpan = new StyleSpan(Typeface.ITALIC);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);

        // make bold
        builder.setSpan(boldSpan, 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // italics
        builder.setSpan(italicsSpan, 28, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the entire first line, 0–45, to 1.3 times the TextView's text size.
        builder.setSpan(sizeSpan, 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // italics for the Madetembo heading
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 108, 121, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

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
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both known ids return true to consume the selection. Other ids reach Fragment's default,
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration lasts until onPause, so preference changes restyle this page only while it
        // is resumed. The restore call that follows picks up settings changed while the listener
        // was off.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
