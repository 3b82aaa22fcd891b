/*
 * Shows one hymn as styled, scrollable text, with a long-press menu that copies or shares the
 * lyrics. onCreateView builds the lyrics string, sets heading spans from prefix lengths and one
 * italic span at fixed character offsets, then stores the view and the plain lyrics in fields.
 * Between onResume and onPause, the fragment listens to the default shared preferences so that
 * ScreenAppearanceHelper can restyle the stored view. onResume also restores the saved look each
 * time the fragment returns.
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

public class KristoTenziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    private String hymnLyrics;

    /**
     * The framework recreates fragments through this no-argument constructor, so all content is
     * built in onCreateView rather than passed in here.
     */
    public KristoTenziFragment() {

        // Required empty constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "218. Kristo Tenzi – D. E. Marondanga\n\n" +

                "M: S/A: Kristo Tenzi\n\n" +

                "V: S/A: Tinokumbirira mweya \n" +
                "yavatenderi vakafa, kuti \n" +
                "izarurirwe denga, izorore\n" +
                "murugaare, nokuda kwengoni dzenyu, \n" +
                "igogara nemi nariini, nari-ini woose.\n\n" +

                "B: Mweya yavatenderi vakafa, kuti \n" +
                "izarurirwe denga, izorore murugaare,\n" +
                "ngoni dzenyu, igogara nemi nariini, \n" +
                "nari-ini wose-e.\n\n" +

                "Madetembo:\n\n" +

                "1. Tenzi mukatiranga sezvatinokodzera,\n" +
                "ndiyaniko angapunyuke, toraiwo,\n" +
                "mweya iyi.\n\n" +

                "2. Kristo makafira matadzo edu, \n" +
                "toraiwo, mweya iyi.\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold covers the 17 characters of number and title. The italic range then runs from 20,
        // after " – ", to 36, the end of the heading line, which the 1.3 size span also covers.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, "218. Kristo Tenzi".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                "218. Kristo Tenzi – ".length(), "218. Kristo Tenzi – D. E. Marondanga".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0, "218. Kristo Tenzi – D. E. Marondanga".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Unlike the heading spans, this range is fixed offsets into hymnLyrics. Adding or
        // removing any earlier character moves the italic onto other text, and an end beyond the
        // string's length makes setSpan throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                342, 354,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableStringBuilder);

        // Lets the TextView scroll its own text.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both branches pass the unformatted lyrics to Common and return true to consume the
        // selection; any other item goes to the base class.
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only called while registered, that is between onResume and onPause, when view is set and
        // the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {

        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance, so settings changed while paused still show on return.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {

        super.onPause();

        // Paired with the registration in onResume; without it, the shared preferences would keep
        // calling into a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
