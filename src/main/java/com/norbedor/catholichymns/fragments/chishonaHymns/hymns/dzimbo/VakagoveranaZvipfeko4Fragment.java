/*
 * Shows one fixed hymn in a scrolling TextView, styles its heading and section label with
 * character spans, and lets a long press copy or share the lyrics. onCreateView inflates the
 * shared hymn layout, builds the styled text and keeps both the root view and the plain lyric
 * string in fields. The menu handlers read the plain string, while the preference listener and
 * onResume hand the stored root view to ScreenAppearanceHelper. The listener is added in onResume
 * and removed in onPause, so appearance callbacks arrive only while the fragment is resumed.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VakagoveranaZvipfeko4Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyric text set in onCreateView; copy and share receive this String, so none of the
     * bold, italic or size spans go with it.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so ScreenAppearanceHelper can restyle the page after
     * onCreateView has returned.
     */
    private View view;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this must
     * stay even though it does nothing.
     */
    public VakagoveranaZvipfeko4Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "1055. Vakagoverana Zvipfeko – A. B. Sample\n" +
                "\n" +
                "M: Vakagoverana zvipfeko\n" +
                "\n" +
                "V: All: Zvipfeko zvake, \n" +
                "vakagoverana pakati pavo, \n" +
                "vachiita chingange \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Munomirireiko kure \n" +
                "musingandibatsiri ini \n" +
                "ndakakombwa kudai navavengi \n" +
                "\n" +
                "2. Mwari wangu, Mwari \n" +
                "wangu manditizireiko?\n" +
                "\n" +
                "3. Mwari wangu ndinokudanai \n" +
                "zuva rose asi hamundipinduri.\n" +
                "\n" +
                "4. Asi imi muri mutsvene imi \n" +
                "mugere pachigaro chaIsraeri.\n" +
                "\n" +
                "5. Madzibaba edu akavimba nemi, \n" +
                "akavimba nemi mukavarwira.\n" +
                "\n" +
                "6. Vakachema kwamuri mukavarwira, \n" +
                "vakavimba nemi mukasavanyadzisa.\n" +
                "\n" +
                "7. Asi ini ndiri honye handisi \n" +
                "munhu ndiri chinhu chinozvidzwa navose.\n" +
                "\n" +
                "8. Vose vanondiwona vanondiseka, \n" +
                "vanoshamisa muromo vanodzungudza misoro.\n";
        // The offsets below are hard-coded character indices into hymnLyrics; editing any text
        // before an index shifts which characters get styled.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold covers 0 to 27: "1055." is 5 chars, then a space and the 21-character title,
        // stopping before the dash.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Java counts the en dash as one char, so space, dash and space fill 27 to 29 and the
        // italic name runs 30 to 42, the end of the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line by 30 percent, overlapping the bold and italic spans
        // inside it.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the "Madetembo:" heading, which ends at index 153 when the lines above are
        // counted including their newlines.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 141, 153, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own text when the hymn is taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Returning true marks the item as handled; any other id falls through to the Fragment
        // default.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the removal in onPause, so the requireContext call in the callback runs only
        // while the fragment is attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs after registration on each resume, since changes saved while paused never reached
        // this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
