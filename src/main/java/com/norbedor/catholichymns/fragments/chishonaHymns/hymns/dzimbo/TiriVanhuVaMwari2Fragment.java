/*
 * Shows the lyrics of hymn 979 as a scrollable page, with the title line in bold and enlarged and
 * some ranges in italics, all placed by fixed character offsets. onCreateView builds the page and
 * keeps the root view and the plain lyrics in fields. The context menu handlers later read the
 * lyrics, and the preference callbacks read the view. The preference listener is added in onResume
 * and removed in onPause, so changes are heard only while the page is in the foreground.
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

public class TiriVanhuVaMwari2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * A plain String, so copy and share pass on the words without the bold, italic or size spans.
     */
    private String hymnLyrics;

    /**
     * Kept public and without arguments because the fragment manager recreates fragments through
     * this constructor.
     */
    public TiriVanhuVaMwari2Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below counts characters in this exact string. Adding or removing one
        // character before a styled range shifts its styling, and an end past the length makes
        // setSpan throw IndexOutOfBoundsException.
        hymnLyrics = "979. Tiri Vanhu VaMwari – S. Shiri\n" +
                "\n" +
                "M: Tiri vanhu vaMwari (x2)\n" +
                "\n" +
                "V: All: Tiri vanhu vanhu vaMwari \n" +
                "namakwai anofudzwa naye-e. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ipai Mwari imi mhuri \n" +
                "dzavanhu, kuku-dzwa nesimba.\n" +
                "\n" +
                "2. Uyai nezvipo zvomupiro \n" +
                "mupinde muravanze rwake-e.\n" +
                "\n" +
                "3. Paridzai mabasa anoshamisa aMwari, \n" +
                "pakati pendudzi dzose.\n" +
                "\n" +
                "4. Nokuti Mwari akanaka anoporesa, \n" +
                "ngoni dzake dziri pamarudzi namarudzi. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Dudzirai mbiri yaMwari \n" +
                "pakati pavasingatenderi.\n";
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // 0 to 23 is "979. Tiri Vanhu VaMwari". The dash and its spaces at 23 to 25 stay upright.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 26 to 34 is the credit "S. Shiri", stopping just before the first newline.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 26, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole first line to 1.3 times the view's text size, on top of the bold and
        // italic spans.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 126 to 138 takes the blank line, "Madetembo:" and its newline, so the heading appears in
        // italics.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 126, 138, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 388 to 451 starts at the blank line before "Chorus:" and ends after the closing full
        // stop, leaving only the last newline plain.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 388, 451, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(spannable);
        // Lets the text view scroll its own content when the lyrics outrun the screen.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Context item selections can reach every fragment in the activity, so only the two known
        // ids are handled here. Any other id goes to super, which returns false and lets other
        // handlers try.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only between onResume and onPause, so the fragment is attached and
        // requireContext does not throw. view is the root stored in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, so its result is reapplied after a pause during which this
        // listener heard nothing.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the registration in onResume. Changes made while the page is hidden are then
        // picked up by the restore call on the next resume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
