/*
 * Shows one hymn as styled, scrollable text and offers copy and share actions from a long-press
 * menu. onCreateView builds the lyrics string, lays bold, italic and size spans over fixed
 * character ranges, and registers the text view for the context menu. The two menu callbacks then
 * pass the same plain string to Common helpers. Page appearance follows the default shared
 * preferences: onResume restores it and starts listening, each change is forwarded to
 * ScreenAppearanceHelper with the stored root view, and onPause stops listening.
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
public class YesuWanguKwaziwai2Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics with no spans. It is null until onCreateView runs, and the context menu is
     * registered there too, so the copy and share handlers only run once it is set.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * onCreateView has returned.
     */
    private View view;


    public YesuWanguKwaziwai2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span range below is a fixed character index into this string. Any edit to the text
        // before a span shifts what that span covers, and an end past the string's length makes
        // setSpan throw. The "\n\n".substring(1) piece adds a single newline.
        hymnLyrics = "1186. Yesu Wangu Kwaziwai – A. B. Muzividzi" + "\n\n" + "M: Yesu wangu kwaziwai" +
                "\n\n" + "V: All: Ndinobvuma nomoyo \nwangu wose – kuti muri \nmandiri Mambo – Yesu" +
                "\nwangu dogarai muneni ndimi \nmusakisi womufaro wangu" + "\n\n" + "Madetembo:" +
                "\n\n" + "1. Ndogoiteikowo zvangu kuti \nndinyatsokurukurirana nemi" +
                " \n\n" + "2. Mambo ndinofarira sei chikwereti \nchakadai chechido chenyu" +
                "\n\n" + "3. Ndinoisvoda kugara pedyo \nnemi Mambo murupenyu rwangu\n\n" +
                "4. Mambo garai muneni, \nndigogarawo munemi \nkusvikira narini wose \n\n" +
                "5. Musabvume Mambo kuti \nndimbofa zvangu \nndakaparadzaniswa nemi \n\n" +
                "6. Chido changu chidukuduku \nasi zvino ndikwereteseiwo \nchido chenyu chizere \n" +
                "\n\n".substring(1) + "Chorus:\n\n" + "All: Masvika Mambo mauya kwandiri \nini murombo nomutadzi " +
                "wakadai\n";
        // The builder carries the spans, so hymnLyrics stays unstyled for copy and share. Ends are
        // exclusive. For example, the title "1186. Yesu Wangu Kwaziwai – A. B. Muzividzi" is 43
        // characters: 0..25 is the number and name, index 25 is the space before the dash, and
        // 28..43 is "A. B. Muzividzi".
        Spannable spannableString = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and name
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),0, 25,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 28,
                43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size span covers the whole title line, 0..43, so the dash and spaces are
        // enlarged too, even though they are neither bold nor italic. The heading range 193..205
        // holds "Madetembo:" at 194..203 plus the newline on each side.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0,
                43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Verses heading
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 193,
                205, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Chorus
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 600,
                674, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnText.setText(spannableString);
        // Lets the TextView scroll its own text within the layout.
        hymnText.setMovementMethod(new ScrollingMovementMethod());
        // A long-press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnText);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The items come from floating_context_menu, and their copy_hymn and share_hymn ids are
        // the ones checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true for the two handled ids to consume the selection; any other id goes to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Gets the key that changed. Calls arrive only between onResume and onPause, and by then
     * onCreateView has already set view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // The restore runs on each resume because preference changes made while paused never
        // reached the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters from the same default preferences object used in onResume, so the listener is
     * attached only while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
