/*
 * Displays one Shona hymn with a bold, italic and enlarged title and italic headings, scrollable
 * and with a copy or share context menu. onCreateView creates the layout, sets hymnLyrics and
 * attaches spans at hard-coded char offsets to a builder copy. The menu handlers use the plain
 * lyrics, and the preference listener and onResume pass the saved root to ScreenAppearanceHelper.
 * Listening starts in onResume and ends in onPause, so the two calls must stay paired.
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

public class MwariWakanakaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view saved in onCreateView for the appearance helper calls.
     */
    private View view;
    /**
     * Lyrics without spans; this is what copy and share receive.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "635. Mwari Wakanaka – D. E. Examplename Samplename (ABC)\n" +
                "\n" +
                "M: Mwari wakanaka\n" +
                "Wakanaka\n" +
                "\n" +
                "V: S/B: Mwari wakanakaa, wakatiponesa mukuru, \n" +
                "Mwari mukuru wakanaka wakatiponesa tinofara\n" +
                "\n" +
                "T: Mwari wakanaka mukuru Mwari mukuru \n" +
                "wakanaka wakatiponesa tinofara\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Handingakusiyii muri nherera, \n" +
                "ndinoenda ndichadzokera kwamuri\n" +
                "\n" +
                "2. Kana takamutswa pamwe naKristo, \n" +
                "chitsvagai zviri kumusoro\n" +
                "\n" +
                "3. Mwari anobata ushe hwendudzi dzose, \n" +
                "Mwari agree pachigaro chake choushe \n" +
                "\n" +
                "4. Imi muri rudzi rwakasharwa, \n" +
                "kuti muparidze kunaka kwaMwari\n" +
                "\n" +
                "5. Mwari akakuwanirai, makabva parima\n" +
                "\n" +
                "6. Makawana mwenje waMwari, norupenyu rwake\n" +
                "\n" +
                "7. Vakudziwe Baba noMwanakomana naMweya Musande\n" +
                "\n" +
                "8. Sezvakanga zviri pakutanga nazvino \n" +
                "nakare kose, nemisi isingaperi Amen\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mwari mukuru wakanaka wakatiponesa tinofara\n";
        // All offsets are char indices into hymnLyrics, end exclusive; any text change above a
        // span moves it and the numbers must be recounted.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "635. Mwari Wakanaka" is 5 + 6 + 8 = 19 chars.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spaced dash takes 19 to 22; the 34 chars after it, through the closing parenthesis,
        // end at 56.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 22, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the entire title line, 0 to 56, by 1.3.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From the blank line's newline at 248 through "Madetembo:" at 249 and its newline at 259.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 248, 260, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at "Chorus:", offset 741, after the eight numbered verses; this span and the
        // heading span move with any verse edit.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 741, 800, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(str);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes long-press on the lyrics open the menu inflated in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Menu ids must match copy_hymn and share_hymn for the handlers below to act.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True means handled; unmatched ids go to the superclass.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // The helper gets the changed key s and the root saved in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause; both look up the same default preferences.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs every resume so settings changed elsewhere in the meantime are applied.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
