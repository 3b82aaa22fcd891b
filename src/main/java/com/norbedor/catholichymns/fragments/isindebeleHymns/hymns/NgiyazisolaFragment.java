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
 * Shows one fixed hymn and follows the shared preferences while resumed. This hymn has no chorus,
 * so only the title and author line are styled.
 */
public class NgiyazisolaFragment extends Fragment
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
        hymnLyrics = "196. Ngiyazisola (110)\n\n1. Ngiyazisola, \nngicel’amandla Nkosi, \nngezono zami, ngihawukele Baba, \nNkosi yami, \nngicel’amandla Nkosi yami, \nngehlukane lezono zami. \n\n2. Angisilutho... \nngaphandle kwakho... \nNkosi yami... \n\n3. Ngithethelela... \nngomusa wakho... \nungiqinise... \n\n4. Ngiphakamisa... \nngesandla sakho... \nungivikele... \n\n5. Lamhla ngifayo... \nngihlangabeza... \nngizekhaya... \n\nK. Sitho";

        /* Format the hymn lyrics such as the title and display them */
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Offsets are hand-counted positions in hymnLyrics. "196. Ngiyazisola (110)" is 22
        // characters, so 0 to 22 covers exactly the title.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 8 characters are styled as the author line. Counted from the end, this holds
        // only while that name keeps its length.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length()-8, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the bold title, so the title is enlarged 1.3 times.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnDisplay.setText(builder);

        /* Make the lyrics scrollable */
        hymnDisplay.setMovementMethod(new ScrollingMovementMethod());

        /* register the TextView to generate a context menu */
        registerForContextMenu(hymnDisplay);
        // The view is kept for later restyling by the preference callbacks.
        return view;

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        /* We already have a menu, so inflate it */
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copies or shares the unstyled lyrics text. Other items go to the superclass, which reports
     * them as not handled here.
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
     * Registers while visible and reapplies the saved appearance, so changes made while paused
     * still take effect.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters to match onResume, so no callbacks reach a paused fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
