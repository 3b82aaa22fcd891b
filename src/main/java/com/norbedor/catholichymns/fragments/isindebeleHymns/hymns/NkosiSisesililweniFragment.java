/*
 * Shows one hymn page of five numbered verses with no chorus and no attribution, so the title is
 * the only styled text. onCreateView builds the page and stores the root view and the plain lyric
 * string. The long-press menu copies or shares that string through Common. From onResume to
 * onPause, preference changes are passed to ScreenAppearanceHelper with the stored view.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

/**
 * Fragment for hymn 555
 */
public class NkosiSisesililweniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root view from onCreateView, used afterwards by onResume and the preference callback.
     */
    private View view;
    /**
     * The unstyled lyrics that copy and share pass on.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // false leaves attaching the view to container to the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The blank source lines between pieces add nothing to the string; each verse break comes
        // from the leading "\n" of its first line. The title "555. Nkosi Sisesililweni" is 24
        // characters, and both spans depend on that count.
        hymnLyrics =
                "555. Nkosi Sisesililweni" +
                        "\n\n1. Nkosi sisesililweni, \n" +
                        "ngoba sumtheth’umfowethu,\n" +

                        "kulumhlaba wenhlupheko, \n" +
                        "wam’sa kwelizayo.\n" +

                        "\n2. Lamhl’uhambile sihlobo, \n" +
                        "suy’ekhaya, lakh’elitsha \n" +
                        "usitshiyele usizi, \n" +
                        "kuwo lo mhlaba.\n" +

                        "\n3. Sesikufihla sihlobo, \n" +
                        "inyama luthuli,\n" +
                        "umoya uye kuBaba, \n" +
                        "ozawemukela.\n" +

                        "\n4. Salusulele sihlobo, \n" +
                        "laph’endlini yalumhlaba,\n" +
                        "uze usihlangabeze \n" +
                        "lathi mhla sifayo.\n" +

                        "\n5. Sikucelela kuBaba, \n" +
                        "akungenise ezulwini,\n" +
                        "uhlale lezithunywa, \n" +
                        "kanye labangcwele.";

        SpannableStringBuilder styledHymnLyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 24 covers the title and ends before the "\n\n" that precedes verse 1.
        styledHymnLyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same range as the bold span, so only the title is enlarged, to 1.3 times the view's text
        // size.
        styledHymnLyricsBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(styledHymnLyricsBuilder);
        // Makes the text view scroll the lyrics when they exceed its height.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());


        // Long-pressing the lyrics then opens the menu from onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // floating_context_menu provides the copy_hymn and share_hymn items handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // true marks copy or share as consumed; other ids are left to the superclass.
        if(item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        else if(item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Called only while registered, so view is non-null and requireContext succeeds.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registers Shared Preference Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Restores screen appearance changes when returning to this hymn page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    /**
     * Undoes the registration in onResume so the page is not restyled while paused.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        // Unregisters Shared Preference Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }


}
