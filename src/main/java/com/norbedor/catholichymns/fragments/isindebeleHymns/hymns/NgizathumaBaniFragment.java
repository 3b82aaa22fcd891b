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
 * Shows one fixed hymn and follows the shared preferences while resumed. The title, chorus and
 * closing reference lines are styled.
 */
public class NgizathumaBaniFragment extends Fragment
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
        hymnLyrics = "409. Ngizathuma Bani? (190)\n\nChorus: Ngizathuma bani, \nthuma mina Nkosi yami, \nozasiyela na? \nNgilapha thuma mina.  (2x)\n\n1. INkosi ithi kithi isivuno sikhulu,\nkodwa izisebenzi ziyingcosana.\n\n2. Makholwa asilandeleni uIsaya,\nowathi Nkosi yami thuma mina.\n\n3. Mina ngiyinceku yakho Nkulunkulu,\nngimele ukuthunywa nguwe Nkosi.\n\n4. Nkulunkulu wami ngizakuhambela,\nNkosi yami ngizimisele.\n\n5. Ngizakwenza intando yakho Nkosi yami,\nngizabatshela abantu bakho.\n\n6. Ngizazinikela Nkosi kuwe,\nngizazinikela njengoIsaya.\n\n7. Makholwa sabelani uma libizwa yiNkosi,\nvumani uma ilithuma.\n\n8. Nkulunkulu wami, Nkosi yami,\nngingowakho nini lanini.\n\n(c/f Isa 6, 8; Luka 10, 2) \nM. Zwane";

        /* Format the hymn lyrics such as the title and chorus and display them */
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Offsets are hand-counted positions in hymnLyrics. "409. Ngizathuma Bani? (190)" is 27
        // characters, so 0 to 27 covers the title.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 29 skips the title and its two line breaks; 120 is meant to end the chorus, including
        // its repeat mark. Any edit before 120 needs a recount.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 120, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 37 characters take in the scripture reference line and the author line.
        // Counting from the end keeps this right only while those lines keep their length.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length()-37, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the bold title, so the title is enlarged 1.3 times.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnDisplay.setText(builder);

        /* Make the lyrics scrollable */
        hymnDisplay.setMovementMethod(new ScrollingMovementMethod());

        /* register the TextView to generate a context menu */
        registerForContextMenu(hymnDisplay);
        // The view is kept so the preference callbacks can restyle it.
        return view;

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        /* We already have a menu, so inflate it */
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share use the unstyled lyrics. Other items go to the superclass.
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
     * take effect.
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
