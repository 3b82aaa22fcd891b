/*
 * Presents a longer hymn with several labelled parts as scrollable styled text and supports
 * copying or sharing the words from a context menu. onCreateView builds the text with a bold,
 * enlarged title, an italic author name and italic runs placed at fixed character offsets, and
 * stores the root view and plain lyrics in fields. The context-menu handlers use the plain string,
 * and the preference listener, active only from onResume to onPause, restyles the stored view.
 * onResume also restores the saved appearance, because changes made while paused are not
 * delivered.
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

public class MamboWanguYesuMakandifiraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView; it stays null until then, so the appearance calls depend on
     * onCreateView having run first.
     */
    private View view;
    /**
     * Unstyled lyric string that copy and share hand to the helpers, so the shared text loses all
     * span formatting.
     */
    private String hymnLyrics;

    /**
     * Public no-argument constructor required for the framework to rebuild the fragment after
     * recreation.
     */
    public MamboWanguYesuMakandifiraFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are absolute indexes into this literal, including every "\n" and
        // space, so any text change means recounting them.
        hymnLyrics = "373. Mambo Wangu Yesu Makandifira – L. Kaseke\n\n" +
                "M: Mambo wangu Yesu makandifira\n\n" +
                "Part 1:\n\n" +
                "S/A: Mambo wangu Yesu makandifira-ha \n" +
                "makandifira pachipiyaniso, ndinoda\n" +
                "kurega kutadza chose, ndinoda \n" +
                "kureega kutadza chose\n" +
                "B: Mambo wangu Yesu makandifira-ha \n" +
                "makandifira pachipiyaniso --- kurega\n" +
                "kutadza chose, ndinoda kurega \n" +
                "kutadza chose\n\n" +
                "Part 2:\n\n" +
                "S/A: Ndinokumbira kuti mundinzwireiwo \n" +
                "tsitsi mundiregerereiwo ndakatadza-a, \n" +
                "ndinofanira kurangwa Mambo wangu  (x2)\n" +
                "B: Ndinokumbira, mundinzwireiwo \n" +
                "tsitsi mundiregerereiwo ndakatadza,\n" +
                "kurangwa Mambo wangu  (x2)\n\n" +
                "Part 3:\n\n" +
                "All: Makandisarudza kuti ndive \n" +
                "wenyu asi ndakatiza nokuita zvakaipa,\n" +
                "ndiitireiwo tsitsi Mambo  (x2)\n\n" +
                "Madetembo:\n\n" +
                "1. Baba vokudenga ndiri mwana wenyu \n" +
                "munondiitira zvakanaka nguva dzose \n\n" +
                "2. Makanditamburira muri pachipiyaniso \n" +
                "makandida kusvikiwo kurufu \n\n" +
                "3. Ndakakutadzirai nokukutsamwisai \n" +
                "ndinopfidza matadzo angu ose Mambo \n\n" +
                "4. Ndinoda kugara nokufira mamuri \n" +
                "mundidzoserezve mufaro wevana vaMwari Amen\n\n" +
                "Chorus:\n\n" +
                "S/A: Ndipeiwo simba raMweya Musande \n" +
                "ndirege kutizazve, ndigare mamuri\n" +
                "nokufira mamuri, handichadi kutadza pakare\n\n" +
                "B: --- Simba raMweya Musande, ndirege \n" +
                "kutizazve, ndigare mamuri ---\n" +
                "mamuri, handichadi kutadza pakare\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "373. " (5) and "Mambo Wangu Yesu Makandifira" (28) give 33, so bold covers the number
        // and title only.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the three-character " – ", "L. Kaseke" (9 characters) sits at 36 to 45 and is
        // italicized.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the entire first line, 0 to 45, by 1.3 times.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title line plus its blank line end at 47, and the "M: ..." line with its blank line
        // ends at 80, so 78 to 88 wraps "Part 1:" with nearby line breaks.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 78, 88, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The remaining italic spans use the same absolute counting; each span is independent of
        // the others, so their order here does not matter.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 333, 341, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 555, 565, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 666, 678, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This long span ends at 1201; setSpan rejects an end past the text length, so it must be
        // kept inside hymnLyrics when lines are removed.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 974, 1201, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnText.setText(spannableStringBuilder);
        // Lets the TextView scroll internally, which this long hymn needs on most screens.
        hymnText.setMovementMethod(new ScrollingMovementMethod());

        //apply context menu to hymn
        registerForContextMenu(hymnText);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the copy and share entries from floating_context_menu to the long-press menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True tells the framework the item was consumed; unmatched ids reach the superclass,
        // which returns false.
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
        // Delivered only between onResume and onPause; the changed key is passed through so the
        // helper can apply just that setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(MamboWanguYesuMakandifiraFragment.this);
        // Called after registering, so settings changed while paused are applied before new
        // changes start arriving.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the listener from the same default preferences used in onResume, so
        // registrations stay paired.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(MamboWanguYesuMakandifiraFragment.this);
    }
}
