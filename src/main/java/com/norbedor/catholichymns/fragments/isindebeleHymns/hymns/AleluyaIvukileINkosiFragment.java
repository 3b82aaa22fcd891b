/*
 * Presents one hymn on screen from a hard-coded lyrics string. onCreateView styles that string
 * with spans at fixed offsets for the title, chorus and author line, then shows it in a scrollable
 * TextView. The TextView is registered for a context menu whose items copy or share the unstyled
 * text through Common. Between onResume and onPause the fragment listens to default
 * SharedPreferences and forwards each change, with the root view, to ScreenAppearanceHelper.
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

public class AleluyaIvukileINkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the page, stored because the appearance helpers restyle it long after onCreateView.
     */
    private View view;
    /**
     * Used as-is by copy and share, so it carries none of the formatting.
     */
    private String hymnLyrics;

    /**
     * Keep it public with no arguments, since the framework recreates fragments through this
     * constructor.
     */
    public AleluyaIvukileINkosiFragment(){
        //required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView_lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =

                "80. Aleluya Ivukile INkosi (582)\n\n" +

                "Chorus: Aleluya ivukil\u2019iNkosi  (3x) \n" +
                "Aleluya, iNkosi elamandla. \n\n" +

                "1. Pho bangaphi, ababeyiklolodela, \n" +
                "ngob\u2019ukukhanya sekuphumel\u2019ezweni. \n\n" +

                "2. Siza Nkosi, singakuthandabuzi, \n" +
                "lokh\u2019ukukhanya sekuphumel\u2019ezweni. \n\n" +

                "3. Hlala lathi sitshiseke njalo, \n" +
                "zivuth\u2019inhliziyo ngomlilo wothando. \n\n" +

                "4. Nkosi thela kith\u2019intokozw\u2019enkulu, \n" +
                "sijabule ekukholweni kwethu. \n\n" +

                "5. Makholwa asijabulenini, \n" +
                "ngob\u2019iNkos\u2019isikwehlulil\u2019ukufa. \n\n" +

                "6. Amandla wonke asemhlabeni, \n" +
                "lasezulwin\u2019anikw\u2019iNkosi yodumo. \n\n" +

                "7. Jesu Nkosi thela kithi umoya \n" +
                "wesibindi sikufakaze ezizweni. \n\n" +

                "M. Mkandla";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "80. Aleluya Ivukile INkosi (582)" is 32 chars, so bold covers 0 to 32. These offsets
        // break silently if the text is edited.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 34, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 chars are exactly "M. Mkandla", the credit line.
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length()-10, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0 to 32 range as the bold span to enlarge the title to 1.3 times.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Applying the SpannableStringBuilder to the textView
        textView_lyrics.setText(str);
        // Gives the TextView its own scrolling for long lyrics.
        textView_lyrics.setMovementMethod(new ScrollingMovementMethod());

        // Needed so a long press opens the floating menu built below.
        registerForContextMenu(textView_lyrics);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);  // Use the same MenuInflater as your main activity

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Each recognised item returns true to consume the click; others go to the superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }



    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while resumed, so requireContext() succeeds and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and removing in onPause limits restyling to the visible page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Settings changed while paused were not heard, so they are applied now.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
