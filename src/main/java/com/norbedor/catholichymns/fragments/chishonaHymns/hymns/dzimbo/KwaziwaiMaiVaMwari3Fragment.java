/*
 * Renders hymn 249 as formatted, scrollable lyrics and supports copying or sharing them from a
 * long-press menu. onCreateView builds the lyrics string, applies spans to the title line and the
 * verse heading at fixed character positions, and stores the root view and the plain string. The
 * menu handlers pass that string to Common. The preference listener lives between onResume and
 * onPause and lets ScreenAppearanceHelper restyle the stored view.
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
public class KwaziwaiMaiVaMwari3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Assigned in onCreateView and used by the resume and preference callbacks, which expect it to
     * be set.
     */
    private View view;
    /**
     * Plain lyrics shared by display and by copy and share, so formatting is not carried into
     * copied or shared text.
     */
    private String hymnLyrics;

    /**
     * Fragments are re-created through a public no-argument constructor, so nothing is set up
     * here.
     */
    public KwaziwaiMaiVaMwari3Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Spans below index into this string character by character, including each \n and each
        // trailing space before a break. Index 294 is the blank line after the bass part, and
        // 'Madetembo:' occupies 295–304, so the heading span 294–307 takes in that break, the
        // heading and two newlines.
        hymnLyrics = "249. Kwaziwai Mai VaMwari – D. Marowanyi\n" +
                "\n" +
                "M: Mai vaMwari kwaziwai" + "\n" +
                "\n" +
                "V: S/A: Mai vaMwari kwaziwai mai \n" +
                "vaMwari—kwaziwai makati - Berekera \n" +
                "Mambo weduu makatiberekera haa Mambo wedu" + "\n" +
                "\n" +
                "B: Mai vaMwari kwaziwai mai vaMwari—kwaziwai \n" +
                "– makati - Berekera Mambo weduu huu \n" +
                "makatiberekera- haa Mambo wedu" + "\n" +
                "\n" +
                "Madetembo:" + "\n" +
                "\n" +
                "1. Moyo wangu unotutuma norumbo rwakanaka \n" +
                "ndinotenda Mambo " + "\n" +
                "\n" +
                "2. Mambo Yesu akanakanaka kudarika vanhu vose" + "\n" +
                "\n" +
                "3. Mwari akamukomborera nokuti akarurama" + "\n" +
                "\n" +
                "4. Ndichaparidzira zita renyu kusvika kumarudzi ose" + "\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Span to make text bold
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // '249. Kwaziwai Mai VaMwari' ends at index 25 and ' – ' fills 25–27. So this italic span,
        // 28–40, covers the 12 characters after the dash, up to the newline at 40.
        StyleSpan italicsSpan = new StyleSpan(Typeface.ITALIC);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);

        // make bold
        builder.setSpan(boldSpan, 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // italics
        builder.setSpan(italicsSpan, 28, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the whole first line, 0–40, to 1.3 times the TextView's size.
        builder.setSpan(sizeSpan, 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // italics for the Madetembo heading
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 294, 307, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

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
        // A known id returns true so the selection is consumed. Anything else falls through to
        // Fragment's default, which does not consume it.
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
        // The helper receives the changed key together with the stored view. It runs only while
        // registered, which is between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on every resume, covering changes made while the listener
        // was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
