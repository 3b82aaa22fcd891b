package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Shows one fixed hymn and follows the shared preferences while resumed. Its chorus block also
 * takes in the bass and tenor lines.
 */
public class NgizathwalaIsiphambanoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /* The fragment's root view */
    private View view;

    /* Declaring the hymn lyrics string */
    private String hymnLyrics;

    /**
     * This method is called to create the fragment's view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's UI should be attached to.  The fragment should not add the view itself, but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     * @return Return the View for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        /* Display the fragment lyrics */
        TextView hymnDisplay = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        /* Load the hymn lyrics */
        hymnLyrics = "52. Ngizathwala Isiphambano (217)\n\nChorus: Nkosi yami, \nNkosi ngizathwal’isiphambano, \nNkosi yami, \nangisoze ngisibeke phansi. \n\nBass: Kusukela lamhlanje, \n\t\t\t\t ngizathwal’isiphambano, \n\nBass / Tenor: Nkosi, angisoze \n\t\t\t\t\t\t\t\t\t  ngisibeke phansi. \n\n1. Loba ngisehlelwa yibunzima \nkuyisipho sakho, \nngizasemukela, \nNkulunkulu wami. \n\n2. Nxa ngithukwa ngebizo \nlakho ngizaziqhenya, \nngoba yikho ukuthwal’isiphambano. \n\n3. Ngicel’amandla akho \nNkosi okukudumisa, \nukuze ngibambelele \nkiso isiphambano. \n\n4. Loba sinzima kangakanani \nngizasithwala, \nngiziqhenye ngaso insuku zonke. \n\n5. Ngokuthwal’isiphambano \nsami ngizasindiswa, \nngingeniswe embusweni wakho. \n\n6. Impilo yami yonke \nNkosi ngizakudumisa, \nngithwale isiphambano \nsami kokuphela. \n\n(c/f Joha 14, 26-27) \nM. Zwane";

        /* Format the hymn lyrics such as the title, chorus and bass and display them */
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Offsets are hand-counted positions in hymnLyrics. The title line is 33 characters, so 0
        // to 33 covers it.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 35 skips the title and its two line breaks; 246 is meant to reach past the chorus, bass
        // and bass/tenor parts. The tab characters in those lines count one each.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 246, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 31 characters take in the scripture reference line and the author line. This
        // holds only while those lines keep their length.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length()-31, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the bold title, so the title is enlarged 1.3 times.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnDisplay.setText(builder);

        /* Make the lyrics scrollable */
        hymnDisplay.setMovementMethod(new ScrollingMovementMethod());

        /* register the TextView to generate a context menu */
        registerForContextMenu(hymnDisplay);
        // The view is kept for the preference callbacks and onResume.
        return view;

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        /* We already have a menu, so inflate it */
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copies or shares the plain lyrics, including the tab characters but without styling.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else {
            if (item.getItemId() == R.id.share_hymn) {
                Common.shareHymn(requireContext(), hymnLyrics);
                return true;
            } else {
                return super.onContextItemSelected(item);
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registers while visible and reapplies the stored appearance, so changes made while paused
     * still show.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Matches onResume so that a paused fragment gets no preference callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
