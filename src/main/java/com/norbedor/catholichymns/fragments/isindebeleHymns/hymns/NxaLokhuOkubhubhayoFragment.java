/*
 * Shows one fixed Isindebele hymn as formatted, scrollable text: bold larger title, italic chorus,
 * and an italic scripture reference with credit at the end. onCreateView creates the spans and
 * keeps the root view and plain lyrics in fields. The context menu copies or shares the plain
 * lyrics, and ScreenAppearanceHelper restyles the root view on resume and on each preference
 * change received between onResume and onPause.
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

public class NxaLokhuOkubhubhayoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, reused by onResume and onSharedPreferenceChanged.
     */
    private View view;
    /**
     * Lyrics without styling. The span offsets count positions in this string, and copy and share
     * send it unchanged.
     */
    private String hymnLyrics;

    public NxaLokhuOkubhubhayoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Changing the title, chorus or last two lines of this text moves the span positions
        // below.
        hymnLyrics =  "557. Nxa Lokhu Okubhubhayo (544)\n" +
                "\n" +
                "Chorus: Nxa lokhu okubhubhayo\n" +
                "sekwambethe okungabhubhiyo,\n" +
                "kuzakugcwaliseka \n" +
                "okulotshiweyo.   (3x)\n" +
                "\n" +
                "1. Ukufa kuginywe ekunqobeni.\n" +
                "Kufa, kungaphi \n" +
                "ukunqoba kwakho na?\n" +
                "\n" +
                "2. Kufa, \n" +
                "lungaph\u2019udonsi lwakho na?\n" +
                "Udonsi lokufa yisono \n" +
                "lamandl\u2019okufa ngumlayo.\n" +
                "\n" +
                "3. Uba, si\ufb01le kanye loKristu,\n" +
                "sizakuphila futhi kanye laye.\n" +
                "\n" +
                "(c/f 1 Kor 15, 53) \n" +
                "M. Bhebhe";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "557. Nxa Lokhu Okubhubhayo (544)" is 32 characters, so 0 to 32 bolds exactly the title
        // line.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                32,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The chorus starts at 34. Its four lines measure 30, 28, 18 and 22 characters with
        // newlines (98 in all), so it ends at 132 including its last newline.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                34,
                132,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // "(c/f 1 Kor 15, 53) " is 19 characters, plus a newline and the 9-character "M. Bhebhe",
        // giving 29, so the reference and the credit are italic.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                spannableStringBuilder.length() - 29,
                spannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Enlarges the 32-character title by 1.3 times, together with its bold span.
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                32,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        textView.setText(spannableStringBuilder);
        // Lets the lyrics scroll inside the text view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the floating menu whose copy and share items are handled in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Handled ids return true. Others fall back to the Fragment default.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards each changed key, with the preferences and the stored root view, to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and followed by a restore, since changes made while paused
        // are not delivered.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, ending preference callbacks while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }
}
