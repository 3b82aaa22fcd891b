/*
 * Renders a single hymn as styled, scrollable text and offers copy and share on a long press. The
 * lyric string built in onCreateView feeds both the span-styled TextView and, through the
 * hymnLyrics field, the Common helpers. The root view is kept so that, while the fragment is
 * resumed and registered as a preference listener, ScreenAppearanceHelper can apply changed
 * display settings to it.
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

public class YesuMakanakisaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;
    /**
     * Root view from onCreateView, reused by the appearance helper on resume and on each
     * preference change. It stays null until the view exists.
     */
    private View view;

    public YesuMakanakisaFragment() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView dzimboText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1145. Yesu Makanakisa – R. P. Makomboi\n\n" + "M: Yesu makanakisa\n" + "Makanakisa\n\n" + "V: All: Yesu makanakisa \n" + "uyai mununuri wedu \n\n" + "Madetembo:\n\n" + "1. Takachengedzwa nadiabore\n\n" + "2. Takamutsa hasha dzenyu\n\n" + "3. Takakusvai chingo chakare\n\n" + "4. Takaita zvakaipa\n\n" + "Chorus:\n\n" + "All: Uyai mutisunungure\n";

        SpannableStringBuilder dzimboTextSpanLyrics = new SpannableStringBuilder(hymnLyrics);

        // "1145. Yesu Makanakisa" is 21 characters, so the bold ends right before the space that
        // precedes the dash.
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 21,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index 24 is the first letter after " – ". The 14-character credit ends at 38, which is
        // also the end of the first line.
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 24, 38,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Uses the same end, 38, so exactly the first line is enlarged 1.3 times.
        dzimboTextSpanLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 38,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Verses heading
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 116, 128,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 236, 269,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        dzimboText.setText(dzimboTextSpanLyrics);

        // Gives the TextView its own scrolling, needed when the lyrics outgrow the screen.
        dzimboText.setMovementMethod(new ScrollingMovementMethod());

        // Without this, a long press on the lyrics would open no menu.
        registerForContextMenu(dzimboText);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Fills the menu from floating_context_menu, which supplies the copy_hymn and share_hymn
        // ids checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        } else {
            // Items this fragment does not recognise fall back to the base Fragment handling.
            return super.onContextItemSelected(item);
        }
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
