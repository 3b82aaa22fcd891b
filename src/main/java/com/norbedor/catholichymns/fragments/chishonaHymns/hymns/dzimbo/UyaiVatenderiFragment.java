/*
 * Displays a single hymn with title, credit and section styling, and lets the user long-press the
 * text to copy or share it. onCreateView builds the lyrics once, wraps them in a
 * SpannableStringBuilder with spans at hard-coded offsets, and stores the root view and the raw
 * string in fields for later callbacks. Selected menu items send the raw string through Common.
 * ScreenAppearanceHelper receives the stored view whenever a preference changes while resumed and
 * again on each onResume. The ordering matters: onCreateView must fill view before onResume uses
 * it, and the listener is only live between onResume and onPause.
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

/**
 * A simple {@link Fragment} subclass.
 */

public class UyaiVatenderiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, reused by onResume and the preference listener so they restyle
     * the page without inflating it again.
     */
    private View view;
    /**
     * Raw lyrics as a plain String, without styling, which is what copy and share send.
     */
    private String hymnLyrics;

    /**
     * Kept public and argument-free so the framework can rebuild this fragment after a
     * configuration change or process restart.
     */
    public UyaiVatenderiFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // The styling offsets that follow depend on this text character by character. Any change
        // in length before a span moves it onto different words.
        hymnLyrics =
                        "1034. Uyai Vatenderi – K. Exampler\n\n" +
                        "M: Uyai vatenderi\n\n" +
                        "V: S/A: Uyai vatenderi nhasi \ntinofara tiende tiyeendee \nkuBeterehema tarai mucheche \nMambo wavangere\n\n" +
                        "B: --- Nhasi tinofaraha tieende \ntiyeendee kuBeterehema tarai \nmucheche Mambo wavangere\n\n" +
                        "Madetembo:\n\n" +
                        "1. Vafudzi vasiya dzimba bako \nravo vamanya vamanya kudanga \n\n" +
                        "2. Vamanya vamanya kudanga nesu \ntimanye kundokudza Mwari \n\n" +
                        "3. Musiki wedenga mununuri wedu \nwazvarwa mudanga murombo \n\n" +
                        "4. Wazvarwa mudanga murombo chido \nchaMwari chido chakanyanya \n\n" +
                        "Chorus:\n\n" +
                        "S/A: Uyai tipfugamirehe uya \ntipfugamirehe uyai tipfugamire \nYesu Mambo wavangere\n\n" +
                        "B: Uyai tipfugamire uyai tipfugamire \nuyai tipfugamire Yesu Mambo wavangere\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // The range 0 to 20 is "1034. " (6) plus "Uyai Vatenderi" (14), so the title is bold.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space-dash-space separator fills 20 to 22, so 23 to 34 italicises the eleven
        // characters that follow it.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 23, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line by 1.3.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 246 is the newline before "Madetembo:" and 258 is the second newline after it, so
        // only that heading is italic. The V and B sections above it stay upright.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 246, 258, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the newline before the "Chorus:" heading. The text is 673 characters long, so
        // 672 italicises everything to the end except the final newline.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 504, 672, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(str);

        // Without a movement method, the TextView would not scroll its content.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Attaches the long-press menu to the lyrics view only.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(
            @NonNull ContextMenu menu,
            @NonNull View v,
            @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Items come from the floating_context_menu resource and are routed back through
        // onContextItemSelected.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both recognised ids consume the event by returning true.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Ids this fragment does not recognise are left to the base class.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called for any key in the default preferences. It forwards that key with the preferences
        // so the helper can restyle the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(),
                view,
                sharedPreferences,
                key
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences appearanceSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listens only while resumed. Registering it again here pairs with the unregister in
        // onPause.
        appearanceSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the screens appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(
                requireContext(),
                view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences appearanceSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removing the listener here keeps callbacks from reaching a fragment that is no longer in
        // the foreground.
        appearanceSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
