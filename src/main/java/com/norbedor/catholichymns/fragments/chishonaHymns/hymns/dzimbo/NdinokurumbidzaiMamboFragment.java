/*
 * Shows hymn 739 on a scrollable page whose title line is bold, italic in part and enlarged, and
 * offers copying and sharing of the words from a long-press menu. onCreateView builds the lyrics
 * and the inflated root and keeps both in fields, then applies spans at fixed offsets into the
 * string. The menu handlers send the stored plain text to Common. While the fragment is resumed,
 * preference changes are forwarded with the root view to ScreenAppearanceHelper, and every resume
 * restores the saved appearance.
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

/**
 * Serves as its own preference listener, so the same object can be registered and later
 * unregistered.
 */
public class NdinokurumbidzaiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout for the preference callbacks; it stays null until onCreateView.
     */
    private View view;

    /**
     * Lyrics without styling; copy and share send this String, so none of the spans go with them.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count characters in this exact literal, with every "\n" and the
        // dash counted as one. Text changed before an offset shifts what gets styled.
        hymnLyrics = "739. Ndinokurumbidzai Mambo – J. Tichapondwa\n" +
                "\n" +
                "M: Ndinokurumbidzai Mambo\n" +
                "\n" +
                "V: S/A: Mwari wangu mununuri wangu ndikadaidza \n" +
                "kwamuri munodavira ndi nokurumbidzai \n" +
                "Mambo dombo rangu muri rusvingo rwangu\n" +
                "\n" +
                "B: Mwari wangu --- ini ndikadaidza kwamuri \n" +
                "--- munodavira ndinokurum bidzai Mambo \n" +
                "dombo rangu --- rusvingo rwangu \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Pakutambudzika ndakadaidzira kwamuri \n" +
                "kuchema kwangu kwakasvika munzeve dzenyu\n" +
                "\n" +
                "2. Tenzi makandinzwa mukatambanudza ruoko \n" +
                "rwenyu mukandinyukura mumvura zhinji\n" +
                "\n" +
                "3. Tenzi mutsigiri wangu makandiisa \n" +
                "panzvimbo yakafarikanya \n" +
                "\n" +
                "4. Tenzi muri dombo rangu Tenzi \n" +
                "muri nhare yangu\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // "739. " is 5 characters and "Ndinokurumbidzai Mambo" is 22, so the bold range ends at
        // 27, just before the space and dash.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space, dash and space fill 27 to 29. The 14 characters after the dash occupy 30 to
        // 43, so the end is 44, where the first newline falls.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 30, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full title line to 1.3 times its size, excluding the newline at 44.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A hard-coded absolute offset. Its 12 characters match the length of a blank line plus
        // the "Madetembo:" line with its newline (1 + 10 + 1).
        str.setSpan(new StyleSpan(Typeface.ITALIC), 315, 327, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);
        // Lets the text view scroll its content when the lyrics overflow it.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics will now call onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default store here must match the one in onPause, or unregistering would not remove
        // the listener.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Stops listening for preference changes while the fragment is not resumed.
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
