/*
 * Shows hymn 326 as a scrolling page of lyrics with a styled title line, and offers copy and share
 * actions on long-press. onCreateView builds the page and keeps the root view and the plain lyrics
 * in fields. Between onResume and onPause the fragment listens to the default shared preferences
 * and hands each change, with the kept view, to ScreenAppearanceHelper.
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

public class MamboNdiMwari2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. It is set in onCreateView, which runs before onResume, so the
     * appearance calls below act on the page that was returned.
     */
    private View view;
    /**
     * Plain text without spans. Copy and share send this string, so the styling never leaves the
     * page.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "326. Mambo NdiMwari – K. Dembedza\n" +
                "\n" +
                "M: Mambo ndiMwari\n" +
                "\n" +
                "V: S: Mwari mukudzei hon’o Alleluya\n" +
                "\n" +
                "B: E: --- mukudzei Alleluya Alleluya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tarirai ishe naMambo anouya \n" +
                "nokukunda noumambo\n" +
                "\n" +
                "2. Nokuti zvose zviri kudenga \n" +
                "nezviri pasi ndezvenyu\n\n" +
                "3. Ukuru ndohwenyu nesimba nembiri \n" +
                "munobata umambo pamusoro pezvose \n" +
                "\n" +
                "4. Makakudzwa muri pamusoro pezvose \n" +
                "paruoko rwenyu pane simba noumambo\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 19 are "326. Mambo NdiMwari". Offsets 19, 20 and 21 are the space, the dash
        // and the space before the author.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set bold
        // Offsets 22 to 33 are "K. Dembedza", ending at the first newline. Editing the first line
        // shifts every offset in this block.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 22, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set italic
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 128 to 140 cover the heading "Madetembo:" with a newline on each side, so only
        // the verse heading turns italic. Text added above it moves this range.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 128, 140, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set italic

        textView.setText(sb);
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable @org.jetbrains.annotations.Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu supplies the copy_hymn and share_hymn items that onContextItemSelected handles.
        // Returning true there marks an item as consumed.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.copy_hymn) {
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
        // This runs only while the listener is registered, so requireContext finds an attached
        // fragment. The key tells the helper which setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register to listen to preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // This runs after registering, so settings saved while the page was paused are applied
        // when it returns.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregister
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
