/*
 * Shows one hymn in a scrollable TextView: the title is bold and enlarged, and the chorus, which
 * comes right after the title, and the closing attribution line are italic. A long press copies or
 * shares the plain lyrics. onCreateView builds the styled text and keeps the inflated view and the
 * raw lyrics in fields. The menu handler uses the lyrics, and the preference callbacks restyle the
 * view. Preference changes are listened for only between onResume and onPause, and each resume
 * reapplies the saved appearance.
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

public class AsihlabeleleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Inflated root, kept for the appearance helpers; it is null before onCreateView runs.
     */
    private View view;
    /**
     * Unstyled lyrics passed to copy and share.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsLyricsLayout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "417. Asihlabelele (574)\n\n" +
    "Chorus: Asihlabelele, Asihlabelele \nAsihlabelele sibonge oPhezukonke, \noPhezukonke simdumise, \nlabangcwele ngokupheleleyo. \n\n" +

            "1. Lina zithunywa zikaNkulunkulu, \nezingaphambi kwazo zonke. \n\n" +

            "2. Kalidelelanga ukulaya kweNkosi, \nkusukela ekuqaleni. \n\n" +

            "3. UNkulunkul’uliphathisa okwabantwana, \nnjengendodana elaywa nguyise. \n\n" +

            "4. Lina abathandekayo eNkosini, \nabamukelekayo kuyo. \n\n" +

            "5. Ngokuthembeka kwenu kuSomandla, \nuGabriyeli wathunyelwa kuMariya. \n\n" +

            "6. Lathi udumo kalube kuNkulunkulu \nkweliphezulu, \nkube lokuthula emhlabeni. \n\n" +

            "P. Khumalo";

    SpannableStringBuilder hymnStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "417. Asihlabelele (574)" is 23 characters, so 0..23 is exactly the title line. These
        // offsets are fixed counts, so editing the title means recounting them, and an end past
        // the string length makes setSpan throw.
        hymnStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title plus its two newlines makes 25, so the chorus starts there. Its four lines run
        // 122 characters to "ngokupheleleyo.", so the end at 148 also takes in the single trailing
        // space.
        hymnStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 25,
                148, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted back from the end, so the 10-character attribution line stays italic even if the
        // verses above change length.
        hymnStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), hymnStringBuilder.length() - 10,
                hymnStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same 0..23 range as the bold span, so the title is bold and 1.3 times the normal size.
        hymnStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0,
                23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnsLyricsLayout.setText(hymnStringBuilder);
        hymnsLyricsLayout.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(hymnsLyricsLayout);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Supplies the copy and share items handled in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Each matched action returns true to mark the item handled; any other id goes to the
        // superclass.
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
        // Called only while registered, between onResume and onPause, so view has already been
        // inflated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Paired with the removal in onPause, so changes reach this page only while it is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Brings the page up to date with any setting changed while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
