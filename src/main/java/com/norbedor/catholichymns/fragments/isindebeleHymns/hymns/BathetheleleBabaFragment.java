/*
 * Shows one hymn as styled, scrollable text and offers copy and share through a floating context
 * menu. onCreateView builds the lyrics string and wraps it in a SpannableStringBuilder. Bold,
 * italic and enlarged ranges are set at fixed character offsets, and the text view is registered
 * for the menu. The menu handler passes the unstyled lyrics to Common. Between onResume and
 * onPause the fragment listens to the default shared preferences and hands each changed key, with
 * its root view, to ScreenAppearanceHelper.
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

public class BathetheleleBabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, kept so the preference callback and onResume can pass it to
     * ScreenAppearanceHelper; it stays null until onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics with no spans; this is the text that copy and share send out.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below counts characters in this exact string, so any edit to the
        // header, chorus or closing lines means recounting them.
        hymnLyrics = "37. Bathethelele Baba (547)\n\nChorus: Bathethelele Baba kabakwazi \nBathethelele Baba, \nBaba bathethelele Baba \nngoba kabakwazi, \nBaba kabakwazi \nabakwenzayo.  (2x) \n\n1. Kwakukhona abanye \nabaphangi ababili, \nababesiwa ukuba \nbabulawe kanye laye. \n\n2. Sebefikile endaweni \nethiwa uKhakhayi, \nbambethela khona \nkanye labaphangi. \n\n3. Omunye ngakwesokunene, \nomunye ngakwesokhohlo. \n\n4. Babelana ingubo zakhe; \nbenza inkatho ngazo. \n\n5. Abantu bema bembukela, \nkodwa ababusi bamklolodela. \n\n6. Bathi uba uyiNkosi yabaJuda, \nNkosi yabaJuda zisilise wena. \n\n7. UJosefa wase Arimathiya wacela \nkuPhilathu isidumbu sakhe. \n\n8. Wasigoqela ngamalembu \nwasibeka elibeni lakhe. \n\n(c/f Luka 23, 26-34) \nA. Nombela";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "37. Bathethelele Baba (547)" is 27 characters, so 0 to 27 covers the header and stops
        // before the two newlines.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn Header
        // The chorus begins at 29, after the header's two newlines, and 162 lies just past the
        // closing bracket of "(2x)".
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 162, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Chorus
        // The last 33 characters are the 10-character "A. Nombela", the newline and space before
        // it, the 20-character reference in brackets, and the newline just before its opening
        // bracket.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), stringBuilder.length()-33, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Scripture reference and lyricist
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn Header

        textView.setText(stringBuilder);
        // Lets the text view scroll its own text when the lyrics are taller than the screen.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics then opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true once a copy or share item is handled; any other item falls through to the
        // superclass.
        if(item.getItemId() == R.id.copy_hymn) {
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added only while the fragment is resumed and removed in onPause, so
        // changes made while paused never reach onSharedPreferenceChanged.
        // restoreHymnPageAppearance is therefore called on every resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
