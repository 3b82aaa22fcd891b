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
 * Shows one fixed hymn and follows the shared preferences while resumed, so changes to page
 * appearance reach the open page.
 */
public class NgiyazinikelaEnhliziyweniEngcweleFragment extends Fragment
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
        hymnLyrics = "155. Ngiyazinikela Enhliziywen’eNgcwele (548)\n\nChorus: Ngiyazinikela \nenhliziywen’eNgcwele kakhulu, \nyeNkosi yethu, \nuJesu Kristu.  (2x) \n\n1. Nginikela kayo lonk’uqobo lwami, \nimpilo lezenzo lezinsizi zami zonke. \n\n2. Ngizakhuthalela ikakhulu ukuyithanda \nlinhliziyw‘eNgcwele lokuyidumisa njalo. \n\n3. Ngezikhathi zonke ngiyaqinisa ngithi \nngifun’ukuba ngowayo kokuphela. \n\n4. Konk’engikwenzayo ngikwenze ngothando \nngilahl’ukuyicunula linhliziyw’eNgcwele kaJesu. \n\n5. Kayidunyiswe, linhliziyw’eNgcwele sibili \nkaJesu uMsindisi iNkosi yethu. \n\nT. Mabena";

        /* Format the hymn lyrics such as the title, chorus and bass and display them */
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // The span offsets are hand-counted character positions in hymnLyrics, so any edit to the
        // text must recount them. The title line is 45 characters long, so 0 to 45 covers it and
        // stops before the blank line.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 47 skips the title and the two line breaks after it; 138 is meant to end the chorus. An
        // end past the text length makes setSpan throw.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 47, 138, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 9 characters are styled as the author line. Because this is counted from the
        // end, it holds only while that closing name keeps its length.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length()-9, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This is the same range as the bold title, so the title is both bold and 1.3 times the
        // base size.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnDisplay.setText(builder);

        /* Make the lyrics scrollable */
        hymnDisplay.setMovementMethod(new ScrollingMovementMethod());

        /* register the TextView to generate a context menu */
        registerForContextMenu(hymnDisplay);
        // The view is kept in a field because the preference callbacks and onResume restyle it
        // later.
        return view;

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        /* We already have a menu, so inflate it */
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share use the plain hymnLyrics string, so the text goes out without the bold and
     * italic styling.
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
     * The listener is registered here and removed in onPause, so it only fires while the page is
     * visible. The stored appearance is then reapplied, so changes made while paused still show.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * This pairs with the registration in onResume. Without it the shared preferences would go on
     * calling a paused fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
