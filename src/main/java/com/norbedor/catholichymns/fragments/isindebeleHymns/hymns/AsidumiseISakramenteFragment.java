/*
 * Shows one hymn in a scrollable TextView: the title is bold and enlarged, and the chorus, its
 * short repeat and the closing attribution line are italic. A long press copies or shares the
 * plain lyrics. onCreateView builds the styled text and keeps two fields: the inflated view, which
 * the preference callbacks restyle, and the raw lyrics string, which the context-menu handler
 * reads. Appearance settings are reapplied on every resume, and preference changes are listened
 * for only between onResume and onPause.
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

public class AsidumiseISakramenteFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root view inflated in onCreateView, kept so the appearance helpers can restyle the page
     * later; it stays null until onCreateView runs.
     */
    private View view;
    /**
     * Unstyled lyrics for copy and share, so those actions carry no bold or italic spans.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsLyricsLayout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "340. Asidumise ISakramente (151)\n\n" +
                "1. Asidumis’iSakramente \nalimis’uJesu Kristu, \nekudleni kokucina, \nwalinika abaphostoli bakhe. \n\n" +

                "Chorus: Wozani, \nWozani eSidlweni seNkosi, \nwozani, \nwozani sidl’uMzimba weNkosi. \nWozani, wozani, wozani, \nsamukel’iNkosi. \n\n" +

                "2. Makholwa bonani nans’iSinkwa, \nsiphenduk’uMzimba woMsindisi, \nkuphenduka lewayini \nlib’iGazi likaJesu. \n\n" +
                "Chorus:... \n\n" +

                "3. Odla leliSakramente, \nuzaphila kokuphela, \nngob’uJesu wathi nguye \niSinkwa sokuphila. \n\n" +

                "4. Wozani eSidlweni seNkosi, \nwozani lizathol’ukuphila. \nWozani, wozani, wozani, \nsamukel’iNkosi. \n\n" +

                "C. Zikhali";

        SpannableStringBuilder hymnStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets are hand-counted positions in hymnLyrics. The title "340. Asidumise ISakramente
        // (151)" is 32 characters, so 0..32 bolds exactly that line. Editing text before a span
        // shifts every later offset, and an end past the string length makes setSpan throw.
        hymnStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Title plus two newlines is 34 characters and verse 1 is 97, so the chorus starts at 131.
        // 131 + 123 = 254 ends the span just after "samukel’iNkosi.", leaving its trailing space
        // and newlines plain.
        hymnStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 131,
                254, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus block (126) and verse 2 (108) put the "Chorus:..." repeat at 257 + 108 = 365,
        // and its 10 characters end at 375.
        hymnStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 365,
                375, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the end, so the 10-character attribution line stays italic even if text
        // above it changes length.
        hymnStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), hymnStringBuilder.length() - 10,
                hymnStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same 0..32 range as the bold span, so the title is both bold and 1.3 times the normal
        // size.
        hymnStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0,
                32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnsLyricsLayout.setText(hymnStringBuilder);
        hymnsLyricsLayout.setMovementMethod(new ScrollingMovementMethod());

        // Lets a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnsLyricsLayout);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Each matched action returns true to mark the item handled; any other id falls through to
        // the superclass.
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
        // Runs only while registered, between onResume and onPause, so view is already set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registered here and removed in onPause, so changes made while the fragment is paused are
        // not delivered here.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on each resume, which covers any setting changed while
        // the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
