/*
 * Shows a single fixed hymn in the common hymn layout, with its title and chorus emphasised, and
 * supports copying or sharing the lyrics through a long-press menu. onCreateView prepares the
 * styled text once and saves the root view and plain lyrics for later callbacks. Appearance
 * preference changes are applied live while the page is resumed. On resume the saved appearance is
 * also restored, since the listener is removed on pause.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class OnikeleNgalakhoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root of the hymn layout, stored so the appearance helper can restyle it from onResume and
     * the change listener.
     */
    private View view;
    /**
     * Plain lyrics used for copy and share; no span formatting is attached to this String.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView;

        lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The hard-coded span offsets are counted from this text. The title is 27 characters (0 to
        // 27), and the chorus starts at 29 after two newlines. The chorus span 29 to 116 is 87
        // characters through "(2x) ". The closing span, length() - 34, covers the newline before
        // the reference line, the reference line and its newline (23), and the attribution (10).
        // The call-and-response lines in verse 1 get no italic span. Any edit to the text requires
        // recounting.
        hymnLyrics = "292. Onikele Ngalakho (587)\n\n"
                + "Chorus: Onikele ngalakho \nOnikele ngakho konke alakho, \nunikele ukwedlula bonke.  (2x) \n\n"
                + "1. Ngizakuthatha inkezo yokukhululwa, \nngikhuleke ebizweni leNkosi. \n"
                + "Bonke: Ngizakuyinikani iNkosi, \nngazo zonk’zenzo Zayo, \nizenzo zay’ezinhle kimi na? \n\n"
                + "2. Ngizakugcwalis’izifungo \nzami eNkosini, \nphambi kwabantu bayo bonke. \n\n"
                + "3. INkosi ilungile, imnene ilomusa, \nuNkulunkulu wethu ulesihawu. \n\n"
                + "4. Ngiyathanda iNkosi, \nngoba iyezwa ilizwi lami, \nlokukhuleka kwami. \n\n"
                + "5. Ngizanikela kuyo, \niminikelo yokubonga, \nngikhulek’ebizweni layo. \n\n"
                + "6. Mariya oNgcwele, Nina kaJesu, \nsahlukanisele kumntanakho, \nlakuNkulunkul’uBaba. \n\n"
                + "(c/f Marko 12, 42-44) \nP. Testman";

        //Set bold text on Hymn Title
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        // Bold and size both use 0 to 27, so only the title line is emphasised.
        spannableStringBuilder.setSpan(boldStyleSpan, 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //main chorus and then set Italics
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 116, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //scripture reference and composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 34, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set the title bigger
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The styled builder is shown; the lyrics field keeps the plain version.
        lyricsTextView.setText(spannableStringBuilder);

        //Enable textView scrolling
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //Register the lyricsTextView to listen for a long click
        registerForContextMenu(lyricsTextView);

        // The root is returned unattached (attachToRoot was false), leaving attachment to the
        // fragment manager.
        return view;
    }

    //Floating Context Menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Each long press inflates the menu again; copy_hymn and share_hymn are handled next.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // A match returns true and consumes the event; unmatched ids drop to the superclass.
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        //Apply the changed appearance setting
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        //Register the listener on the SharedPreferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //Restore screen appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        //Unregister the listener on the SharedPreferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
