/*
 * Displays a single hymn with its title, author and verse heading styled, lets the user scroll it,
 * and offers copy and share from a long-press menu. onCreateView stores the layout root and the
 * plain lyrics, then marks ranges of a spanned copy by fixed character offsets before handing it
 * to the TextView. The menu handlers read the stored lyrics, and the preference and resume
 * callbacks pass the stored root to ScreenAppearanceHelper. Preference changes are applied
 * immediately only between onResume and onPause, and onResume reapplies the saved appearance so
 * the view catches up on changes made while paused.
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

/**
 * The fragment is both the hymn page and its own preference listener, so registering this instance
 * is enough to route changes to the view.
 */
public class MwariNgaarumbidzweKudenga2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Set in onCreateView and read by onResume and onSharedPreferenceChanged, both of which run
     * only after it has been assigned.
     */
    private View view;
    /**
     * Plain lyrics shared by the display step and the copy/share menu; the styled version exists
     * only inside the TextView.
     */
    private String hymnLyrics;

    /**
     * The framework may recreate the fragment through this constructor, so the hymn text is built
     * in onCreateView instead of being passed in.
     */
    public MwariNgaarumbidzweKudenga2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With attachToRoot false, the inflated view is returned and the fragment machinery adds
        // it to container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnsLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below assume this exact text; adding or removing even a trailing space
        // shifts every range that follows it.
        hymnLyrics =
                "608. Mwari Ngaarumbidzwe Kudenga – A. Chamunorwa\n" +
                "\n" +
                "M: Mwari ngaarumbidzwe kudenga, ngaarumbidzwe\n" +
                "\n" +
                "V: S: Mwari ngaarumbidzwe kudenga, \n" +
                "pasi pano vaakanzwira tsitsi, Mwari\n" +
                "ngaarumbidzwe kudenga, pasi pano – vagarike\n" +
                "\n" +
                "A: Tinokuimbirai-i, tinokupfugamira-aai, \n" +
                "tino --- kurumbidzai\n" +
                "\n" +
                "T: Vaakanzwira tsitsi Mwari-i-i, pasi pano, \n" +
                "vagarike --- vagarike, vagarike \n" +
                "\n" +
                "B: Mwari-i ngaarumbidzwe kudenga, Mwari \n" +
                "kudenga tinokukudzai, pasi-i vagarike\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tinokutendai pamusana pamabasaa enyu \n" +
                "makuru anoshamisa. Ngaarumbidzwe \n" +
                "\n" +
                "2. Tinokuomberai Mwari Mambo, imi Mambo wedenga, \n" +
                "Mwari Baba vamasimba ose. Ngaarumbidzwe\n" +
                "\n" +
                "3. Tinokuomberai Mambo Yesu Kristo, \n" +
                "Mwanakomana mumwe chete. Ngaarumbidzwe\n" +
                "\n" +
                "4. Mwari Mambo, hwayana yaMwari, \n" +
                "Mwanakomana waBaba. Ngaarumbidzwe \n" +
                "\n" +
                "5. Imi munobvisa matadzo apasi, \n" +
                "tinzwireiwo tsitsi. Ngaarumbidzwe\n" +
                "\n" +
                "6. Imi munobvisa matadzo apasi, \n" +
                "donzwai zvichemo zvedu. Ngaarumbidzwe \n" +
                "\n" +
                "7. Imi mugere kurudyi rwaBaba, \n" +
                "tinzwireiwo tsitsi. Ngaarumbidzwe\n" +
                "\n" +
                "8. Nokuti ndimi moga musande sande, \n" +
                "ndimi moga Mambo. Ngaarumbidzwe \n" +
                "\n" +
                "9. Ndimi moga mukurukuru, \n" +
                "Yesu Kristo imi naMweya musande, \n" +
                "ndimi munembiri, pamwe naMwari Baba. \n" +
                "Ngaarumbidzwe\n";

        Spannable spanText = new SpannableStringBuilder(hymnLyrics);

        // 0 to 32 is "608. Mwari Ngaarumbidzwe Kudenga": 5 characters for the number and space,
        // then 5, 13 and 7 letters with two spaces.
        spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A space, the one-character dash and another space push the author to 35; "A. Chamunorwa"
        // is 13 characters, ending at 48, the first newline.
        spanText.setSpan(new StyleSpan(Typeface.ITALIC), 35, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first line, from 0 up to its newline at 48, is drawn 1.3 times larger.
        spanText.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 436 to 448 takes in the newline before "Madetembo:", the heading and its closing
        // newline; no chorus span follows because this text has no chorus section.
        spanText.setSpan(new StyleSpan(Typeface.ITALIC), 436, 448, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnsLyricsTextView.setText(spanText);

        // Scrolling is handled by the TextView itself, so long texts such as these nine verses can
        // be read in full.
        hymnsLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // The long-press menu appears only for views registered this way.
        registerForContextMenu(hymnsLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // v is not checked because the lyrics TextView is the only view registered for this menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both branches return true to consume the selection after handing the plain lyrics to
        // Common.
        if(item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unhandled items fall through to the default, which does not consume them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The changed key is passed through so the helper can apply just that setting to the
        // current view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Registration happens on every resume and is undone on every pause, so the listener is
        // never added twice.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Runs after registration so that changes saved while paused, which this listener missed,
        // are applied before the page is seen.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Removing the listener here stops callbacks while the page is not in front.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
