/*
 * Shows the hymn "Nkosi Ungikhumbule" in the common hymn layout, with a bold, enlarged heading and
 * an italic chorus and credit. onCreateView builds the styled text and stores the lyrics and the
 * root view in fields. The context-menu and preference callbacks then read those fields.
 * Preference listening is active only between onResume and onPause, and each resume also restores
 * the saved appearance.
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

public class NkosiUngikhumbuleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved so that onResume and onSharedPreferenceChanged can apply appearance settings to
        // this layout.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The spans below use fixed indices into this literal, so changing its wording also means
        // changing those numbers.
        hymnLyrics = "55. Nkosi Ungikhumbule (503)\n\n" +
                "Chorus: Nkosi, \n" +
                "Nkosi ungikhumbule \n" +
                "laph’usembusweni wakho.  (2x)\n\n" +
                "1. Ixuku lakumangalela, \n" +
                "phambi kukaPhilathu, \n" +
                "kodwa yena kakufumananga, \n" +
                "ulecala lokufa.\n\n" +
                "2. Lapho wayethand’ukukukhulula, \n" +
                "bakulahla njengesoni. \n" +
                "Bakhetha ukukhululelwa, \n" +
                "uBarabasi umbulali. \n\n" +
                "3. Ngakho watshaywa wanikelwa, \n" +
                "ekufeni ungelacala, \n" +
                "wetheswa umqhele wameva, \n" +
                "wathwala isiphambano. \n\n" +
                "4. Jesu ngisize ngisithwale \n" +
                "isiphambano ngokubekezela, \n" +
                "ngoba esakho wasithwala \n" +
                "uthule okwemvana. \n\n" +
                "5. Msindisi, mina soni, \n" +
                "nginjengomunye wabaphangi, \n" +
                "wathi kuye ngiqinisile, \n" +
                "ngizakuba law’empharadisweni. \n\n" +
                "S. Magonya";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Title bold and enlarged, chorus and closing credit italic
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title's newlines sit at 28 and 29, so the chorus begins at 30. Its lines of 16 and
        // 20 characters bring the third line to index 66, and that line's "(2x)" ends at 94. The
        // exclusive end 95 therefore stops right after the repeat marker, before the blank line.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 30, 95, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "S. Magonya" is 10 characters, so the last 10 characters, the credit, are italic.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), ssb.length() - 10, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "55. Nkosi Ungikhumbule (503)" is 28 characters; the two-digit hymn number makes it one
        // character shorter than a three-digit one.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the floating context menu.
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
        // Copies or shares the unstyled lyrics and returns true; other item ids go to the
        // superclass.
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
        // Each preference change reaches the helper with its key and the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplied on every resume so that changes made while paused, when no listener was
        // registered, are shown.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the registration in onResume, so only a resumed page receives preference
        // callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    private String hymnLyrics;
    private View view;
}
