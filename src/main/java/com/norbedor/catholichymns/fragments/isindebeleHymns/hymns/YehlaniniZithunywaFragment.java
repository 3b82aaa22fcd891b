/*
 * Shows a three-verse hymn in a scrollable TextView whose only styling is a bold heading at 1.3
 * times the normal size. A long press offers copy and share, and both are fed the plain lyrics
 * field. The inflated root view is held in a field so that preference changes, followed only while
 * the fragment is resumed, can restyle it. The saved look is reapplied on each resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

public class YehlaniniZithunywaFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Assigned in onCreateView before the context menu is registered, so copy and share find it
     * set.
     */
    private String hymnLyrics;

    public YehlaniniZithunywaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Only the heading gets spans, so the verses can be edited freely; changing the heading
        // means updating the 24 used below.
        hymnLyrics = "535. Yehlanini Zithunywa\n\n" + "1. Yehlaninike, zithunywa, " +
                "\nlizosifundisa sonke.\nIzingoma zaphezulu, \nzokumkhonz’uJesu Kristu.\n" +
                "Khona kuzahlabelela, \nizindimi zonke zithi:\nAdunyisw’uJesu Kristu \n" +
                "okuleliSakramente. \n\n" + "2. Butho lamaSeraﬁne, \nbutho lamaKherubhini,\n" +
                "lina elivuth’uthando, \nlokumthand’uNkulunkulu.\nVuthelani lolo thando, " +
                "\nlasenhliziyweni zethu.\nAdunyisw’uJesu Kristu, \nokuleli Sakramente." +
                " \n\n" + "3. E! maxuku ezithunywa, \nelibona ezulwini, " +
                "\nuMsindisi weth’uJesu, \nlikhuleka kuye njalo;" +
                "\nlisisize ukumkhonza, \nyen’o" +
                "ﬁhlakele lapha.\nAdunyisw’uJesu Kristu, \nokuleliSakramente.";

        Spannable hymnHeadingSpannable = new SpannableStringBuilder(hymnLyrics);
        // "535. Yehlanini Zithunywa" is 24 characters long, so 0 to 24 bolds exactly the heading.
        hymnHeadingSpannable.setSpan(
                new StyleSpan(Typeface.BOLD), 0, 24,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The same range is enlarged, so both spans must change together.
        hymnHeadingSpannable.setSpan(
                new RelativeSizeSpan(1.3f), 0, 24,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        hymnText.setText(hymnHeadingSpannable);
        // Makes the TextView scroll its own content under drag.
        hymnText.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnText);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu resource through the host activity, which must be attached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Item ids are compared one at a time; a match returns true so the selection is consumed.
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for each preference key changed while registered, restyling the root view through
        // the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Brings the page up to date with settings saved while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume registration, so the listener is live only between resume and pause.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
