/*
 * Displays one hymn as a scrollable page with a bold, enlarged title and lets the reader copy or
 * share its words from a long-press menu. onCreateView inflates the layout, fills the lyrics
 * field, styles the title through spans and registers the TextView for the menu. The two menu
 * callbacks then hand that same plain string to Common. Page appearance follows the default
 * SharedPreferences: onResume subscribes and applies the stored settings once, each later change
 * goes through onSharedPreferenceChanged to ScreenAppearanceHelper, and onPause unsubscribes. The
 * view and lyrics fields are set in onCreateView, which the fragment lifecycle runs before the
 * other callbacks.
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
import android.view.MenuInflater;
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

public class WozaniBantwanaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so onResume and the preference callback can restyle the
     * page; it is null until onCreateView runs.
     */
    private View view;
    /**
     * Plain text with no spans; the same string is shown on screen and passed to copy and share,
     * so editing it changes all three.
     */
    private String hymnLyrics;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * one must keep that shape.
     */
    public WozaniBantwanaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The text before the first newline is the title, and the span ends below are counted by
        // hand against it.
        hymnLyrics = "29. Wozani Bantwana (15)\n\n1. Wozani bantwana, \nwozani masinya; \nsimbone uJesu uKristu \niNkosi. \nOvel\u2019ezulwini, \nofik\u2019emhlabeni; \nulethe uxolo lomusa \nlobuhle. \n\n2. Simbone uJesu, \nelel\u2019emgwembeni; \nsimbone luMntwana, \nomuhle oNgcwele. \nWozani sithabe, \nsithokozisise; \nsimbone uJesu uMntwana \nomuhle. \n\n3. E! nang\u2019uMariya; \nemkhonza uJesu; \nethaba embona uMntwana \nomuhle; \nloJosef\u2019oNgcwele, \nembonga luMntwana; \nodlul\u2019izithunywa ngobuhle \nlomusa. \n\n4. Zwanin\u2019izithunywa, \nzicula ingoma; \nzimkhonza luMntwana \nolel\u2019emkhonjeni. \nBonan\u2019abelusi beguqa \nkuJesu;  \nbethaba ngokuba kuzel\u2019uMsindisi. \n\n5. Ke lathi sithanda luMntwana \nomuhle; \nSimkhonza, simbonga ngengoma \nezinhle. \nSimnik\u2019inhliziyo, \nahlale nje kizo; \nahlale kakuhle angab\u2019esatshiya. ";

        //Make the title bold and bigger
        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // 24 is the title length: "29. Wozani Bantwana (15)" is 3 + 1 + 6 + 1 + 8 + 1 + 4 = 24
        // characters, so the span stops just before the first newline. Any change to the title
        // means recounting this end and the one on the size span. EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge out of the span.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is 1.3 times the TextView's own text size rather than a fixed value, so the
        // title keeps that ratio if the base size changes.
        text.setSpan(new RelativeSizeSpan(1.3f), 0, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(text);
        // Lets the TextView scroll its own text by touch when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // After this, a long press on the lyrics calls onCreateContextMenu below; without it no
        // menu appears.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from floating_context_menu, whose copy_hymn and share_hymn items are
        // handled in onContextItemSelected.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both receive the unstyled hymnLyrics, so bold and size do not travel with
        // the text. Returning true marks the item as handled; other ids go to the superclass,
        // which returns false by default.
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
        // The key is passed on unfiltered with the page root, so choosing which keys matter is
        // left to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Changes made while paused are not delivered, because the listener is removed in onPause.
        // This is why the restore call below reapplies the stored settings every time the page
        // returns.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        //manually update page for first load
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //Remove the listener while the page is not visible
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
