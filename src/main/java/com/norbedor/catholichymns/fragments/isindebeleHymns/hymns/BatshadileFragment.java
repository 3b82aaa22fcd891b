/*
 * Shows a hymn with a chorus and six verses as scrollable text, with a bold enlarged header and an
 * italic chorus, and lets the user copy or share it from a long-press menu. onCreateView builds
 * the plain lyrics and layers spans over fixed character ranges. The text view is registered for
 * the menu, whose handler passes the plain lyrics to Common. While the fragment is resumed it
 * listens to the default shared preferences and forwards each change and its key, with the root
 * view, to ScreenAppearanceHelper.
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

public class BatshadileFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root view, needed later by the preference callback and onResume.
     */
    private View view;
    /**
     * Plain lyrics without spans, sent as-is by copy and share.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The hymn ends on its last verse with no lyricist line, so only the header and chorus are
        // styled.
        hymnLyrics = "396. Batshadile!\n\nChorus: Batshadile, \nsebebambene babanyamanye, \nbangehlukaniswa muntu. \n\n1. Bahlanganisiwe \nliBandlel’iNgcwele likaJesu. \n\n2. Sebefungile eAlithareni \nlikaNkulunkulu. \n\n3. Babusisiwe, \nsebeloMoya oyiNgcwele. \n\n4. Babe lothando, \nbaxolelane, bathembane. \n\n5. S’bakhulekele, \nbahlale kahle nsuku zonke. \n\n6. Umuzi wabo, \nuhlale njalo ngokuthula.";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "396. Batshadile!" is 16 characters, so 0 to 16 is the header, exclamation mark
        // included.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn Header
        // The chorus begins at 18 after two newlines. Its three lines, each ending in a space and
        // newline, total 72 characters, so 90 sits just past the last newline.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 18, 90, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Chorus
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn Header

        textView.setText(stringBuilder);
        // The text view scrolls its own content instead of relying on a parent scroll container.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Needed for onCreateContextMenu to run when the lyrics are long-pressed.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // A handled copy or share returns true; unmatched items are left to the superclass.
        if(item.getItemId() == R.id.copy_hymn) {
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
        // Receives every key changed in the default preferences, not just appearance keys, and
        // leaves the choice to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the fragment only reacts while resumed. The
        // restore call then covers any changes made while it was paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering pairs with onResume, so the listener is never added twice.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
