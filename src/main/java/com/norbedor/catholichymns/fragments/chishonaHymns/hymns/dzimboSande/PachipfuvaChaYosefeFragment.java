/*
 * Shows hymn D54 on the shared hymn page layout: the title is bold and enlarged, the chorus is
 * italic, and a long press offers copy and share of the plain lyrics. onCreateView stores the root
 * view and the lyric string in fields, and the later callbacks depend on both. While the fragment
 * is resumed it listens to the default shared preferences and forwards each change to
 * ScreenAppearanceHelper. Each resume also asks that helper to restore the page's appearance on
 * the stored view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

public class PachipfuvaChaYosefeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The helper calls in the preference callbacks use this view, so it must be set, which
     * onCreateView does, before onResume runs.
     */
    private View view;
    /**
     * Held as a plain String so copy and share send only the words, without the spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView hymnHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
        hymnHeader.setText("D54");
        hymnLyrics = "Pachipfuva ChaYosefe\n" +
                "\n" +
                "Pachipfuva chaYosefe \n" +
                "Tinoona mwana\n" +
                "Asi mwana ndowaMwari \n" +
                "Mariya vari mai\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "Ah murume waMariya \n" +
                "Tenzi wavasande \n" +
                "Tifundise kuda \n" +
                "Yesu Batsira pakufa\n" +
                "\n" +
                "Mwana wakarerwa newe \n" +
                "Uri mwene wake \n" +
                "Navasande navangere \n" +
                "Vamukudza vose\n" +
                "\n" +
                "Mambo Yesu woterera \n" +
                "Minamato yako\n" +
                "Ah Yosefe baba wedu \n" +
                "Chingotibatsira\n" +
                "\n" +
                "Ah Yosefe wakanaka \n" +
                "Utirere isu\n" +
                "Tifundise kunamata \n" +
                "Nokubata basa\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "Pachipfuva ChaYosefe" is 20 characters, so the span from 0 to 20 styles the title and
        // stops before its newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Traced offsets: the title line and the blank line end at 22, and the first stanza's four
        // lines end at 96, the blank line before "Chorus:". Index 179 is just past the newline of
        // "Yesu Batsira pakufa", so the label and the four chorus lines are italic. Changing any
        // text before the chorus end means recounting both offsets.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 96, 179, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableStringBuilder);
        // Lets the lyrics TextView scroll its content by itself.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Each registered view opens the same menu on a long press.
        registerForContextMenu(hymnHeader);
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handles the two menu items and returns true for them; any other id goes to the
        // superclass.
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
        // Every key change is forwarded, with the root view, to the helper.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so callbacks arrive only while the page is
        // resumed; restoring right after covers any changes made during a pause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no listener is left attached while the page
        // is not in front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
