/*
 * Renders a short hymn with a title, a chorus, two verses and a closing reference and credit. The
 * title is bold and enlarged, and the chorus and closing lines are italic. onCreateView sets the
 * fields that the copy and share actions and the preference callbacks rely on. Appearance is
 * restored on each resume, with a change listener active until the next pause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class UmuntuUzakutshiyaUyiseLoninaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept for ScreenAppearanceHelper, assigned in onCreateView.
     */
    private View view;
    /**
     * This unstyled copy of the lyrics is what the copy and share actions send.
     */
    private String hymnLyrics;

    public UmuntuUzakutshiyaUyiseLoninaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title is 41 characters: '402. ' is 5, 'Umuntu ' is 7, the 16-letter word with its
        // space is 17, 'Lonina ' is 7 and '(186)' is 5.
        hymnLyrics = "402. Umuntu Uzakutshiy’uyise Lonina (186)\n" +
                "\n" +
                "Chorus: Ngilinika, ngilinika, \n" +
                "umlayo omutsha, wokuba, \n" +
                "wokuba lithandane, njengalokhu, \n" +
                "njengalokhu, ngilithandile.\n" +
                "Lani, lani lithandane. \n" +
                "\n" +
                "1. Umuntu uzatshiy’uyise lonina, \n" +
                "anamathele kumkakhe, \n" +
                "bobabili, \n" +
                "bazakuba nyamanye. \n" +
                "\n" +
                "2. Ngalokhu, bazakwazi ukuthi,\n" +
                "lingabafundi bami, \n" +
                "aluba lithandana. \n" +
                "\n" +
                "(c/f Joha 13, 34; Mat 19, 5) \n" +
                "B. Poet";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The range 0 to 41 makes only the title bold, stopping before its newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 43, and its five lines take 31, 25, 33, 28 and 24 characters, so 43
        // + 141 = 184, and the span includes the chorus's last newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 43, 184, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting back, the credit line is 7, the reference line with its newline is 30 and the
        // blank line is 1, giving 38. The last 2 of the 40 fall on the trailing space and newline
        // of the final verse line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 40, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the bold title span, enlarged 1.3 times.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items other than copy and share are left to the base class.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved appearance, covering any setting changed while the listener was not
        // registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This pairs with the registration in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
