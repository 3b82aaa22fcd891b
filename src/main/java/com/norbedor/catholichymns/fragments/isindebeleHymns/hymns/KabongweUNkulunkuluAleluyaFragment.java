/*
 * Presents a short hymn in the shared lyrics layout and styles its heading, chorus and closing
 * credit with spans at fixed offsets. onCreateView builds the text and keeps both the plain string
 * and the root view. The long-press menu sends the string to the copy and share helpers. The root
 * view goes to ScreenAppearanceHelper on every resume and on each preference change heard between
 * onResume and onPause.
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

/**
 * The fragment is its own preference listener, so registration in onResume and removal in onPause
 * both use this instance.
 */
public class KabongweUNkulunkuluAleluyaFragment extends Fragment
        implements
        SharedPreferences.OnSharedPreferenceChangeListener{

    private String hymnLyrics;

    private View view;

    public KabongweUNkulunkuluAleluyaFragment() {
        // Required empty public constructor
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Looked up from the shared layout, so this fragment relies on that id being present
        // there.
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The heading "242. Kabongw’uNkulunkulu, Aleluya" is 33 characters, since the curly
        // apostrophe counts as one. The 0 to 34 bold and size range therefore also covers the
        // first of the two newlines. The chorus starts at 35 and ends at 90, after "(2x)" and its
        // trailing space. The credit span is the last 9 characters, which are exactly "C. Mavuso".
        hymnLyrics = "242. Kabongw’uNkulunkulu, Aleluya\n\nChorus: Kabongw’uNkulunkulu, Aleluya. \nAleluya!   (2x) \n\n1. Qakezan’izandla zenu lina zizwe zonke \nhlokomani kuNkulunkulu ngamaHubo. \n\n2. Hubani eNkosini yethu, \nhubani amahubo. \n\nC. Mavuso";

        //Format lyrics to bold hymn number and title
        SpannableStringBuilder hymnStyledLyrics = new SpannableStringBuilder(hymnLyrics);

        //Hymn number and title
        hymnStyledLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 34,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italicize chorus
        hymnStyledLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 35, 90,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italicize closing credit
        hymnStyledLyrics.setSpan(new StyleSpan(Typeface.ITALIC), hymnStyledLyrics.length() - 9,
                hymnStyledLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Enlarge font size of hymn title
        hymnStyledLyrics.setSpan(new RelativeSizeSpan(1.3f), 0,34,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Display formatted lyrics in text view
        hymnLyricsTv.setText(hymnStyledLyrics);

        //Make text view scrollable
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());

        //Assign context menu to text view
        registerForContextMenu(hymnLyricsTv);


        return view;
    }

    /**
     * The menu is built each time the registered TextView is long-pressed, using the activity's
     * inflater.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Handles only the copy and share ids. Returning true stops further handling, and any other id
     * falls to super, which returns false by default.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else{
            return super.onContextItemSelected(item);
        }

    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards every changed key together with the stored root view. The view is set, since
        // registration happens only after onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration repeats on each resume to match the removal on each pause, so exactly one
        // registration is active while resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
