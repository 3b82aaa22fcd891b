/*
 * Displays one hymn whose chorus follows the first verse, with a bold, enlarged title and an
 * italic chorus, and offers copy and share of the plain text on long press. The lyrics string and
 * root view fields are set in onCreateView and read later by the menu and preference callbacks.
 * Appearance updates are received only while resumed.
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

public class NgokubhabhathizwaKwamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics given to copy and share, so those actions contain no styling.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView contentTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "164. Ngokubhabhathizwa Kwami (94)\n\n1. Ngokubhabhathizwa kwami, \nngaphenduka ngab’likholwa. \nNgaphunyiswa emnyameni, \nembusweni kaSathane. \n\nChorus: Sengikholwa eBandleni, \nlikaJes’iNkosi yethu. \nYebo ukukholwa kwami \nyikho ukuthaba kwami. \n\n2. Ngilikholwa, ngiloBaba \noyiNkos’enkul’impela, \nongigcina njengowakhe, \nongibusisayo njalo. \n\n3. Ngilikholwa, sengiyeka \nzonk’indlela zobumnyama, \nintokozo yami manje, \nyibungcwele benhliziyo. \n\n4. Ngilikholwa, ngiyathemba, \nkuSomandla onguBaba; \nangisize ekufeni, \nngingeniswe ezulwini.";
        // Here the chorus is located by counting: title 33, two newlines to 35, then the four
        // lines of verse 1 add 29 + 28 + 25 + 23 to reach 140, where "Chorus:" starts. The chorus
        // lines add 32 + 23 + 22 + 24 to end at 241, just past its closing blank line.
        Spannable spannableText = new SpannableStringBuilder(hymnLyrics);
        // set the hymn number and hymn name to bold
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set the chorus to italics
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 140, 241, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // increase size of hymn number and hymn name
        spannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTextView.setText(spannableText);
        // Lets the text scroll inside its own view.
        contentTextView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(contentTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true only for the copy and share items, so other menu ids reach the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * The listener is registered only between onResume and onPause, so requireContext() sees the
     * fragment attached here.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the listener registered in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
