/*
 * Shows hymn 182 as a styled, scrolling lyrics page and lets the user copy or share its text from
 * a long-press menu. onCreateView inflates the shared hymn layout, builds the lyric string and
 * lays bold, italic and size spans over fixed character ranges. It then puts the result into the
 * text view. The root view and the plain lyrics are kept in fields so the menu and preference
 * callbacks can reach them later. Stored appearance settings are reapplied on each resume, and
 * live preference changes are heard only between onResume and onPause.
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

public class JesuPaakangeAriKuBetaniyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, assigned in onCreateView and passed to ScreenAppearanceHelper,
     * so the resume and preference callbacks rely on onCreateView having run first.
     */
    private View view;
    /**
     * Unstyled lyric text; copy and share send this string, so none of the spans reach the
     * clipboard or the share target.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TextView lyricsTextView;
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are character indices into this exact string. Adding or removing
        // even one character before a styled part shifts every later range, so all following
        // offsets must be recounted by hand.
        hymnLyrics = "182. Jesu Paakange Ari KuBetaniya – E. Taruvinga\n\nPart 1:\n\n" +
                "M: S/A: Jesu paakange ari kuBetaniya \nmumba maSimoni wemaperembudzi\n\n" +
                "V: All: Kwakauya mumwe mukadzi nechinu \nchamafuta okuzora, mafuta anokosha \n" +
                "kwazvo akadururira mafuta acho mumusoro \n" +
                "maJesu paakanga agere kudya.\n\n" +
                "Part 2:\n\n" +
                "S/A: Ko munonetsereiko mudzimai uyu, \nko munonetsereiko mudzimai uyu, inga \n" +
                "aita chinhu chakanakisa kwandiri.\n\n" +
                "B: --- Munonetsereiko mudzimai uyu ko \n" +
                "munonetsereiko mudzimai uyu inga aita \n" +
                "chinhu chakanakisa kwandiri.\n\n" +
                "Chorus: \n\n" +
                "S/A: Inga varombo munavo nguva dzose \n" +
                "asi hamuneni hamuneni nguva dzose\n\n" +
                "B: --- Varombo munavo nguva dzose wani \n" +
                "asi ini hamuneni hamuneni nguva dzose\n\n" +
                "Madetembo:\n\n" +
                "1. Vadzidzi pavakazviona vakagumbuka \n" +
                "nazvo vachiti sei kurasa mari kudai, \n" +
                "asi Jesu ndokuvati\n\n" +
                "2. Mafuta aya angadai atengeswa nemari \n" +
                "yakawanda kwazvo ikapiwa kuvarombo, \n" +
                "asi Jesu ndokuvati\n\nPart 3: \n\nS/A: Zvechokwadi chaizvo ndinoti \n" +
                "kwamuri mafuta pamuviri wangu \n" +
                "agadzirira kuvigwa kwangu, ndinoti \n" +
                "kwamuri shoko rakanaka iri zvaaita \n" +
                "zvichataurwa sechinhu chokumuyeuka nacho\n\n" +
                "B: --- Ndinokuudzai kuti kudira kwaaita \n" +
                "mafuta pamuviri wangu agadzirira \n" +
                "kuvigwa kwangu kwose kuchaparidzwa \n" +
                "shoko rakanaka iri zvichataurwa \n" +
                "sechinhu chokumuyeuka nacho\n";

        // The title "182. Jesu Paakange Ari KuBetaniya" is 33 characters, so bold covers 0 to 33.
        // The separator " – " takes indices 33 to 35, which puts the 12-character composer "E.
        // Taruvinga" at 36 to 48.
        SpannableStringBuilder lyrics = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and title
        lyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 36, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges title and composer together by 30 percent; this span overlaps the bold and
        // italic ones and all apply at once. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge out of the span.
        lyrics.setSpan(new RelativeSizeSpan((float) 1.30), 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Part 1 heading
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 49, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Part 2 heading
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 275, 283, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Chorus
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 501, 677, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Part 3 heading
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 869, 878, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(lyrics);
        // Lets the TextView scroll its own content by touch without a scroll container around it.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        //setting the context menu
        registerForContextMenu(lyricsTextView);

        return view;
    }

    /**
     * Fills the long-press menu for the lyrics view that onCreateView registered, inflating the
     * copy and share items through the activity's inflater.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);

    }


    /**
     * Returns true when copy or share is handled so the event stops here. Other items go to the
     * superclass, which returns false by default and leaves them to other handlers.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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


    /**
     * Runs for any key changed in the default preferences while registered; the key is passed
     * through so the helper can tell which setting changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Listening starts only while the fragment is in the foreground. restoreHymnPageAppearance
     * then applies the stored settings, covering changes made while paused, when no callback was
     * heard.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    /**
     * Unregisters the same instance onResume registered, so each registration is paired and no
     * callbacks arrive while the fragment is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }
}
