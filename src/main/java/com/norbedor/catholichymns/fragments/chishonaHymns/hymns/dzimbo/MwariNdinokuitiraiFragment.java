/*
 * Renders a single hymn with a bold, enlarged heading and italic labels, and offers copy and share
 * actions on long press. onCreateView builds the styled text from a fixed lyrics string and stores
 * the root view, which the preference callback and onResume later restyle. Listening for
 * preference changes is limited to the resumed state by registering in onResume and unregistering
 * in onPause.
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

public class MwariNdinokuitiraiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set once in onCreateView and read by the appearance helper calls, which assume it is
     * non-null.
     */
    private View view;

    /**
     * Unstyled source for both the display builder and the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span indices below count characters in this exact string, including the line breaks
        // and trailing spaces.
        hymnLyrics = "595. Mwari Ndinokuitirai – B. Demoson\n\n" +
                "M: Mwari ndinokuitirai\n" +
                "\n" +
                "V: S/A: Ndinokuitirai ndinokuitiraiwo masikati \n" +
                "nousiku zita renyu rinamatwe --- husvike\n" +
                "\n" +
                "B: --- Ndinokuitirai masikati --- \n" +
                "zita renyu --- hushe hwenyu husvike\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari oga ndinokupai mweya muviri noupenyu hwangu \n" +
                "\n" +
                "2. Handisiyi handisiyi Yesu Mambo wangu\n" +
                "\n" +
                "3. Musatiise nariini patinonyengedzwa naiye satani\n" +
                "\n" +
                "4. Asi mutitsikinure kuzvivi zvose Amen\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Fixed offsets into hymnLyrics: title, composer, heading size, "Madetembo" label
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked offsets: "595. " (5) plus the 19-character name gives bold 0 to 24; " – " fills
        // 24 to 26, so the 10-character credit runs 27 to 37.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan hymnHeadingRelativeSize = new RelativeSizeSpan(1.3f);
        // Enlarges title and credit together by 30% with one span over 0 to 37.
        builder.setSpan(hymnHeadingRelativeSize, 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" begins at 225 after the blank line at 224, so 224 to 236 covers that
        // newline, the 10-character label and its trailing newline.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 224, 236, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(builder);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Without this the floating menu never appears, since a long press alone does not build a
        // context menu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        // Inflates the menu through the activity's inflater into the menu the framework passes in.
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both read hymnLyrics, so they send the plain text rather than the styled
        // builder.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unrecognised items fall through so the default handling still applies.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key tells the helper which setting changed; the stored root view is what gets
        // restyled.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies whatever appearance is currently saved, covering changes made while this page
        // was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removing the listener mirrors onResume, so callbacks that call requireContext() cannot
        // arrive after the fragment has paused.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
