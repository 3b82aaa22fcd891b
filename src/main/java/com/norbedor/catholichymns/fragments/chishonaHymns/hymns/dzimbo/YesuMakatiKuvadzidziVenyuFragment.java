/*
 * Displays one hymn as span-styled, scrollable text. onCreateView stores the lyrics in a field,
 * styles the first line by counted offsets, adds further ranges and registers the TextView for a
 * long-press menu. The menu's copy and share actions reuse the stored string. The root view saved
 * in onCreateView is what ScreenAppearanceHelper restyles on resume and, while registered, on each
 * preference change.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

public class YesuMakatiKuvadzidziVenyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;
    private View view;

    public YesuMakatiKuvadzidziVenyuFragment() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView dzimboText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below depend on this exact text, newlines included, so rewording any
        // line shifts every later range.
        hymnLyrics = "1149. Yesu Makati Kuvadzidzi Venyu – Sr. Beatrice Chinyamakombwe (PBVM)\n\n" + "M: Yesu makati kuvadzidzi venyu\n\n" + "V: S/A: Ndichakumbira \n" + "Baba vokudenga vakupei \n" + "Mweya Munyaradzi anozogara \n" + "nemi misi yose\n" + "Tinokumbirisa kuti --- \n" + "mutitumire Mweya Mutsvene \n" + "Tigoshingairira basa \n" + "rokuvandudza mweya yedu\n\n" + "B: --- Kumbira Baba vokudenga \n" + "vakupei Mweya Munyaradzi \n" + "anozogara nemi misi yose\n" + "Iye zvino tinokumbirisa \n" + "iye zvino --- mutitumire \n" + "Mweya Mutsvene Tigoshingairira \n" + "basa rokuvandudza mweya yedu\n\n" + "Madetembo:\n\n" + "1. Titumireiwo chipo chohungwaru, \n" + "kuti tizive kushaya kwedu\n\n" + "2. Titumireiwo chipo chenzwisiso, \n" + "tinzwisise mazwi enyu\n\n" + "3. Titumireiwo chipo che-zano, \n" + "kuti tirege kutadza\n\n" + "4. Titumireiwo chipo cherutsungo, \n" + "tigare zvakanaka nyangwe \n" + "tichiona nhamo \n\n" + "5. Titumireiwo chipo cheruzivo, \n" + "tigoziva zvinotibatsira\n\n" + "6. Titumireiwo chipo chorunamato, \n" + "mwoyo igotsva nechido chokuitira Mwari \n\n" + "7. Titumireiwo chipo chekutya \n" + "Mwari, tivimbe naye misi yose\n\n" + "Chorus:\n\n" + "All: Tigoshingairira basa, \n" + "rokuvandudza mweya yedu.\n";

        SpannableStringBuilder dzimboTextSpanLyrics = new SpannableStringBuilder(hymnLyrics);

        // 0 to 34 is "1149. Yesu Makati Kuvadzidzi Venyu": 6 + 5 + 7 + 11 + 5 characters.
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 34,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // From 37, after " – ", the 34-character credit runs to 71, the end of the first line.
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 37, 71,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The same end, 71, limits the 1.3 times enlargement to the first line.
        dzimboTextSpanLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 71,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Verses heading
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 487, 499,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 946, 1009,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // setText receives the Spanned builder, so the view shows the styled copy while hymnLyrics
        // stays plain.
        dzimboText.setText(dzimboTextSpanLyrics);

        dzimboText.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(dzimboText);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Each handled id returns true. Anything else goes to the base class, so other handlers can
     * still take it.
     */
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Hands the changed key and preferences to the helper, which works on the root view kept
        // from onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Runs after onCreateView, so view is set. It reapplies settings that may have changed
        // while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    public void onPause() {
        super.onPause();

        // Ends preference callbacks for this page until it resumes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
