/*
 * Shows one Shona hymn as styled, scrollable text and lets the user copy or share it from a
 * long-press menu. onCreateView builds the lyrics string, lays spans over fixed character
 * positions in it, and keeps both the lyrics and the inflated root in fields. The menu handlers
 * later read the plain lyrics field. The preference listener and onResume pass the stored root to
 * ScreenAppearanceHelper so the page follows the saved display settings. The listener is added in
 * onResume and removed in onPause, so appearance updates arrive only while the fragment is
 * resumed.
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
public class MamboZvotokugamuchiraiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Unstyled copy of the hymn; copy and share are passed this plain String rather than the
     * span-carrying builder, so they get no bold, italic or size styling.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, set in onCreateView and read by onResume and the preference
     * callback; it stays null until onCreateView has run.
     */
    private View view;

    public MamboZvotokugamuchiraiFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The lyrics TextView sits inside the root just inflated, so this lookup has to follow the
        // inflate call.
        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below counts UTF-16 chars from the start of this string, so editing
        // any earlier text shifts what each span covers; the dash after the title counts as one
        // char.
        hymnLyrics = "396. Mambo Zvotokugamuchirai – R. Chikomo\n\n" +
                "M: S: a) Mambo zvotokugamuchirai\n" +
                "\t\t\t\t\tb) Zvotokugamuchirai.\n\n" +
                "V: S/A: Zvotokugamuchirai Mambo tozadzisa, \n" +
                "zvotokugamuchirai Yesu mashoko amai venyu \n" +
                "--- itai zvo-se zvaanenge akuudzai --- \n" +
                "zvose zvaakudzai, Mambo munoti-koka \n" +
                "kuzoku-gamuchirai --- saka tiri pano.\n\n" +
                "B: Zvotokugamuchirai Mambo --- \n" +
                "zvotokugamuchirai Yesu mashoko amai\n" +
                "venyu mashoko --- zvo-se zvaanenge \n" +
                "akuudzai, zvose --- zvaakudzai, \n" +
                "munotikoka Ma-mbo munotikoka --- tiri pano.\n\n" +
                "Madetembo:\n\n" +
                "1. Uyai Yesu Makati-berekerwa na-amai Maria \n\n" +
                "2. Tozadzi-sa mashoko a-mai venyu Maria. \n\n" +
                "3. Munotikoka nguva dzo-se saka tiri pano. \n\n" +
                "Chorus:\n\n" +
                "S/A: Mambo munoti-koka kuzo-kugamuchirai \n--- saka tiri pano. \n\n" +
                "B: Munotikoka Ma-mbo munotikoka --- tiri pano\n";
        SpannableStringBuilder range = new SpannableStringBuilder(hymnLyrics);
        // Ends are exclusive: "396. Mambo Zvotokugamuchirai" fills 0 to 27, so bold stops at 28
        // and leaves the space, dash and space at 28 to 30 plain.
        range.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Number and title
        // "R. Chikomo" is ten chars long, at 31 to 40, hence the exclusive end of 41.
        range.setSpan(new StyleSpan(Typeface.ITALIC), 31, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Singers names
        // A single size span over 0 to 41 enlarges the title and name together by 30 percent,
        // including the plain separator between them.
        range.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Number, title and Singers names
        // Italicises chars 489 to 499; setSpan throws IndexOutOfBoundsException when an end passes
        // the string length, so shortening the lyrics can make this call fail.
        range.setSpan(new StyleSpan(Typeface.ITALIC), 489, 500, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same fixed-offset scheme, italicising chars 632 to 753.
        range.setSpan(new StyleSpan(Typeface.ITALIC), 632, 754, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(range);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        tv.setMovementMethod(new ScrollingMovementMethod());
        // Without this, a long press on the lyrics opens no menu and the two handlers below never
        // run.
        registerForContextMenu(tv);
        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the long-press menu from floating_context_menu through the activity's inflater;
        // the copy_hymn and share_hymn ids tested below come from that resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true marks the item as handled; any other id falls through to the default
        // handling.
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
        // Forwards the single changed key with the stored root so the helper can restyle the page
        // for just that setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This registration pairs with the removal in onPause, so callbacks come only while the
        // fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Settings changed while paused were not heard by the listener, so the full saved
        // appearance is reapplied on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops callbacks once the fragment leaves the foreground; a callback after detach would
        // make requireContext throw IllegalStateException.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
