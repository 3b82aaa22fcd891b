/*
 * Shows a fixed hymn text with its title bold and enlarged and its chorus and closing reference in
 * italics, and offers copy and share on long press. Spans are set once in onCreateView at fixed
 * offsets. The root view is kept for ScreenAppearanceHelper, which restores the saved appearance
 * on resume and applies changes while the fragment listens between onResume and onPause.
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

public class KhumbulaMuntu2Fragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Lyrics text kept for the context menu actions after onCreateView.
     */
    private String hymnLyrics;
    /**
     * Stored root so appearance changes reach the page later.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainerTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "548. Khumbula Muntu\n" +
                        "\n" +
                        "Chorus: Khumbula \n" +
                        "munt’ukuth’uluthuli,\n" +
                        "khon’ethulini \n" +
                        "uzaphindela.\n" +
                        "\n" +
                        "1. Weza emhlabeni ungelalutho,\n" +
                        "uzaphindela ungelalutho.\n" +
                        "\n" +
                        "2. UngokaNkulunkulu usaphila, \n" +
                        "ungowakhe usu\ufb01le.\n" +
                        "\n" +
                        "3. Wakudala wakubeka emhlabeni,\n" +
                        "nguye futhi osekususe kuwo umhlaba.\n" +
                        "\n" +
                        "4. INdodana yakhe yakufela \n" +
                        "esiphambanweni,\n" +
                        "ukuze ube yindlalifa yezulu.\n" +
                        "\n" +
                        "5. Wenzani lapha emhlabeni,\n" +
                        "okutshengisa uthando \n" +
                        "lwakho kuye. \n" +
                        "\n" +
                        "(c/f Gen 3, 19)";

        // The offsets below count chars of this exact string, with each ’ counting as one; any
        // text edit requires recounting them.
        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // '548. Khumbula Muntu' is 19 characters, so the bold and size spans cover 0 to 18.
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 21 and its lines are 18 + 21 + 15 + 13 = 67 characters, so 88 ends
        // right after 'uzaphindela.' and its newline.
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 21, 88, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 15 characters are exactly '(c/f Gen 3, 19)'.
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), hymnLyricsSpannableStringBuilder.length() - 15, hymnLyricsSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title is scaled to 1.3 times the base text size.
        hymnLyricsSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainerTextView.setText(hymnLyricsSpannableStringBuilder);

        // The TextView scrolls its own content through this movement method.
        hymnLyricsContainerTextView.setMovementMethod(new ScrollingMovementMethod());

        // Connects a long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainerTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Supplies the copy_hymn and share_hymn items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share both pass the plain string, so spans are not carried.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unknown ids go to Fragment's default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // view is non-null here because the listener is registered in onResume, which runs after
        // onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listening stops in onPause, so preference changes restyle only a visible page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Restores the appearance so edits made while paused are shown.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
