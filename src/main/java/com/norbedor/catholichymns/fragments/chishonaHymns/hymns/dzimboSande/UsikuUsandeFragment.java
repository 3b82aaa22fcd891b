/*
 * Shows one fixed hymn, labelled D67, in the shared hymn-page layout. Its title line is bold and
 * enlarged, and the lyrics sit in a scrollable view. A long press on the number or the lyrics
 * opens a menu that copies or shares the plain text through Common. While the fragment is resumed,
 * preference changes are forwarded with the inflated view to ScreenAppearanceHelper. The fields
 * set in onCreateView are read by these later callbacks.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class UsikuUsandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, kept for the preference callbacks; null before onCreateView.
     */
    private View view;
    /**
     * Unstyled lyrics, shared by the display setup and by the copy and share actions.
     */
    private String hymnLyrics;

    /**
     * Fragments are rebuilt by the framework through this constructor, so it must stay public and
     * take no arguments.
     */
    public UsikuUsandeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout,container,false);

        TextView hymnNumber = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        hymnNumber.setText("D67");
        // Span offsets below index into this string, so any change to the title line moves them.
        hymnLyrics = "Usiku Usande\n" +
                "\n" +
                "Usiku usande\n" +
                "Vose vanorinda\n" +
                "Asi Maria naYosefe\n" +
                "Havana kurinda hope \n" +
                "Mwari mucheche rindai\n" +
                "\n" +
                "Usiku usande\n" +
                "Yesu anonyanya \n" +
                "Kutida hama dzako \n" +
                "Unosuva kununura \n" +
                "Uchangozvarwa zvino\n" +
                "\n" +
                "Usiku usande \n" +
                "Vafudzi vatangwa \n" +
                "Kuudzwa naangere \n" +
                "Mununuri wasvika\n";

        SpannableStringBuilder mainSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //adds bold text first title of the hymn
        StyleSpan boldStyleTitle = new StyleSpan(Typeface.BOLD);
        // 12 is the length of "Usiku Usande", so bold covers indices 0 to 11 and stops before the
        // newline; EXCLUSIVE_EXCLUSIVE keeps edge insertions out of the span.
        mainSpannableStringBuilder.setSpan(boldStyleTitle,
                0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The same 0 to 12 range is drawn 1.3 times the TextView's base size.
        mainSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(mainSpannableStringBuilder);
        // Lets the lyrics scroll inside the TextView when they are longer than the view.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Both views open the same menu built in onCreateContextMenu.
        registerForContextMenu(hymnNumber);
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu does not depend on which registered view was pressed.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == R.id.copy_hymn){
            // Copies the plain string, so the text styling is not included.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items other than copy and share are left to the Fragment default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every changed key reaches the helper, along with the root view from onCreateView.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key
        );
    }

    @Override
    public void onResume() {
        // The restore after registration applies any settings changed while the page was paused.
        super.onResume();

        //listen for preference changes while this page is shown and update the layout when they change
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the removal in onPause, so callbacks only come while the fragment is
        // attached and resumed.
        preferences.registerOnSharedPreferenceChangeListener(this);

        //apply the saved appearance preferences
        ScreenAppearanceHelper
                .restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //remove the listener again, when not on page we dont need it
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);

    }
}
