/*
 * Shows a fixed hymn in a scrolling text view, with bold, italic and enlarged spans on its heading
 * line, and lets a long press copy or share the lyrics. onCreateView keeps the root view and the
 * unstyled lyrics in fields. The context-menu handler reads the lyrics field, and the preference
 * callbacks read the root view. Listening to the default shared preferences starts in onResume and
 * stops in onPause, and each resume first reapplies the saved appearance.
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

public class TinokurumbidzaiMwariBabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = """
                961. Tinokurumbidzai Mwari Baba – M. Makamure

                M: Tinokurumbidzai Mwari Baba

                V: All: Nomuromo waKristo,\s
                tinokurumbidzai Mwari Baba

                M: Mwari Baba tinokurumbidzai

                V: All: Tiri nhengo dzaKristo,\s
                tinokurumbidzai Mwari Baba

                M: Tinokurumbidzai Mwari Baba\s

                V: All: Namweya anogara matiri,\s
                tinokurumbidzai Mwari Baba

                M: Mwari Baba tinokurumbidzai

                V: All: Kwemisi isingaperi Amen,\s
                tinokurumbidzai Mwari Baba
                """;

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        // Offsets are character positions in hymnLyrics. "961. " is 5 characters and
        // "Tinokurumbidzai Mwari Baba" is 26, so bold covers 0 to 31. Skipping " – " puts the
        // author at 34, and its 11 characters end at 45.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 34, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges title and author together to 1.3 times the base size. Editing the heading line
        // means recounting all three ranges.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableString);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registers the lyrics view so a long press builds the floating menu below.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // The String field holds no spans, so copy and share send plain text. Returning true ends
        // dispatch for these IDs, and other IDs go to the superclass.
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
        // Runs only while registered, between onResume and onPause, so the context and the stored
        // view are both available.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is undone in onPause, so changes arrive only while this fragment is
        // resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored settings on every resume, because the listener misses changes made
        // while it was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
