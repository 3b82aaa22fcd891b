/*
 * Presents hymn 53, with a title, fifteen numbered verses, a chorus placed after verse 1 and a
 * closing credit, as a scrollable styled page. onCreateView builds the lyrics, keeps the string
 * and the inflated layout in fields, applies bold, italic and size spans at fixed char offsets,
 * and enables a long-press menu. Choosing copy or share sends the plain hymnLyrics to Common. From
 * onResume to onPause the fragment listens to the default shared preferences and lets
 * ScreenAppearanceHelper restyle the stored view on each change.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NgubaniLoOkhulekayoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the inflated layout so ScreenAppearanceHelper can restyle it from onResume and from
     * preference changes.
     */
    private View view;
    /**
     * The raw lyric text used for copy and share, free of the styling spans.
     */
    private String hymnLyrics;

    public NgubaniLoOkhulekayoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The styling offsets below depend on the exact chars of this string, including the
        // position of the chorus after verse 1. Any edit to the title, verse 1 or the chorus
        // requires recounting them.
        hymnLyrics = "53. Ngubani Lo Okhulekayo?\n\n" +

                "1. Ngubani lo okhulekayo \n" +
                "ensimini yaseGetsemani? \n\n" +

                "Chorus: YiNkosi, yiNkosi yezulu, \n" +
                "yiNkosi, yiNkosi yomhlaba. \n\n" +

                "2. Ngubani lo onikelweyo \n" +
                "ukuba abulawe? \n\n" +

                "3. Ngubani lo othwel\u2019isiphambano \n" +
                "esinzima kangaka? \n\n" +

                "4. Ngubani lo owayo esindwa \n" +
                "yisiphambano? \n\n" +

                "5. Ngubani lo ohlangana \n" +
                "loNina endleleni? \n\n" +

                "6. Ngubani lo othwalelwayo \n" +
                "nguSimon\u2019isiphambano? \n\n" +

                "7. Ngubani lo owesulwa \n" +
                "ubuso nguVeronica? \n\n" +

                "8. Ngubani lo owayo futhi \n" +
                "esindwa yisiphambano? \n\n" +

                "9. Ngubani lo okhalelwayo \n" +
                "ngabesifazana beJerusalema? \n\n" +

                "10. Ngubani lo owa ngokwesithathu \n" +
                "esindwa yisiphambano? \n\n" +

                "11. Ngubani lo ohlutshulw\u2019izembatho \n" +
                "zithunuka amanxeba akhe? \n\n" +

                "12. Ngubani lo obethelwayo \n" +
                "exolela abambethelayo? \n\n" +

                "13. Ngubani lo ofayo kabuhlungu \n" +
                "esiphambanweni? \n\n" +

                "14. Ngubani lo osefile \n" +
                "ezandleni zikaNina? \n\n" +

                "15. Ngubani lo oselibeni \n" +
                "sekungathi usenqotshiwe? \n\n" +

                "B. Mthimba";
        // Title in bold and enlarged, chorus and closing credit in italics
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "53. Ngubani Lo Okhulekayo?" is 26 chars, so 0 to 26 is exactly the title, question mark
        // included.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Here the chorus follows verse 1. The title plus two newlines brings the position to 28.
        // Verse 1's two lines take 26 chars each, the second counting its two newlines, so the
        // chorus starts at 28 + 52 = 80. Chorus lines of 34 chars, and 26 up to "yomhlaba.", put
        // the end at 140, which leaves the trailing space unstyled.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 80,
                140, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Taken from the end so it covers the credit "B. Mthimba", which is 10 chars. A credit of
        // different length needs this number changed.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 10,
                spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 0 to 26 range as the bold title, so only the title is scaled by 1.3.
        spannableStringBuilder.setSpan((new RelativeSizeSpan(1.3f)), 0,
                26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Enables scrolling inside the TextView for a hymn this long.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the floating_context_menu items, whose ids onContextItemSelected compares against.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share each return true to consume the selection. Unknown ids go to the
        // superclass.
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
        // Only fires while registered between onResume and onPause, so view has already been
        // inflated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balanced by the unregister in onPause, so changes are handled only while the page is in
        // the foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Catches up on appearance preferences changed while the listener was removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
