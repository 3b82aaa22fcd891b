/*
 * Shows one short Isindebele hymn, where only verse 1 is written out in full, in a scrollable text
 * view. The title is made bold and 1.3× larger, and the credit line is italicised. onCreateView
 * stores the root view for ScreenAppearanceHelper and the unstyled lyrics for the copy and share
 * menu items. The preference listener exists only between onResume and onPause, and onResume also
 * calls the helper's restore method.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NansiIsinkwaSethuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Read by the appearance callbacks, which run only after onCreateView has assigned it.
     */
    private View view;
    /**
     * Held as a plain String so the copy and share actions carry no spans.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // "288." (4) + space + "Nans’isinkwa" (12) + space + "Sethu" (5) + space + "(142)" (5) =
        // 29. Bold and size cover [0, 29).
        int numOfCharactersToBeBold = "288. Nans’isinkwa Sethu (142)".length();
        // Verses 2–5 are single lines separated by blank lines. The text ends with the 9-character
        // credit "B. Ndlovu".
        hymnLyrics = "288. Nans’isinkwa Sethu (142)\n\n1. Nans’isinkwa sethu, " +
                "nansi, \n" + "nans’isinkwa sethu, \n" +
                "nansi siyasinikela, \n" + "kuwe, kuwe, Baba \n" +
                "Nkosi, Baba, \n" + "Nkosi Nkulunkulu wethu. \n" +
                "Nkosi yethu. \n\n" + "2. Nans’iwayini yethu. \n\n" +
                "3. Nanz’izipho zethu. \n\n" + "4. Nanz’izithelo zethu. \n\n" +
                "5. Nans’impilo yethu. \n\n" + "B. Ndlovu";
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, numOfCharactersToBeBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // [length-9, length) covers exactly "B. Ndlovu". A credit of a different length needs a
        // different offset.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), spannable.length()-9, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3 is a multiple of the TextView's text size, so the title scales along with the body.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, numOfCharactersToBeBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsView.setText(spannable);
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());
        // Without this, long presses would not open the copy/share menu.
        registerForContextMenu(hymnLyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        FragmentActivity fragmentActivity = requireActivity();
        MenuInflater menuInflater = fragmentActivity.getMenuInflater();
        // requireActivity throws if the fragment is detached; the menu is inflated into the one
        // the framework passes in.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once an item is handled; any other item goes to super.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // The listener is off while paused, so this call covers settings changed during that time.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the onResume registration one-for-one.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
