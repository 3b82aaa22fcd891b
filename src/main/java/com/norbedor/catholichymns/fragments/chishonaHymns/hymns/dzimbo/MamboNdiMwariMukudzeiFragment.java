/*
 * Presents hymn 327, a longer hymn whose voice and bass parts span several lines, as a styled,
 * scrollable page with copy and share on long-press. Creating the view fixes the text and its
 * spans and stores the view and the lyrics. The resume and pause callbacks bracket the time when
 * preference changes restyle that stored view through ScreenAppearanceHelper.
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

public class MamboNdiMwariMukudzeiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Shared by onCreateView, onSharedPreferenceChanged and onResume. Every appearance change is
     * applied to this root view.
     */
    private View view;
    /**
     * Assigned once per onCreateView. The menu handlers read it, so copy and share always send the
     * unstyled text.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "327. Mambo NdiMwari Mukudzei – P. Runeshe\n" +
                "\n" +
                "M: Mambo ndiMwari mukudzei\n" +
                "\n" +
                "V: S/A: Mukudzei Mwari Mambo, \n" +
                "mukudzei Mambo ndiMwari-i, \n" +
                "mukudzei Mwari Mambo areruya\n" +
                "\n" +
                "B: Mambo ndiMwari mukudzei \n" +
                "Mwari-hi mukudzei Mwari \n" +
                "Mambo areruya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tarirai ishe naMambo anouya \n" +
                "nokukunda noumambo\n" +
                "\n" +
                "2. Nokuti zvose zviri kudenga \n" +
                "nezviri pasi ndezvenyu\n" +
                "\n" +
                "3. Ukuru ndohwenyu nesimba nembiri \n" +
                "munobata umambo pamusoro pezvose\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 28 are "327. Mambo NdiMwari Mukudzei". The longer title pushes the author's
        // range to start at 31.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set bold
        // Offsets 31 to 41 are "P. Runeshe". Offset 41 is the first newline, so the size span
        // below also ends at 41.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 31, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set italic
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 227 is the newline after "Mambo areruya", so 227 to 239 covers "Madetembo:" and
        // the newline after it. Editing any earlier lyric line shifts both numbers.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 227, 239, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set italic

        textView.setText(sb);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Without this registration, onCreateContextMenu would not run for a long-press on the
        // lyrics.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable @org.jetbrains.annotations.Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from floating_context_menu, which holds the copy_hymn and share_hymn
        // items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies hymnLyrics through Common. Returning true ends the dispatch for this item.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The helper receives the changed key along with the view, so it can pick which part of
        // the page to update.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register to listen to preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies every stored appearance setting, which covers any change made while the page
        // was off screen.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregister
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
