/*
 * Shows hymn 487, a long part song, as one styled, scrollable page, with a long-press menu whose
 * items are copy_hymn and share_hymn. onCreateView keeps the inflated view and the plain lyrics.
 * It marks the heading bold, italic and enlarged, italicises a long stretch starting at the blank
 * line before "Chorus 1:" by fixed offsets, and registers the text for the menu. Copy and share
 * send the plain string through Common. ScreenAppearanceHelper is called on each resume and on
 * each preference change while the fragment is resumed.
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

public class MurandaAsiriIyeMuridziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    private View view;
    /**
     * Holds the text without spans; this is what copy and share send.
     */
    private String hymnLyrics;

    /**
     * Android calls a public no-argument constructor when it re-creates the fragment, so any setup
     * belongs in the lifecycle methods, not here.
     */
    public MurandaAsiriIyeMuridziFragment()
    {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every later span offset counts characters of this exact text, so adding or removing even
        // one space before an offset shifts it.
        hymnLyrics = "487. Muranda Asiri Iye Muridzi – B. Chimoyo\n" +
                "\n" +
                "M: S/A: Muranda asiri iye muridzi we hwai anotiza makwai...\n" +
                "Ishe Jesu ndivo mufudzi akanaka anofira hwai dzake...\n" +
                "\n" +
                "V: All: Kana mhumi youya---aaa\n" +
                "\n" +
                "B: Ishe Jesu anoti\n" +
                "\n" +
                "V: S: Ini ndiri mufudzii, mufudzi wakanaka, \n" +
                "ndiri mufudzi wakanaka-a-a mufudzi ane rudo\n" +
                "\n" +
                "A: Ini ndiri mufudzii, mufudzi wakanaka, \n" +
                "ndiri mufudzi wakanaka ndini mufudzi ane rudoo\n" +
                "\n" +
                "B: Ndiri mufudzi wakanaka, ndiri mufudzi ane rudo, \n" +
                "ndini wakanaka, mufudzi ane rudo\n" +
                "\n" +
                "T: Ndiri mufudzi, mufudzi wakanaka mufudzi, \n" +
                "mufudzi, ane rudoo\n" +
                "\n" +
                "Chorus 1:\n" +
                "\n" +
                "T: Kana ndingashevedza makwai angu \n" +
                "anonditevera ini, anonditevera\n" +
                "\n" +
                "S/A: --- Makwai angu inini anonzwa izwi rangu, \n" +
                "makwai angu-u, anonzwa izwi rangu\n" +
                "\n" +
                "B: --- Makwai angu inii anonzwa izwi rangu, \n" +
                "anonzwa izwi rangu, makwai angu inii\n" +
                "\n" +
                "Chorus 2:\n" +
                "\n" +
                "S: Hakuchina munhu achamabvuta, \n" +
                "mumaoko angu mumaoko angu naBaba\n" +
                "\n" +
                "A: Hakuchina munhu achamabvuta, \n" +
                "mumaoko angu naBaba \n" +
                "\n" +
                "T: --- Hakuchina munhu achamabvuta, \n" +
                "mumaoko angu, naBaba \n" +
                "\n" +
                "B: --- Hakuchina munhu achamabvuta, \n" +
                "mumaooko angu, naBaba \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Baba vakandipa makwai aya ndivo \n" +
                "vakuru-u vakurukuru kupinda vose\n" +
                "\n" +
                "2. Ndakauya kuti ndidzipe hupenyu hupenyu \n" +
                "husingaperii, hupenyu hwakanakaa, husingaperii\n" +
                "\n" +
                "3. Ndine dzimwe hwai dzisiri mudanga rino, \n" +
                "ndinoda kuti dzigonzwawo i-izwi ranguu hwai dzanguu\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Ends at 30 because "487. " is 5 characters and "Muranda Asiri Iye Muridzi" is 25.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 33, past the " – " at 30 to 32, and covers the 10 characters of "B. Chimoyo".
        str.setSpan(new StyleSpan(Typeface.ITALIC), 33, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size factor covers both the bold title and the italic composer.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 542 is the blank line after the T part's closing "mufudzi, ane rudoo", so the
        // italic runs from there to offset 1053. An end past the text length would make setSpan
        // throw IndexOutOfBoundsException.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 542, 1053, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(str);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());


        registerForContextMenu(lyricsTextView);
        // The returned view is the same one kept in the field for the appearance helper calls.
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Uses the activity's inflater; requireActivity throws IllegalStateException if the
        // fragment is no longer attached.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (item.getItemId() == R.id.share_hymn)
        {
            // Shares the plain string; returning true stops the item from being handled further.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Only reached while the listener is registered, between onResume and onPause, so
        // requireContext and view are ready.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Matches the registration in onResume; without it a paused page would keep reacting to
        // preference changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
