/*
 * Builds one hymn page. onCreateView inflates the shared hymn layout, fills its lyrics TextView
 * with a hard-coded string styled by spans at fixed character offsets, makes it scroll, and
 * registers it for a long-press context menu. The menu's copy and share items pass the plain,
 * unstyled lyrics to the Common helpers. The inflated root is kept in a field. Between onResume
 * and onPause, preference changes are forwarded with that root to ScreenAppearanceHelper, so
 * onCreateView must have run before onResume, as the fragment lifecycle ensures.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class KutendesekaKwavaPristeMunaKristoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, assigned in onCreateView. onResume and
     * onSharedPreferenceChanged pass it to ScreenAppearanceHelper, so it must be set before either
     * of them runs.
     */
    private View view;
    /**
     * Plain lyrics kept apart from the span builder, so copy and share send text without any of
     * the bold, italic or size formatting.
     */
    private String hymnLyrics;

    /**
     * The framework re-creates fragments through this no-argument constructor, so everything this
     * page shows comes from onCreateView and not from constructor arguments.
     */
    public KutendesekaKwavaPristeMunaKristoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts characters in this exact joined string. Adding or
        // removing any character before a span moves the text it covers, and a span end past the
        // string length makes setSpan throw IndexOutOfBoundsException.
        hymnLyrics = "235. Kutendeseka Kwava" + "Priste Muna Kristo -" + " O. Magaraba" + "\n\n" +
                "M: S/A: Kutendeseka kwava" + "Priste muna Kristo\n\n" +
                "V: S/A: Mwari tungamirirai vamakasarudza \n" +
                "kuu" + "Priste vadekadzei nechido chenyu-u" + " kuti \n" +
                "vagone kuparidza shoko renyu nokugamuchidza \n" +
                "masakaramende" + "\n\n" +
                "T: Mwari tungamirirai vamakasarudza kuupristi" + ", \n" +
                "itai vagone kuchengetedza kudanwa kwavo \n" +
                "noutsvene hwoupikiri" + "\n\n" +
                "B: Mwari simudzirai matiri vapikiri" + " vatsvene \n" +
                "kuupriste itai kuti vagone kuparidza \n" +
                "shoko nokugamuchidza masakaramende" + "\n\n" +
                "Part" + " 1:" + "\n\n" +
                "Madetembo:" + " \n\n" +
                "1. Tumai vapriste vakanaka" + " mumunda menyu" + "\n" + "\n" +
                "2. Tipeiwo vapikiri vatsvene" + " vanogamuchidza\nmuviri neropa raKristo" + "\n\n" +
                "Chorus:" + "\n\n" +
                "S/A: Vabatsirei kuti vave muchokwadihi" + " \n" +
                "mukuita basa iri ravakagamuchira" + " \n" +
                "vabatsireiwo Mwari kuita basa iri muchokwadi" + "\n\n" +
                "B: Vapei kutendeseka kuti vave munaKristo" + " \n" +
                "mukuparidza shoko ravakagamuchira\n" +
                "vabatsireiwo Mwari kuparidza shoko muchokwadi" + "\n\n" +
                "T: Vapeii kutendeseka kuti vave muchokwadi\n" +
                "mukuita basa iri ravakagamuchira" + " vabatsireiwo \n" +
                "Mwari kuita basa iri muchokwadi" + "\n\n" +
                "Part 2:" + "\n\n" +
                "Madetembo:" + "\n\n" +
                "1. Kristo tsungisai vapriste vose" + " \n" +
                "mubasa ramakavapa" + "\n\n" +
                "2. Vapei girasiya, simba rokutsunga \n" +
                "kuita basa ramakavapa" + "\n\n" +
                "3. Ngavave ruvheneko runovhenekera" + " \n" +
                "vatenderi vose kuchiedza chenyu" + " \n\n" +
                "Chorus:" + "\n\n" +
                "S/A/T: Kristo Mupriste muukuru-u" + " \n" +
                "anofanira kuwana nzvimbo mumoyo" + " \n" +
                "nomuupenyu hwomuPriste" + "\n\n" +
                "B: --- Kristo mupriste mukuru-u" + " \n" +
                "anofanira kuwana nzvimbo mumoyo" + " \n" +
                "nomuupenyu hwomuPriste" + "\n";

        //Text lines starting with the specified style
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and title
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 40, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //Composer
        str.setSpan(new StyleSpan(Typeface.ITALIC),
                43, 54, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Worked example: "235. Kutendeseka Kwava" has 22 characters and "Priste Muna Kristo" has
        // 18, so the bold range 0–40 is exactly the title. " -" and a space fill 40–43, and "O.
        // Magaraba" runs 43–54, the italic composer range. This span enlarges 0–54 by 1.3 times
        // and stops before the line break.
        str.setSpan(new RelativeSizeSpan((float) 1.3), 0, 54, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //Special lines
        str.setSpan(new StyleSpan(Typeface.ITALIC), 477, 500, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Each italic range is a separate span counted from the start of the string, so the text
        // between 500 and 609 and between 1007 and 1188 stays upright.
        str.setSpan(new StyleSpan(Typeface.ITALIC),
                609, 1007, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC),
                1188, 1380, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // SPAN_INCLUSIVE_INCLUSIVE only decides whether a span grows when text is inserted at its
        // edges. Nothing edits the text after it is set here, so the flag has no visible effect.
        hymnTextView.setText(str);
        // Lets the TextView scroll its own content by touch.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu built in onCreateContextMenu and sends the
        // chosen item to onContextItemSelected.
        registerForContextMenu(hymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared floating menu. Its copy_hymn and share_hymn items are the ids
        // handled in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true marks the selection as consumed. Any other id falls through to the
        // superclass, which by default reports it as not handled.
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
        // Fires for each preference write only while registered, that is between onResume and
        // onPause. It passes the changed key so the helper can update the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered here and removed in onPause, so callbacks arrive only while
        // the page is resumed. This fragment itself is the registered listener.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs after registration on every resume. Writes made while the page was paused never
        // reach onSharedPreferenceChanged, so this call is the only point at which the view is
        // brought back in step.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops callbacks once the page leaves the foreground. A callback that arrived after the
        // fragment detached would make requireContext throw IllegalStateException.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
