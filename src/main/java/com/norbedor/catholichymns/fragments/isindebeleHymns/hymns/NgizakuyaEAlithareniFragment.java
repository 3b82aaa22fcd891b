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
 * Shows one fixed hymn and follows the shared preferences while resumed. The title, chorus and the
 * closing reference lines are styled.
 */
public class NgizakuyaEAlithareniFragment extends Fragment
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
        hymnLyrics = "177. Ngizakuya EAl’thareni\n\nChorus: Ngizakuya eAl’thareni \nlikaNkulunkulu, kuNkulunkulu, \nongithabisa ebutsheni bami. \n\n1. Kwangithokozisa nxa kuthiwa kimi, \nasihambe siye endlini yeNkosi. \nIzinyawo zethu sezimi kuwe, \nWena’ndlu eNgcwele kaNkulunkulu. \n\n2. Zinhle kanganani izindlu zakho \nwena Nkulunkulu wamaxuku. \nVulekani lina masango amahle, \nkungene iNkosi yobukhosi. \n\n3. Ngubani l’iNkosi yobukhosi na? \nYiNkosi enkulu elamandla onke. \nNgubani l’iNkosi elamandla onke? \nNguJesu iNkosi elamandla onke. \n\n(Hubo 122) \nD. Mabena";

        /* Format the hymn lyrics such as the title and chorus and display them */
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Offsets are hand-counted positions in hymnLyrics. The title line is 26 characters, so 0
        // to 26 covers it.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 28 skips the title and its two line breaks; 120 is meant to close the chorus. Any change
        // to the text shifts this range.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 120, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 21 characters take in both the psalm reference line and the author line, so
        // both are italic. Shortening either line moves the start of this span.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length()-21, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the bold title, so the title is enlarged 1.3 times.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
     * Copy and share get the plain text without spans. Unknown items are passed to the superclass.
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
     * Registers while visible and reapplies the stored appearance, so settings changed elsewhere
     * show on return.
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
