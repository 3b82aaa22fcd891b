/*
 * Displays one short fixed hymn text with a bold, enlarged title and an italic closing name,
 * scrollable and with a long-press menu for copying or sharing the words. No chorus span is set;
 * only the title and the final credit line are styled. onCreateView stores the root view, which
 * the preference callbacks pass to ScreenAppearanceHelper while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class KhumbulaMuntuFragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics given to the copy and share helpers.
     */
    private String hymnLyrics;
    /**
     * Kept for the appearance helper after onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainerTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "45. Khumbula Muntu (26)\n" +
                        "\n" +
                        "Khumbu’ khumbula muntu, \n" +
                        "khumbu ukuth’uluthuli  (2x). \n" +
                        "\n" +
                        "Othulini, othulini \n" +
                        "uzabuyela futhi.  (2x). \n" +
                        "\n" +
                        "Emlotheni, umloth’emlotheni, \n" +
                        "uthul’ethulini, \n" +
                        "umhlabath’emhlabathini  (2x). \n" +
                        "\n" +
                        "L. Sizwane";

        // The span offsets are literal positions in this exact string and must follow any edit.
        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // '45. Khumbula Muntu (26)' is 23 characters long, so 0 to 23 covers the title without its
        // newline.
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 characters are 'L. Sizwane'; counting from the end keeps this right when
        // earlier lines change.
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), hymnLyricsSpannableStringBuilder.length() - 10, hymnLyricsSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title grows to 1.3 times the normal text size.
        hymnLyricsSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainerTextView.setText(hymnLyricsSpannableStringBuilder);

        hymnLyricsContainerTextView.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainerTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true after copy or share so the item counts as handled.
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
        // Receives the changed key; view is already inflated because registration happens in
        // onResume.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Removed again in onPause, so only the foreground page reacts.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Picks up settings changed while no listener was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
