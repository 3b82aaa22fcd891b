/*
 * Shows a fixed hymn whose number, title, author and two later sections are styled by
 * character-offset spans in a scrolling text view. A long press opens a menu that copies or shares
 * the plain lyrics. onCreateView saves the root view and the lyrics string in fields. The menu
 * handler and the preference callbacks use those fields, and preference changes are handled only
 * while the fragment is resumed.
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

public class TinokurumbidzaiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The closing delimiter sits on its own line, so the string ends with a newline, and each
        // \s keeps one trailing space.
        hymnLyrics = """
                958. Tinokurumbidzai Mambo – P. P. Kanoti Chihota

                M: S/A: Tinokurumbidzai Mambo,\s
                tinokurumbidzai imi\s

                V: All: Makatifira...

                Madetembo:

                1. Makatifira...

                2. Makamuka...

                3. Mambo-o muchazouyazve...

                Chorus:

                All: Mambo – o, Mambo – o,\s
                Mambo – o, Muchazouyazve
                """;

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        // "958. Tinokurumbidzai Mambo" spans 0 to 26 and is bolded. " – " fills 26 to 29, then "P.
        // P. Kanoti Chihota" runs 20 characters to 49, so the italic and enlarged ranges end
        // there.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 29, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With the \s spaces counted, 126 to 138 takes the two line breaks before "Madetembo:"
        // through its colon.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 126, 138, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 202 to 265 runs from the line break before "Chorus:" to the final newline, at the very
        // end of the 265-character text. Lengthening the text before it would leave the chorus
        // partly unstyled.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 202, 265, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableString);
        // Lets the TextView scroll its own text when the lyrics are taller than it.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // The inflated items supply the copy_hymn and share_hymn IDs that the next method checks.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both actions pass requireContext() and the plain String. They return true only for these
        // two IDs and defer anything else to the superclass.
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
        // Forwards the changed key and the preferences to the helper together with the root view
        // saved in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
