/*
 * Shows one hymn's lyrics in a scrollable TextView, with a bold, enlarged heading and with the
 * chorus and closing lines in italics, and offers copy and share actions from a long-press context
 * menu. onCreateView fills the two fields that later callbacks read: the inflated root view and
 * the plain lyrics string. Between onResume and onPause the fragment listens to the default
 * SharedPreferences. It passes each changed key, with the root view, to the appearance helper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class YeboNgizasukaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Plain lyrics without spans; copy and share send this String, so none of the bold or italic
     * styling travels with it.
     */
    private String hymnLyrics;

    public YeboNgizasukaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are character counts into this exact text, so editing the
        // heading, chorus or closing lines means recounting them.
        hymnLyrics = "205. Yebo Ngizasuka (116)\n\n" + "Chorus: Yebo ngizasuka, \nngibuyele " +
                "kuBaba! \n\n" + "1. Yayikhona enye indoda, \neyayila madodan’amabili. " +
                "\nWathi omncinyane kuyise: \n”Baba ngipha isabelo sami.” \n\n" + "2. Wasuka " +
                "waya elizweni elikhatshana, \nwachitha khona yonk’inotho yakhe. \nKwabakhona " +
                "enkulu indlala, \nwaseqalisa ukuswela. \n\n" + "3. Watholwa ngomunye " +
                "umninipulazi, \nwamelusis’ingulube zakhe. \nWayeﬁsa ukuthola ukudla, " +
                "\nkodwa kaphiwanga lokwengulube. \n\n" + "4. Wathi: ngizasuka ngibuyele kuBaba, " +
                "\nngithi: baba ngonile ezulwini \nlaphambi kwakho. \nAngisafanel’ukuba " +
                "yindodana yakho: \nngenze ngibe ngomunye wenceku zakho. \n\n" + "5. Ngiihawukele, " +
                "\nNkulunkulu ngesihawu sakho, \nngobukhulu bobubele bakho. " +
                "\nAke uﬁhle ubuso bakho, \nungakhangeli amacala ami. \n\n" + "6. Nkosi, " +
                "uzwe umkhuleko wami, \nlokukhala kwami akuﬁke kuwe. \n\n" + "7. Ungangixotshi " +
                "ebusweni bakho, \nlomoya wakho ungangemuki wona. \n\n" + "8. Nkosi, vula ezami " +
                "indlebe, \nlomlolo wami ubabaze udumo lwakho. \n\n" + "9. INkosi izwile " +
                "ukucela kwami; \niNkosi yamukele umkhuleko wami. \n\n" + "(c/f Luka 15, " +
                "11-19; Hubo 51; 102; 51; 6) \n" + "A. Tshuma";

        Spannable hymnHeadingSpannable = new SpannableStringBuilder(hymnLyrics);
        // Indices 0 to 25 cover the whole heading "205. Yebo Ngizasuka (116)", which is 25
        // characters long.
        hymnHeadingSpannable.setSpan(
                new StyleSpan(Typeface.BOLD), 0, 25,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The chorus starts at 27, after the heading and two newlines; "kuBaba!" ends at index 68,
        // and the span stops at 71, just past the newline that follows it.
        hymnHeadingSpannable.setSpan(
                new StyleSpan(Typeface.ITALIC), 27, 71,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Counted back from the end, so it follows the tail whatever comes before; the last 52
        // characters are the parenthesised reference, its trailing space and newline, and the
        // credit line.
        hymnHeadingSpannable.setSpan(
                new StyleSpan(Typeface.ITALIC), hymnHeadingSpannable.length() - 52,
                hymnHeadingSpannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        hymnHeadingSpannable.setSpan(
                new RelativeSizeSpan(1.3f), 0, 25,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        hymnText.setText(hymnHeadingSpannable);
        // Lets the TextView scroll its own text when dragged.
        hymnText.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnText);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both known items send the plain lyrics and return true to mark the selection consumed;
        // anything else goes to the Fragment default, which returns false.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so preference changes only reach this page
        // while it is resumed.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on every resume, which covers settings changed while the
        // listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }


    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
