/*
 * Displays one Shona hymn with a bold, enlarged header and an italic block, and offers copy and
 * share through a long-press menu. onCreateView assembles the lyrics, applies spans at hard-coded
 * character positions, and stores the text and the root view in fields. Later callbacks rely on
 * those fields: the menu handler uses the plain text, and the appearance callbacks use the root.
 * The preference listener is added on resume and dropped on pause, and a full appearance restore
 * on resume covers any changes made while it was off.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * @noinspection ALL
 */
public class MangwananiNamanheru2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans, which is the form handed to the copy and share helpers.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for ScreenAppearanceHelper; it is only valid after onCreateView, which
     * the lifecycle runs before onResume.
     */
    private View view;

    /**
     * The framework recreates fragments with this no-argument constructor, so nothing may be
     * passed in here.
     */
    public MangwananiNamanheru2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The lookup depends on the root inflated just above.
        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below are positions in this exact string; inserting or deleting even one
        // char before a span moves it off its intended words.
        hymnLyrics = "398. Mangwanani Namanheru – A. Mupfuti\n\n" +
                "M: S: Mangwanani --- Mangwanani namanheru-u\n\n" +
                "A: Mangwanani --- Mangwanani-i namanheru-u\n\n" +
                "B: Mangwanani namanheru-hu\n\n" +
                "T: Mangwanani namanheru-u\n\n" +
                "Chorus:\n\n" +
                "S/A: Mangwanani namanheru-u ndiyeukeYeso \nMwoyo waYeso ndiyeuke (x2) \n" +
                "Kwaziwai mwoyo waYeso ndiyeuke Yeso \nMwoyo waYeso ndiyeuke (x2)\n\n" +
                "B: Mangwanani namanheru-hu kwaziwayi-hi \nmwoyo waYeso (x2) \n\n" +
                "Kwaziwai mwoyo waYeso ndiyeuke-he \nmwoyo waYeso (x2)\n\n" +
                "T: Mangwanani namanheru-huhu kwaziwai yeso-o, \nYeso ndiyeike-hehe ndiyeuke Yeso, \n" +
                "Yeso ndiyeuke-he yeso (x2)\nKwaziwai moyo waYeso-ho ndiyeuke Yeso, \n" +
                "Yeso ndiyeuke-e-he ndiyeuke Yeso, \nYeso ndiyeuke-he Yeso-o (x2)\n\n" +
                "Madetembo:\n\n" +
                "1. Pfungwa manzwi namabasa ndinozvipa \nkunemi ndinozvipa kunemi. \nS/A/T: Mwoyo waYeso\n\n" +
                "2. Ndinotambudzika pasi ndibatsirei \nnegirasiya, ndibatsirei negirasiya, \nkwaziwayi mwoyo waYeso, \nYeso ndiyeuke\n\n" +
                "3. Muurombo hwangu hwose, ndinofara \nmunemi, ndinofara munemi.\nS/A/T: Mwoyo waYeso\n\n" +
                "4. Murupenyu nomukufa-a ndiri wenyu \nmuponesi kwaziwai mwoyo waYeso, \nYeso ndiyeuke\n\n" +
                "B: Kwaziwai mwoyo waYeso --- ndiyeuke \n" +
                "Yeso, mwoyo wayeso ndiyeuke \nndiyeuke Yeso-o  (x2)\n\n" +
                "S/A: Ndiyeuke --- ndiyeuke-e \nndiyeuke-e Yeso  (x2)\n\n" +
                "T: Mwoyo waYeso --- mwoyo waYeso \nndiyeuke-e, ndiyeuke Yeso-o (x2)\n";
        SpannableStringBuilder range = new SpannableStringBuilder(hymnLyrics);
        // "398. Mangwanani Namanheru" is 25 chars, at 0 to 24, so the exclusive end of 25 stops
        // bold just before the space ahead of the dash.
        range.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Number and title
        // "A. Mupfuti" occupies 28 to 37; chars 25 to 27 are the space, dash and space left
        // unstyled.
        range.setSpan(new StyleSpan(Typeface.ITALIC), 28, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Singers names
        // The size span runs 0 to 38, enlarging the title and name together by 30 percent.
        range.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Number, title and Singers names
        // By count, the "Chorus:" label starts at 184, so this italic range also takes in the two
        // newlines before it and runs up to the exclusive end of 667.
        range.setSpan(new StyleSpan(Typeface.ITALIC), 182, 667, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Chorus
        tv.setText(range);
        // Makes overflowing lyrics scroll inside the TextView itself.
        tv.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics; without it neither menu callback fires.
        registerForContextMenu(tv);
        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Loads the copy and share items from floating_context_menu through the host activity's
        // inflater.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // True means consumed; any unmatched id goes to the default Fragment handling.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Receives only the key that changed, so the helper updates the page one setting at a time.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //When a preference is changed the listener gets triggered and
        // the hymn page appearance is updated accordingly
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Changes saved while paused were missed by the listener, so registration is followed by a
     * full restore on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Get the default SharedPreferences the one that is managed and used by the Preference Library
        //register the listener so that we can detect changes in the preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //Restore screen appearance from preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removing the listener here also keeps callbacks from reaching requireContext after detach,
     * where it would throw.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister the listener while this fragment isn't being viewed
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);

    }
}
