/*
 * Shows one hymn as a scrollable lyric page with styled title, credit and heading, and lets the
 * user copy or share its plain text from a long-press menu. onCreateView inflates the shared hymn
 * layout and lays character-offset spans over a SpannableStringBuilder built from the lyrics
 * string. It keeps the root view and the plain lyrics in fields because the later callbacks need
 * them. onResume registers this fragment on the default SharedPreferences and restores the saved
 * appearance; onPause unregisters it, so preference changes restyle the page only while it is in
 * the foreground.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class KareKwakangaKusinaChiedzaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle it outside
     * onCreateView.
     */
    private View view;
    /**
     * Unstyled lyrics; the spans live on a separate builder, so copy and share send plain text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "198. Kare Kwakanga Kusina Chiedza \u2013 P. Chikomborero\n\nM: Kare kwakanga kusina\n\nV: S/A: Kare kare --- kwakangaa \nkusina chiedza munyika --- \nMwari ndokuzotaura kuti mwenje \nuvepoo, kare kare kusina chiedza.\n\nB: Kare kwakangaa kusina chiedza \nmunyika Mwari --- ndokuzotaura kuti \nmwenje uvepo-o kare kare kusina chiedza.\n\nMadetembo:\n\n1. Kuzoti nguva yasvika \u2013 kwakauya Yesu.\n\n2. Kuchenesa pasi pose mwenje wechokwadi.\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Every span below uses hand-counted character offsets into hymnLyrics. An edit to the
        // text before a span shifts what it covers, and an end past the string length makes
        // setSpan throw. Here 0 to 33 covers "198. Kare Kwakanga Kusina Chiedza", the number and
        // title, without the following space.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                33,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Offsets 36 to 51 skip the space, en dash and space after the title and cover the
        // 15-character composer credit.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                36,
                51,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Enlarges the whole first line, 0 to 51, by a factor of 1.3, stacking with the bold and
        // italic spans above; the line breaks at 51 and 52 stay normal size.
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                51,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The 12 characters ending at 329 take in the Madetembo: heading.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                317,
                329,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        hymnTextView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own text when dragged, so long lyrics need no outer scroll
        // container.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Without this call a long press on the lyrics never reaches onCreateContextMenu.
        registerForContextMenu(hymnTextView);
        return view;
    }

    // long press context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions pass the plain hymnLyrics field, not the styled builder. Returning true
        // marks the item consumed, and any other id falls through to the superclass.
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
        // Fires only between onResume and onPause, the window in which the listener is registered;
        // the changed key is passed on with the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Restoring on every resume picks up any preference changed while the page was paused and
        // not listening.
        super.onResume();
        // register SharedPreference OnChangeListener to react to preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // restore user's saved hymn appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregister SharedPreference OnChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
