/*
 * Presents a short single-section hymn in the shared hymn layout, with a bold, enlarged title line
 * and an italic credit, and supports copy and share through a long-press menu. onCreateView sets
 * up the text, scrolling and menu registration, then saves the root view and the plain lyrics as
 * fields. The menu callback reads the lyrics field. The appearance callbacks read the view field
 * and delegate styling to ScreenAppearanceHelper. The preference listener is tied to the resumed
 * state, with registration in onResume and removal in onPause.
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

public class UyaiYesuKunesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the inflated page so later appearance updates can reach it. It is set in onCreateView
     * before any onResume.
     */
    private View view;
    /**
     * Plain lyrics used for clipboard and sharing. Being a String, it carries none of the spans.
     */
    private String hymnLyrics;

    /**
     * Fragments must keep a public constructor without arguments so the fragment manager can
     * re-create them.
     */
    public UyaiYesuKunesuFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // The whole text is one V block with no further headings, so only the title line receives
        // spans below.
        hymnLyrics =
                        "1035. Uyai Yesu Kunesu – Sr. Anna Exampletonia (HLMC)\n\n" +
                        "M: Uyai Yesu kunesu\n\n" +
                        "V: All: Uyai Yesu kunesu, \nYesu wedu wadiwa\nOnai tinochemera, \nuyai Yesu wadiwa Pasi \npose hapana, kufara kugarika\nAsi chido chaMwar,i chinoponesa isu \nNdizvo tinochemera, uyai Yesu \nchimbidzai Pindai mumwoyo yedu, \nmuri kufara kwedu Yesu kana tatadza, \ntiregerei tapfidza Chenesai \nmwoyo yedu, uyai Yesu kunesu\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // The range 0 to 22 is "1035. " plus the 16-character title.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the three separator characters at 22 to 24, the credit runs 28 characters, from 25
        // to 53.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 25, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Size scaling covers title and credit together, ending where the italic span ends.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(str);

        // Allows the lyrics to scroll inside the TextView.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics raises the menu built in onCreateContextMenu.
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
        // Inflates the floating_context_menu resource into the supplied menu.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share both pass the unstyled lyrics together with the current context.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unmatched ids fall through to the base implementation.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs on the main thread for each preference change while registered, passing the changed
        // key so the helper can update the stored view.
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
        // Registered on every resume so that live preference edits restyle the page.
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
        // Paired with the registration in onResume. While paused, updates come only from the next
        // restore.
        appearanceSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
