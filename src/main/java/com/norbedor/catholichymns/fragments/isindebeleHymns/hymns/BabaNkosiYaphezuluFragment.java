/*
 * Shows a single hymn as scrollable text with only its heading styled, bold and 1.3 times larger.
 * Unlike a chorus-and-credit layout, the text has no italic spans. onCreateView keeps the root
 * view and the lyrics in fields. The context-menu callbacks copy or share the lyrics. While the
 * fragment is resumed, the preference callback hands setting changes to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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

public class BabaNkosiYaphezuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view set in onCreateView and used by the appearance helper in onSharedPreferenceChanged
     * and onResume.
     */
    private View view;
    /**
     * Plain lyrics reused by the copy and share actions, without the spans applied for display.
     */
    private String hymnLyrics;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The heading and the first verse both start with '1.', and the string ends with ' \n',
        // since there is no credit line after the last verse.
        hymnLyrics = "1. Baba Nkosi Yaphezulu (1)\n" +
                "\n" +
                "1. Baba, Nkosi yaphezulu, \n" +
                "nampa thin’abantwabakho.  \n" +
                "Siyancenga sithobile: \n" +
                "mthum’esimthenjisiweyo, \n" +
                "azesus’izono zethu \n" +
                "lobumnyama esikibo, \n" +
                "asibuyisel’ukholo \n" +
                "esilahlekelwa yilo.\n" +
                "\n" +
                "2. Nkosi, bona ubumnyama \n" +
                "obusemhlabeni wonke! \n" +
                "Akuthume uMkhanyisi \n" +
                "azekubakhanyisela abahlezi\n" +
                "emnyameni, bengakwazi wena, \n" +
                "Baba, baze bakuthande \n" +
                "bonke bakukhonze \n" +
                "Nkosi yethu.\n" +
                "\n" +
                "3. Jabulani, zizwe zonke, \n" +
                "ngoba nanku kusondele \n" +
                "isikhathi sokufika \n" +
                "koMsindisi weth’uJesu. \n" +
                "Woza Jesu, sikhulule \n" +
                "thin’esingabantwabakho. \n" +
                "Baba, Nkosi yaphezulu, \n" +
                "awuze umbuso wakho. \n";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // '1. Baba Nkosi Yaphezulu (1)' is 27 characters, so the end of 28 also covers the newline
        // at index 27 that ends the heading.
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Uses the same 0-28 range as the bold span, so the heading and its newline are enlarged
        // together.
        spannable.setSpan(
                new RelativeSizeSpan(1.3f),
                0, //start of the span (inclusive)
                28, //end of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        textView.setText(spannable);

        // Lets the TextView scroll the lyrics within its own bounds.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register the TextView for a context menu
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Builds the long-press menu for the TextView registered in onCreateView.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once copy or share has run; unrecognised ids fall through to the
        // superclass.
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
        // Runs only between onResume and onPause, while this fragment is registered as a listener.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered here and removed in onPause, so changes are handled only while the page is
        // resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applies the appearance on every resume, after the listener is registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Keeps callbacks from arriving after the fragment pauses, when it may no longer be
        // attached for requireContext().
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
