/*
 * Renders one hymn on a page. onCreateView inflates the hymn layout and sets its TextView to a
 * fixed lyric string, with spans that bold and enlarge the heading and italicise the composer, the
 * verses label and the chorus. The TextView scrolls and opens a context menu on long press. The
 * menu copies or shares the unstyled hymnLyrics via Common. While resumed, the fragment listens to
 * the default SharedPreferences and passes each change, with the saved root view, to
 * ScreenAppearanceHelper. onResume also calls the helper's restore method, and onPause removes the
 * listener.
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

/**
 * The fragment is the preference listener, so registration passes this and callbacks arrive on the
 * instance that owns view.
 */
public class UyaiMweyaMusande2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics. The copy and share actions read this string, not the spanned text, so the
     * clipboard receives plain lines.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated page. It is kept past onCreateView so that onResume and the preference
     * callback can hand it to ScreenAppearanceHelper.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvHymnLyric;
        tvHymnLyric = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span indices below are counted over this entire literal, including its blank lines
        // and trailing spaces. An edit anywhere before an index shifts every later span.
        hymnLyrics =
                "1021. Uyai Mweya Musande – S.D.M. Mutadzapasi\n" +
                "\n" +
                "M: Uyai Mweya Musande\n" +
                "\n" +
                "V: S/A: Buritsai kudenga miseve \n" +
                "yomwenje wenyu uyai Mweya Musande\n" +
                "\n" +
                "B: Uyai Mweya buritsai miseve yomwenje \n" +
                "wenyu uyai Mweya Musande\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Munyaradzi wakanakisa, \n" +
                "shamwari wadiwa mumweya. \n" +
                "Uyai Mweya \n" +
                "\n" +
                "2. Mubati wakanaka, \n" +
                "taneta wotizorodza. \n" +
                "Uyai Mweya\n" +
                "\n" +
                "3. Tadziya motitonhodza, \n" +
                "tachema motinyaradza. \n" +
                "Uyai Mweya \n" +
                "\n" +
                "4. Chiedza chisande kwazvo, \n" +
                "zadzisai moyo nemweya. \n" +
                "Uyai Mweya \n" +
                "\n" +
                "5. Zadzisai moyo nemweya, \n" +
                "yavatenderi venyu vadiwa. \n" +
                "Uyai Mweya \n" +
                "\n" +
                "6. Musati mavhenekera, \n" +
                "hamuna chinhu mumunhu. \n" +
                "Uyai Mweya \n" +
                "\n" +
                "7. Hamuna chinhu mumunhu, \n" +
                "hapana chisina kusviba. \n" +
                "Uyai Mweya \n" +
                "\n" +
                "8. Chenesai zvine tsvina, \n" +
                "nokudiridza zvakaoma. \n" +
                "Uyai Mweya \n" +
                "\n" +
                "9. Ponesai pose pane ronda, \n" +
                "kotamisai zvikukutu. \n" +
                "Uyai Mweya \n" +
                "\n" +
                "10. Mudziise chine chando, \n" +
                "ruramiai chakatsauka. \n" +
                "Uyai Mweya \n" +
                "\n" +
                "11. Mupe vatenderi venyu zvipo, \n" +
                "vanotarisira kunemi. \n" +
                "Uyai Mweya \n" +
                "\n" +
                "12. Tafa tipinzei kudenga, \n" +
                "tipei kufara narini. \n" +
                "Uyai Mweya\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: --- Nyakupa wezvipo Mweya \n" +
                "uyai uyai muvheneki womoyo \n" +
                "\n" +
                "B: Uyai nyakupa wezvipo Mweya \n" +
                "uyai uyai muvheneki womoyo\n";

        // Heading trace: "1021. " has 6 characters and "Uyai Mweya Musande" 18, so the bold span
        // ends at 24. The separator " – " covers 24 to 26, and the 18-character "S.D.M.
        // Mutadzapasi" runs from 27 to 45. The size span 0 to 45 therefore enlarges the whole
        // first line on top of both styles. An end index past hymnLyrics.length() makes setSpan
        // throw IndexOutOfBoundsException.
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(hymnLyrics);

        // Bold hymn number and title
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicise composer name
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                27,
                45,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Set heading line at appropriate font size
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                45,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicise the verses heading
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                203,
                215,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicise the chorus
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                977,
                1106,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Sets the spanned builder on the TextView, so the styles show on screen while hymnLyrics
        // stays plain.
        tvHymnLyric.setText(spannableStringBuilder);
        // The movement method makes the TextView scroll itself, which this long, twelve-verse text
        // needs.
        tvHymnLyric.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu whose items onContextItemSelected handles.
        registerForContextMenu(tvHymnLyric);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu resource into the provided menu each time it is opened. The item ids
        // matched in onContextItemSelected come from that resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once an item is handled, ending dispatch. Ids that match neither branch go
        // to the superclass, which returns false by default.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives the changed key plus the saved view. This callback is delivered through the
        // registration made in onResume, so the fragment is attached and requireContext() has a
        // context.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The onResume registration and the onPause unregistration bracket the period in which
        // this fragment hears preference changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs on each resume because no change callbacks arrive while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops callbacks once the fragment pauses. It matches the registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
