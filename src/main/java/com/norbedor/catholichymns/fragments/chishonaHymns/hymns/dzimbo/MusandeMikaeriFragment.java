/*
 * Shows hymn 489 as one styled, scrollable page, with a long-press menu whose items are copy_hymn
 * and share_hymn. onCreateView stores the plain lyrics and the inflated view. It applies spans at
 * fixed character offsets to the heading, the "Madetembo:" line and the chorus, and registers the
 * text for the menu. Menu actions send the stored string through Common. The default
 * SharedPreferences drive ScreenAppearanceHelper calls while the fragment is resumed.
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

public class MusandeMikaeriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    private View view;
    private String hymnLyrics;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Some literals here hold two or three lyric lines joined by embedded newlines, and each
        // of those newlines counts toward the span offsets.
        hymnLyrics = "489. Musande Mikaeri – J. Mapfumo\n" +
                "\n" +
                "M: Musande Mikaeri\n" +
                "\n" +
                "V: S/A: Mutirwire muhondo, mutidzivirire \n" +
                "uipi nezviteyo zvadhiyabhore. \nTinokumbirisa tichikotama kuti \nMwari amurambidze kutifurira.\n" +
                "\n" +
                "B: Mutirwire muhondo, mutidzivirire \n" +
                "uipi nezviteyo zvadhiyabhore. \n" +
                "Tinokumbirisa tinokumbirisa tichikotama \n" +
                "--- Mwari amurambidze kutifurira.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Nemiwo ishe wepfumo redenga, \n" +
                "muchibatsira nesimba raMwari. \n" +
                "\n" +
                "2. Rigirai kumoto muzhinji satani \n" +
                "nemimwe mweya yakaipa \n" +
                "\n" +
                "3. Mweya yakaipa inofamba-famba pasi, \n" +
                "ichirasisa mweya yavanhu. \n" +
                "\n" +
                "Chorus: \n" +
                "\n" +
                "S/A: Tinokumbirisa tichikotama kuti \n" +
                "Mwari amurambidze kutifurira. \n" +
                "\n" +
                "B: Tinokumbirisa tichikotama --- \n" +
                "Mwari amurambidze kutifurira.\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Bold 0 to 20 is "489. " (5 characters) and "Musande Mikaeri" (15).
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic 23 to 33 is the composer "J. Mapfumo", after the " – " at 20 to 22.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 23, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 factor enlarges the whole heading line, bold and italic parts alike.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 334 is the blank line after the B part, so 334 to 346 italicises "Madetembo:"
        // together with the newline on each side.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 334, 346, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 536, the newline that ends verse 3, and runs over the blank line, "Chorus: "
        // and the S/A and B parts to 679, near the end of the 681-character text.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 536, 679, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(str);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());


        // Ties the lyrics to the long-press menu built in onCreateContextMenu.
        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.copy_hymn)
        {
            // The clipboard gets the plain string, not the styled text shown on screen.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Called only while the listener is registered, so the fragment is attached here and
        // requireContext does not throw.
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
        // Without this the fragment would keep receiving preference changes after it leaves the
        // screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
