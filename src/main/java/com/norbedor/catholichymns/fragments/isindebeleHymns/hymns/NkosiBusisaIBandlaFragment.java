/*
 * Shows hymn 456 with a bold, enlarged title, an italic chorus and an italic closing line. It
 * offers copy and share of the lyrics through a long-press menu. onCreateView prepares the view
 * and text fields that every later callback reads. The page's look comes from the default shared
 * preferences: it is restored on each resume and updated through the listener while the page is in
 * the foreground.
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

public class NkosiBusisaIBandlaFragment extends Fragment implements SharedPreferences
        .OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, used later by the appearance helper calls.
     */
    private View view;
    /**
     * Plain lyrics handed to the copy and share actions.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count the typographic apostrophes in this text as one character
        // each, so replacing them with other characters would shift every range.
        hymnLyrics = "456. Nkosi Busis’iBandla (617)\n" +
                "\n" +
                "Chorus: Nkosi busis’iBandla \n" +
                "lakhw’ eAfrika \n" +
                "Lenze libe Moya munye Baba \n" +
                "Linakekel’abahluphekayo, \n" +
                "njengoJesu Kristu \n" +
                "iNdodana yakho.   (2x) \n" +
                "\n" +
                "1. Bonk’abantu bathemb’iNkosi - siyacela.\n" +
                "\n" +
                "2. Sibe litswayi lomhlaba - siyacela.\n" +
                "\n" +
                "3. Sibe yikukhanya kwawo - siyacela.\n" +
                "\n" +
                "4. Suthis’iBandla ngothando - siyacela.\n" +
                "\n" +
                "5. Sondle izidelamhlaba - siyacela.\n" +
                "\n" +
                "6. Baba ulithemba lethu - siyacela.\n" +
                "\n" +
                "T. Mabena";
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "456. Nkosi Busis’iBandla (617)" is 30 characters, so 0 to 30 bolds the title and stops
        // at its newline.
        mSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 32 is the "C" of "Chorus:", after the title newline and the blank line. The six
        // chorus lines take 29, 16, 28, 26, 19 and 24 characters, so the chorus ends at 174. End
        // 173 covers through the space after "(2x)" and stops before the final newline.
        mSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 173,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the last nine characters, which are exactly the closing line "T. Mabena"; the
        // range is counted back from length().
        mSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                mSpannableStringBuilder.length() - 9, mSpannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the title range by 1.3.
        mSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F),
                0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(mSpannableStringBuilder);
        // Lets the TextView scroll lyrics longer than its height.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics up to the context menu below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share each return true to consume the selection; other ids are passed to the
        // superclass.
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
        // Invoked for each preference key change while the listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is limited to the resumed state by the matching call in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Re-applies saved settings, since changes made while paused never reached this page.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends preference callbacks once the page is no longer in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
