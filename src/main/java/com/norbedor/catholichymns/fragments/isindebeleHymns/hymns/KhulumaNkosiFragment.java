/*
 * Presents one fixed hymn text in a scrollable view, with the title bold and enlarged and the
 * chorus block and closing name in italics. onCreateView styles the text and saves the root view.
 * The long-press menu copies or shares the plain lyrics, and while the fragment is resumed,
 * preference changes restyle the saved view through ScreenAppearanceHelper.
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

public class KhulumaNkosiFragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Set once in onCreateView; copy and share read it as plain text.
     */
    private String hymnLyrics;
    /**
     * Needed by the appearance helper calls outside onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainerTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "244. Khuluma Nkosi (127)\n" +
                        "\n" +
                        "Chorus:\n" +
                        "S: Nkosi khuluma inceku yakho iyezwa\n" +
                        "T: Nkosi, khuluma\n" +
                        "B: Khuluma\n" +
                        "S: Nkosi, khuluma inceku yakho iyezwa\n" +
                        "A: Nkosi, khuluma inceku yakho iyezwa\n" +
                        "B: Nkosi, khuluma inceku yakho iyezwa.\n" +
                        "\n" +
                        "1. Bass: Umuntu kaphili ngesinkwa sodwa, \n" +
                        "Nkosi; uphila ngalelo lalelo lizwi, Nkosi. \n" +
                        "Bonke: Eliphum’ emlonyeni wakho, \n" +
                        "Nkosi         (2x)\n" +
                        "Ale, ale, ale, ale, ale \n" +
                        "aleluya.      (2x) \n" +
                        "\n" +
                        "2. Limnandi lelo lalelo lizwi, \n" +
                        "Nkosi,        (2x) \n" +
                        "eliphum’...  \n" +
                        "\n" +
                        "B. Nkanyo";

        // The indexes in the spans below are tied to this exact string and must be recounted after
        // any text change.
        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // '244. Khuluma Nkosi (127)' runs 24 characters, so the bold covers 0 to 23.
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 'Chorus:' begins at 26. Its seven lines are 8 + 37 + 18 + 11 + 38 + 38 + 39 = 189
        // characters and end at 215, so 214 italicises the chorus but not its last newline.
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 214, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last nine characters are 'B. Nkanyo', the closing credit.
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), hymnLyricsSpannableStringBuilder.length() - 9, hymnLyricsSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sizes the title at 1.3 times normal over the bold range.
        hymnLyricsSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainerTextView.setText(hymnLyricsSpannableStringBuilder);

        // Lets the TextView scroll its own text.
        hymnLyricsContainerTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this, a long press on the lyrics would show no menu.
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
        // Copy and share return true so the selection stops here.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Ids not handled here go to the Fragment default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached between onResume and onPause, when view is already inflated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Balanced by the unregister in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Brings the page up to date with settings changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
